package com.bravavex.shengyijie.activity.view.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.widget.SideBar;

import com.d.a.f;
import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.adapter.TestQuestionAdapter;
import com.bravavex.shengyijie.bean.SYTestAnswerBean;
import com.bravavex.shengyijie.activity.common.PinyinComparator;
import com.bravavex.shengyijie.activity.common.PinyinUtils;

import data.TestQuestionData;
import data.TestQuestionItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：生意天赋测评题目
 * 
 */
public class BusinessTestQuestionActivity extends BaseActivity implements OnClickListener {

	/**
	 * Both fields are static, so they outlive this activity. Leaving through the exit dialog resets
	 * currentIndex to 0 but does not clear answers.
	 */
	public static List<SYTestAnswerBean> answers = new ArrayList<SYTestAnswerBean>();

	public static int currentIndex = 0;
	ListView listView;
	private TextView questionText;
	private TextView titleView;
	private ImageButton backButton;
	private TestQuestionAdapter itemAdapter;
	private Builder exitDialog;
	TextView hotCityText;
	private SideBar sideBar;

	List<TestQuestionData> questions;
	List<TestQuestionItemData> items;
	List<TestQuestionItemData> hotItems;
	JSONArray answersJson;
	String testId;

	private ApiClient.ResultCallback questionCallback = new QuestionRequestCallback(this, this);
	ApiClient.ResultCallback answerCallback = new AnswerRequestCallback(this, this);
	private Runnable loadRunnable = new LoadQuestionsRunnable(this);
	Handler handler = new QuestionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sy_test_question_layout);
		exitApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.a("生意测评题目");
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.b("生意测评题目");
	}

	@Override
	protected void initView() {
		// The question layout has its own title bar (bt_back, title).
		mTitleLayout.setVisibility(View.GONE);
	}

	private void exitApp() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.listview);
		questionText = (TextView) findViewById(R.id.question_text);
		hotCityText = (TextView) findViewById(R.id.hot_city_tv);
		sideBar = (SideBar) findViewById(R.id.mySideBar);
		backButton.setOnClickListener(this);
		listView.setOnScrollListener(new QuestionScrollListener(this));
		sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
		ApiClient.getInstance().postJson(this, "mobile_syj_mine/getTestQuestions", CommonUtils.buildDeviceParams(), questionCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			// currentIndex stays on the question shown until the exit is confirmed, so 取消 goes
			// on with the test where it was.
			showExitDialog();
			// Clearing the builder makes the next showExitDialog build a new one.
			exitDialog = null;
			break;
		}
	}

	/**
	 * 显示问题
	 */
	final void showQuestion() {
		// answers and questions must both hold an entry at currentIndex, or get throws
		// IndexOutOfBoundsException.
		answers.get(currentIndex).setQuestion_value(questions.get(currentIndex).question_value);
		questionText.setText(questions.get(currentIndex).question_name);
		titleView.setText("第" + (currentIndex + 1) + "题/共" + questions.size() + "题");
		// On the first call, items is the question's own list. Later calls refill that same
		// object, so the adapter bound to it sees the new items.
		if (items == null) {
			items = questions.get(currentIndex).question_item;
		} else {
			items.clear();
			items.addAll(questions.get(currentIndex).question_item);
		}
		// Index 2 is the province question. Only it shows the hot-city label and side bar.
		if (currentIndex == 2) { // 所在省份
			hotCityText.setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.VISIBLE);
			sortHotCities();
		} else {
			hotCityText.setVisibility(View.GONE);
			sideBar.setVisibility(View.GONE);
		}

		if (itemAdapter == null) {
			itemAdapter = new TestQuestionAdapter(this, items);
			listView.setAdapter(itemAdapter);
		} else {
			itemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 用户答案的JSON
	 */
	final void buildAnswersJson() {
		// Each answer becomes {"question_value": ..., "item_value": ...}, in answers order. Any
		// JSON error is printed and leaves answersJson partly filled.
		try {
			answersJson = new JSONArray();
			for (int i = 0; i < answers.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("question_value", answers.get(i).getQuestion_value());
				json.put("item_value", answers.get(i).getItem_value());
				answersJson.put(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
		exitDialog = null;
	}

	/**
	 * 显示退出提示
	 */
	private void showExitDialog() {
		if (exitDialog == null) {
			exitDialog = new AlertDialog.Builder(this);
			exitDialog.setTitle("友情提示");
			exitDialog.setMessage("测评尚未结束,确认要退出吗？");
			exitDialog.setPositiveButton("退出", new ExitConfirmListener(this));
			exitDialog.setNegativeButton("取消", new ExitCancelListener(this));
			exitDialog.create();
		}
		exitDialog.show();
	}

	/**
	 * 排序热门城市
	 */
	private void sortHotCities() {
		hotItems = new ArrayList<TestQuestionItemData>();
		for (TestQuestionItemData item : items) {
			String pinyin = PinyinUtils.toPinyin(item.item_name).toUpperCase();
			// This one pinyin result is overridden so the item's initial becomes C instead of Z.
			if (pinyin.equals("ZHONGQING"))
				pinyin = "CHONG";
			// Only the first letter is kept. An empty pinyin string would make substring throw.
			item.headChar = pinyin.substring(0, 1);
			item.py = pinyin.substring(0, 1);
			if (item.item_name.equals("北京") || item.item_name.equals("上海") || item.item_name.equals("重庆")
					|| item.item_name.equals("天津")) {
				hotItems.add(item);
			}
		}
		// The four hot cities are taken out and the rest are sorted. The hot cities, sorted on
		// their own, are then put in front.
		items.removeAll(hotItems);
		Collections.sort(items, new PinyinComparator());
		Collections.sort(hotItems, new PinyinComparator());
		items.addAll(0, hotItems);
	}

	public void resetPosition() {
		// Each call starts a new thread running loadRunnable.
		new Thread(loadRunnable).start();
	}
}
