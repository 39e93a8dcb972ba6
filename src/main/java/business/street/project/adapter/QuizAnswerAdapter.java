/*
 * Lists a question's answers in one of two modes, chosen by the constructor. Without a question
 * every row is an answer; with one, a question header at position 0 moves every answer down by
 * one. getViewTypeCount and getItemViewType give the header and answer layouts separate recycling,
 * so getView is never handed a quiz_detail_top view for an answer row, or the reverse. Answer rows
 * reuse AnswerListAdapter.bind and add the total label, the empty state and the bottom padding.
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
import com.bravavex.shengyijie.bean.BusinessQuizListBean;

import java.util.List;

/**
 * The answers under a question's detail: the first row carries the "全部解答(total)" label, and with
 * a total of 0 the one blank row says there is no answer yet. The last row is padded by the fill
 * height (setFillHeight) so a short list can scroll its first answer to the top.
 * Given the question instead (QustionDetailActivity), its first row is the question, with its
 * praise / share / answer buttons told to the click listener, and the answers follow.
 */
public class QuizAnswerAdapter extends BaseAdapter {
	private final Context context;
	private final List<BusinessQuizAnswerBean> answers;
	private final int totalCount;
	private int fillHeight;
	private final BusinessQuizListBean quiz;
	private View.OnClickListener clickListener;

	public QuizAnswerAdapter(Context context, List<BusinessQuizAnswerBean> answers, int totalCount) {
		this.context = context;
		this.answers = answers;
		this.totalCount = totalCount;
		this.quiz = null;
	}

	public QuizAnswerAdapter(Context context, List<BusinessQuizAnswerBean> answers, BusinessQuizListBean quiz) {
		this.context = context;
		this.answers = answers;
		this.quiz = quiz;
		// The total is the question's answer count, not the list size, so the label can show more
		// answers than are loaded; a null question falls back to the list size and behaves like
		// the first constructor.
		this.totalCount = quiz == null ? answers.size() : quiz.getAnswer_number();
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setFillHeight(int fillHeight) {
		this.fillHeight = fillHeight;
	}

	@Override
	public int getCount() {
		return quiz == null ? answers.size() : answers.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (quiz == null) {
			return answers.get(position);
		}
		return position == 0 ? quiz : answers.get(position - 1);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return quiz != null && position == 0 ? 1 : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (quiz != null) {
			if (position == 0) {
				return questionRow(convertView, parent);
			}
			// From here on, position indexes the answer list; e.g. list position 3 with a header
			// is answer index 2.
			position--;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.quiz_answer_item, parent, false);
		}
		BusinessQuizAnswerBean answer = answers.get(position);
		TextView label = (TextView) convertView.findViewById(R.id.answer_item_label);
		label.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		label.setText("全部解答(" + totalCount + ")");
		View row = convertView.findViewById(R.id.answer_item_row);
		TextView empty = (TextView) convertView.findViewById(R.id.answer_item_empty);
		// With a total of 0 the answer fields are hidden and the empty message is shown, but the
		// list still needs one bean at this position because answers.get runs before this check.
		row.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);
		empty.setVisibility(totalCount == 0 ? View.VISIBLE : View.GONE);
		AnswerListAdapter.bind(convertView, answer);
		// Only the last answer gets the fill height as bottom padding, and every other row gets 0,
		// so a recycled last row loses it again. The fill height stays 0 until setFillHeight is
		// called.
		convertView.setPadding(0, 0, 0, position == answers.size() - 1 ? fillHeight : 0);
		return convertView;
	}

	private View questionRow(View row, ViewGroup parent) {
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.quiz_detail_top, parent, false);
		}
		((TextView) row.findViewById(R.id.quiz_name)).setText(quiz.getName());
		((TextView) row.findViewById(R.id.quiz_time)).setText(quiz.getTime_title());
		((TextView) row.findViewById(R.id.quiz_text1)).setText(quiz.getType() == 0 ? "找生意" : "做生意");
		((TextView) row.findViewById(R.id.quiz_content)).setText(quiz.getTitle());
		((TextView) row.findViewById(R.id.quiz_description)).setText(quiz.getContent());
		((TextView) row.findViewById(R.id.quiz_consulting)).setText("阅读(" + quiz.getRead_number() + "人)");
		((TextView) row.findViewById(R.id.quiz_ibtn1)).setText(quiz.getPraise_number() > 0 ? String.valueOf(quiz.getPraise_number()) : "同感");
		((TextView) row.findViewById(R.id.quiz_ibtn3)).setText(quiz.getAnswer_number() > 0 ? String.valueOf(quiz.getAnswer_number()) : "解答");
		// The same listener serves all three buttons, so it has to tell them apart by view id; a
		// null listener removes any earlier handler.
		row.findViewById(R.id.ll_quiz_ibtn1).setOnClickListener(clickListener);
		row.findViewById(R.id.ll_quiz_ibtn2).setOnClickListener(clickListener);
		row.findViewById(R.id.ll_quiz_ibtn3).setOnClickListener(clickListener);
		return row;
	}
}
