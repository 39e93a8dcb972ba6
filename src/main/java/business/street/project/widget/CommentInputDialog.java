package business.street.project.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The one-line comment input of the posts' list, at the bottom of the screen; the screen handles
 * its send key.
 */
public class CommentInputDialog extends Dialog {
	private final EditText input;

	public CommentInputDialog(Context context) {
		super(context);
		input = new EditText(context);
		input.setSingleLine(true);
		input.setImeOptions(EditorInfo.IME_ACTION_SEND);
		setContentView(input, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public EditText getInput() {
		return input;
	}
}
