/*
 * Shows the user's own questions in quiz_item rows through QuizAdapter.showQuiz and adds a plain
 * praise count, e.g. "赞 7". There is no praised state and no tap handling, so the praise view here
 * is display only.
 */
package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.BusinessQuizListBean;

import java.util.List;

/** Rows of the user's questions (我的提问 / 我的回答): time, title, content, reads, answers and praises. */
public class QuizListAdapter extends BaseAdapter {
	private final List<BusinessQuizListBean> quizzes;
	private final Context context;

	public QuizListAdapter(List<BusinessQuizListBean> quizzes, Context context) {
		this.quizzes = quizzes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return quizzes.size();
	}

	@Override
	public Object getItem(int position) {
		return quizzes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.quiz_item, parent, false);
		}
		BusinessQuizListBean quiz = quizzes.get(position);
		// Shares the row filler with QuizAdapter, so a change to showQuiz or the quiz_item layout
		// affects both lists.
		QuizAdapter.showQuiz(convertView, quiz);
		((TextView) convertView.findViewById(R.id.quiz_item_praise)).setText("赞 " + quiz.getPraise_number());
		return convertView;
	}
}
