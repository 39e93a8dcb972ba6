/*
 * Adapts a list of question answers to ListView rows built from the quiz_answer_item layout,
 * showing each answer's name, time and content. getView inflates a row only when no recycled view
 * is passed in, then hands the filling to the static bind, which QuizAnswerAdapter also calls on
 * its own rows of the same layout.
 */
package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.BusinessQuizAnswerBean;

import java.util.List;

/** The answers of a question (解答): who answered, when, and the text. */
public class AnswerListAdapter extends BaseAdapter {
	private final Context context;
	private final List<BusinessQuizAnswerBean> answers;

	public AnswerListAdapter(Context context, List<BusinessQuizAnswerBean> answers) {
		this.context = context;
		this.answers = answers;
	}

	@Override
	public int getCount() {
		return answers.size();
	}

	@Override
	public Object getItem(int position) {
		return answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.quiz_answer_item, parent, false);
		}
		bind(convertView, answers.get(position));
		return convertView;
	}

	/**
	 * Sets all three texts on every call, so a recycled row never keeps the previous answer's
	 * text; the row passed in must contain the three answer_item ids.
	 */
	static void bind(View row, BusinessQuizAnswerBean answer) {
		((TextView) row.findViewById(R.id.answer_item_name)).setText(answer.getName());
		((TextView) row.findViewById(R.id.answer_item_time)).setText(answer.getTime_title());
		((TextView) row.findViewById(R.id.answer_item_content)).setText(answer.getContent());
	}
}
