/*
 * Shows the user's business-coin balance from UserPrefs and links to its record and rule screens.
 * The record screen opens only when the balance is positive or the record flag equals 1, while the
 * rule screen always opens.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavex.shengyijie.util.UserPrefs;

/**
 * @描述: 我的生意币
 **/
public class MineBusinessMoney extends BaseActivity implements View.OnClickListener
{
	private TextView moneyCount, titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_business_money);
		resetPosition();
	}

	public void resetPosition()
	{
		findViewById(R.id.title_top_back).setOnClickListener(this);
		findViewById(R.id.rl_business_money_count).setOnClickListener(this);
		findViewById(R.id.tv_business_money_rule).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_top_name);
		titleText.setText("我的生意币");
		moneyCount = (TextView) findViewById(R.id.tv_business_money_count);
		// The balance is read once in onCreate and is not refreshed when the user returns to this
		// screen.
		moneyCount.setText(new StringBuilder(String.valueOf(UserPrefs.getBusinessMoney(this))).toString());

	}

	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId())
		{
			case R.id.title_top_back :
				finish();
				break;
			// For example, a balance of 0 with flag 0 makes the tap do nothing, while a balance of
			// 0 with flag 1 opens the records.
			case R.id.rl_business_money_count :
				// 跳转到生意币记录
				if (UserPrefs.getBusinessMoney(this) > 0 || UserPrefs.getMoneyRecordFlag(this) == 1)
				{
					intent = new Intent(MineBusinessMoney.this, BusinessMoneyNotes.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_business_money_rule :
				// 跳转到生意币规则
				intent = new Intent(MineBusinessMoney.this, MyBusinessMoneyRule.class);
				startActivity(intent);
				break;
		}
	}
}
