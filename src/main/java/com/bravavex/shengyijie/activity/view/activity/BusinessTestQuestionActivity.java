package com.bravavex.shengyijie.activity.view.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.d.a.f;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.PinyinComparator;
import com.bravavex.shengyijie.activity.common.PinyinUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.user.NewBusinessTestResultActivity;
import com.bravavex.shengyijie.activity.view.adapter.TestQuestionAdapter;

import data.TestAnswerData;
import data.TestQuestionData;
import data.TestQuestionItemData;
import data.TestResultData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：生意天赋测评题目
 * Questions come from POST mobile_syj_mine/getTestQuestions {device_type} →
 * {code:"200",msg:[TestQuestionData]}; the answers go to POST mobile_syj_mine/submitTest
 * {device_type,user_id,test_answer:"[{question_value,item_value}]"} → {code:"200",msg:TestResultData},
 * which opens NewBusinessTestResultActivity.
 */
public class BusinessTestQuestionActivity extends BaseActivity {

	/**
	 * Both fields are static, so they outlive this activity. The back paths reset whichQuestion to
	 * 0 but do not clear answerList.
	 */
	public static List<TestAnswerData> answerList = new ArrayList<TestAnswerData>();

	public static int whichQuestion = 0;
	ListView listView;
	private TextView questionText;
	private TextView titleView;
	private TestQuestionAdapter itemAdapter;
	private Builder exitDialog;
	TextView hotCityText;

	List<TestQuestionData> questions;
	List<TestQuestionItemData> items;
	List<TestQuestionItemData> hotItems;
	JSONArray answersJson;
	String testId;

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

	private void exitApp() {
		titleView = (TextView) findViewById(R.id.base_title);
		listView = (ListView) findViewById(R.id.listview);
		questionText = (TextView) findViewById(R.id.question_text);
		hotCityText = (TextView) findViewById(R.id.hot_city_tv);
		loadQuestions();
	}

	@Override
	protected void backClick() {
		whichQuestion = 0;
		// whichQuestion is already 0 before the dialog appears, whichever button is then
		// chosen.
		showExitDialog();
		// Clearing the builder makes the next showExitDialog build a new one.
		exitDialog = null;
	}

	private void loadQuestions() {
		showDialog(this, getResources().getString(R.string.loading));
		ApiClient.getInstance().postJson(this, "mobile_syj_mine/getTestQuestions", CommonUtils.buildDeviceParams(), new ApiClient.ResultCallback() {
			@Override
			public void resultData(String result) {
				closeDialog();
				try {
					JSONObject json = new JSONObject(result);
					if ("200".equals(json.getString("code"))) {
						questions = new Gson().fromJson(json.getJSONArray("msg").toString(),
								new TypeToken<List<TestQuestionData>>() {
								}.getType());
						resetPosition();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				showToast("获取测评题目失败");
			}
		});
	}

	/**
	 * Called by the item click once answerList holds the chosen item: shows the next question, or
	 * after the last one sends the answers.
	 */
	public void nextQuestion() {
		whichQuestion++;
		if (whichQuestion < questions.size()) {
			showQuestion();
			return;
		}
		buildAnswersJson();
		// Not cancelable, so no further item can be clicked while the answers are sent.
		showDialog(this, getResources().getString(R.string.loading), false);
		Map<String, Object> params = CommonUtils.buildDeviceParams();
		params.put("user_id", MyApplication.getInstance().getPrefsStore().getUserId());
		params.put("test_answer", answersJson.toString());
		ApiClient.getInstance().postJson(this, "mobile_syj_mine/submitTest", params, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String result) {
				closeDialog();
				try {
					JSONObject json = new JSONObject(result);
					if ("200".equals(json.getString("code"))) {
						String msg = json.getJSONObject("msg").toString();
						whichQuestion = 0;
						NewBusinessTestResultActivity.actionStart(BusinessTestQuestionActivity.this,
								new Gson().fromJson(msg, TestResultData.class), msg);
						finish();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The last answer stays chosen; a click on an item sends the answers again.
				whichQuestion--;
				showToast("提交测评失败");
			}
		});
	}

	/**
	 * 显示问题
	 */
	final void showQuestion() {
		// answerList and questions must both hold an entry at whichQuestion, or get throws
		// IndexOutOfBoundsException.
		answerList.get(whichQuestion).question_value = questions.get(whichQuestion).question_value;
		questionText.setText(questions.get(whichQuestion).question_name);
		titleView.setText("第" + (whichQuestion + 1) + "题/共" + questions.size() + "题");
		// On the first call, items is the question's own list. Later calls refill that same
		// object, so the adapter bound to it sees the new items.
		if (items == null) {
			items = questions.get(whichQuestion).question_item;
		} else {
			items.clear();
			items.addAll(questions.get(whichQuestion).question_item);
		}
		// Index 2 is the province question. Only it shows the hot-city label.
		if (whichQuestion == 2) { // 所在省份
			hotCityText.setVisibility(View.VISIBLE);
			sortHotCities();
		} else {
			hotCityText.setVisibility(View.GONE);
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
		// Each answer becomes {"question_value": ..., "item_value": ...}, in answerList order. Any
		// JSON error is printed and leaves answersJson partly filled.
		try {
			answersJson = new JSONArray();
			for (int i = 0; i < answerList.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("question_value", answerList.get(i).question_value);
				json.put("item_value", answerList.get(i).item_value);
				answersJson.put(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		whichQuestion = 0;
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
			exitDialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			exitDialog.setNegativeButton("取消", null);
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

	/**
	 * Starts over at the first question with one answer per question, in order.
	 */
	public void resetPosition() {
		answerList.clear();
		for (TestQuestionData question : questions) {
			answerList.add(new TestAnswerData(question.question_value, ""));
		}
		whichQuestion = 0;
		showQuestion();
	}
}
