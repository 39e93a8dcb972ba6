/*
 * Shows two kinds of comment beans through one adapter. The first constructor takes video comments
 * and fixes the row layout to comment_item. The second takes partner comments and a layout chosen
 * by the caller. The list is held as List<?>, so getView checks each item's class when binding and
 * passes its name, time and content to show.
 */
package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.BusinessSchoolCommentBean;
import com.bravavex.shengyijie.bean.PartnerCommentBean;

import java.util.List;

/**
 * Comments: who wrote them, when, and the text (生意学院 videos; 生意合伙 partnerships, in the
 * row layout given).
 */
public class CommentAdapter extends BaseAdapter {
	private final Context context;
	private final List<?> comments;
	/**
	 * Any layout passed in must contain the comment_item_name, comment_item_time and
	 * comment_item_content ids that show looks up.
	 */
	private final int layout;

	public CommentAdapter(Context context, List<BusinessSchoolCommentBean> comments) {
		this.context = context;
		this.comments = comments;
		this.layout = R.layout.comment_item;
	}

	public CommentAdapter(Context context, int layout, List<PartnerCommentBean> comments) {
		this.context = context;
		this.comments = comments;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		Object item = comments.get(position);
		if (item instanceof PartnerCommentBean) {
			PartnerCommentBean comment = (PartnerCommentBean) item;
			show(convertView, comment.getName(), comment.getTime_title(), comment.getContent());
		} else {
			BusinessSchoolCommentBean comment = (BusinessSchoolCommentBean) item;
			show(convertView, comment.getName(), comment.getTime_title(), comment.getContent());
		}
		return convertView;
	}

	private static void show(View row, String name, String time, String content) {
		((TextView) row.findViewById(R.id.comment_item_name)).setText(name);
		((TextView) row.findViewById(R.id.comment_item_time)).setText(time);
		((TextView) row.findViewById(R.id.comment_item_content)).setText(content);
	}
}
