package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.util.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 生意币: the reward broadcasts credit the balance that 我的生意币 shows, with the server's records. */
public class OlderMoneyTest extends AppTestBase {

    @Test
    public void rewardsShowInTheBalanceAndRecords() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000001"));
        app().sendBroadcast(new Intent("myaddmoneyreceiver"));
        assertTrue(idleUntil(() -> UserPrefs.getMoney(app()) == 5, 5000));
        // The same day's normal reward is given once.
        app().sendBroadcast(new Intent("myaddmoneyreceiver"));
        // Binding adds 10, then asks for the normal reward again.
        app().sendBroadcast(new Intent("myaddmoneyreceiverbind"));
        assertTrue(idleUntil(() -> UserPrefs.getMoney(app()) == 15, 5000));

        MineBusinessMoney money = start(MineBusinessMoney.class, new Intent(RuntimeEnvironment.getApplication(), MineBusinessMoney.class));
        assertEquals("15", ((TextView) money.findViewById(R.id.tv_business_money_count)).getText().toString());
        money.findViewById(R.id.rl_business_money_count).performClick();
        final BusinessMoneyNotes notes = (BusinessMoneyNotes) follow(money);
        final ListView list = (ListView) notes.findViewById(R.id.listview);
        assertTrue(idleUntil(() -> list.getAdapter() != null, 5000));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("绑定微博  +10"));

        // Another user on the device has a balance of their own.
        assertTrue(loginAs("13800000002"));
        MineBusinessMoney other = start(MineBusinessMoney.class, new Intent(RuntimeEnvironment.getApplication(), MineBusinessMoney.class));
        assertEquals("0", ((TextView) other.findViewById(R.id.tv_business_money_count)).getText().toString());
    }
}
