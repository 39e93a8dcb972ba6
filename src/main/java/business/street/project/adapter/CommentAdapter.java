package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.BusinessSchoolCommentBean;

import java.util.List;

/** Comments: who wrote them, when, and the text (生意学院 videos). */
public class CommentAdapter extends BaseAdapter {
	private final Context context;
	private final List<BusinessSchoolCommentBean> comments;

	public CommentAdapter(Context context, List<BusinessSchoolCommentBean> comments) {
		this.context = context;
		this.comments = comments;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
		}
		BusinessSchoolCommentBean comment = comments.get(position);
		((TextView) convertView.findViewById(R.id.comment_item_name)).setText(comment.getName());
		((TextView) convertView.findViewById(R.id.comment_item_time)).setText(comment.getTime_title());
		((TextView) convertView.findViewById(R.id.comment_item_content)).setText(comment.getContent());
		return convertView;
	}
}
