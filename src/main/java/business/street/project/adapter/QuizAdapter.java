/*
 * Binds question beans to quiz_item rows. The static showQuiz fills every field except praise, and
 * getView then adds the praise count, its label and its tap handling. QuizListAdapter shares
 * showQuiz and the same layout but has no praise tap. A praise tap only does something when the
 * context is a BusinessProblemsActivity.
 */
package business.street.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.BusinessProblemsActivity;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.BusinessQuizListBean;

import java.util.List;

/**
 * Rows of 生意难题: asker, time, title, content, reads, answers and praises; tapping the praise
 * count of a question not yet praised praises it (BusinessProblemsActivity.selectQuiz).
 */
public class QuizAdapter extends BaseAdapter {
	private final Context context;
	private final List<BusinessQuizListBean> quizzes;

	public QuizAdapter(Context context, List<BusinessQuizListBean> quizzes) {
		this.context = context;
		this.quizzes = quizzes;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.quiz_item, parent, false);
		}
		final BusinessQuizListBean quiz = quizzes.get(position);
		showQuiz(convertView, quiz);
		TextView praise = (TextView) convertView.findViewById(R.id.quiz_item_praise);
		// An isPraise of 1 means the question is already praised and shows "已赞", e.g. "已赞 4"; any
		// other value shows "赞 4".
		praise.setText((quiz.getIsPraise() == 1 ? "已赞 " : "赞 ") + quiz.getPraise_number());
		praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the question id and row position to the activity and changes neither the
				// bean nor the label itself; taps on a question already praised are ignored.
				if (quiz.getIsPraise() != 1 && context instanceof BusinessProblemsActivity) {
					((BusinessProblemsActivity) context).selectQuiz(quiz.getQuestion_id(), position);
				}
			}
		});
		return convertView;
	}

	/** Fills a quiz_item row but its praise count: asker, time, title, content, reads and answers. */
	static void showQuiz(View row, BusinessQuizListBean quiz) {
		((TextView) row.findViewById(R.id.quiz_item_name)).setText(quiz.getName());
		((TextView) row.findViewById(R.id.quiz_item_time)).setText(quiz.getTime_title());
		((TextView) row.findViewById(R.id.quiz_item_title)).setText(quiz.getTitle());
		((TextView) row.findViewById(R.id.quiz_item_content)).setText(quiz.getContent());
		((TextView) row.findViewById(R.id.quiz_item_read)).setText("阅读 " + quiz.getRead_number());
		((TextView) row.findViewById(R.id.quiz_item_answer)).setText("回答 " + quiz.getAnswer_number());
	}
}
