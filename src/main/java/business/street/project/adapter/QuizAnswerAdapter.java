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

/**
 * The answers under a question's detail: the first row carries the "全部解答(total)" label, and with
 * a total of 0 the one blank row says there is no answer yet. The last row is padded by the fill
 * height (setFillHeight) so a short list can scroll its first answer to the top.
 */
public class QuizAnswerAdapter extends BaseAdapter {
	private final Context context;
	private final List<BusinessQuizAnswerBean> answers;
	private final int totalCount;
	private int fillHeight;

	public QuizAnswerAdapter(Context context, List<BusinessQuizAnswerBean> answers, int totalCount) {
		this.context = context;
		this.answers = answers;
		this.totalCount = totalCount;
	}

	public void setFillHeight(int fillHeight) {
		this.fillHeight = fillHeight;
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
		BusinessQuizAnswerBean answer = answers.get(position);
		TextView label = (TextView) convertView.findViewById(R.id.answer_item_label);
		label.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		label.setText("全部解答(" + totalCount + ")");
		View row = convertView.findViewById(R.id.answer_item_row);
		TextView empty = (TextView) convertView.findViewById(R.id.answer_item_empty);
		row.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);
		empty.setVisibility(totalCount == 0 ? View.VISIBLE : View.GONE);
		AnswerListAdapter.bind(convertView, answer);
		convertView.setPadding(0, 0, 0, position == answers.size() - 1 ? fillHeight : 0);
		return convertView;
	}
}
