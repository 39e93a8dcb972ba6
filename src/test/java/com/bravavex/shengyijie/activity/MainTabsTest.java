package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The four tabs of the main screen, each filled from the replacement server. */
public class MainTabsTest extends AppTestBase {

    private static int listed(Activity main, int listId) {
        ListView list = (ListView) main.findViewById(listId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void tabsShowHomeMessagesDiscoverAndMe() {
        app().getPrefsStore().setFirstLaunch(false);
        final Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // Home: banners, top projects and the located city.
        assertTrue(idleUntil(() -> listed(main, R.id.project_list) == 10, 10000));
        ViewPager banners = (ViewPager) main.findViewById(R.id.main_baner);
        assertTrue(idleUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0, 5000));
        assertTrue(idleUntil(() -> "[江岸区]".equals(((TextView) main.findViewById(R.id.fragment_context).findViewById(R.id.tv_location)).getText().toString()), 5000));
        assertEquals("180101", app().getPrefsStore().getAreaId());

        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tabs_rg);
        // Messages: the conversation list is shown.
        tabs.check(R.id.rb_message);
        assertTrue(idleUntil(() -> main.findViewById(R.id.fragment_context2) != null, 5000));

        // Discover: the first page of ten articles (the list's footer is one more row); its footer loads the rest.
        tabs.check(R.id.rb_find);
        assertTrue(idleUntil(() -> listed(main, R.id.find_list) == 11, 10000));
        ListView discover = (ListView) main.findViewById(R.id.find_list);
        discover.performItemClick(null, 10, 0);
        assertTrue(idleUntil(() -> listed(main, R.id.find_list) == 13, 10000));

        // Me: logged out.
        tabs.check(R.id.rb_me);
        assertTrue(idleUntil(() -> {
            TextView name = (TextView) main.findViewById(R.id.tv_name);
            return name != null && name.isShown() && "点击登录".equals(name.getText().toString());
        }, 5000));
    }
}
