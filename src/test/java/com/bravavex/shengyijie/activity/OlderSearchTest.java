/*
 * Drives the search and shake screens end to end against the test server and checks what the
 * person sees. The first test starts SeachActivity and waits for its hot words. It taps the top
 * word and follows the started intents to SeachResultActivity and then to the project detail. A
 * second search screen then shows that word in its history, and a word with no match leads to a
 * result screen that offers the shake. The second test gives Robolectric's sensor manager an
 * accelerometer, opens the shake drawer, sends one strong reading and waits for the shaken
 * project, then reopens the drawer to check the vibration.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.PinsResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** 搜索 and 摇一摇: hot words and history, results, and a project shaken out of the phone. */
public class OlderSearchTest extends AppTestBase {

    /**
     * Builds a fresh row view from the list's adapter, with no view to reuse, and reads the text
     * of the TextView with the given id, so rows can be checked without the list being laid out.
     */
    private static String row(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    @Test
    public void hotWordFindsProjectsAndGoesIntoTheHistory() throws Exception {
        SeachActivity search = start(SeachActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeachActivity.class));
        // The hot words arrive asynchronously; idleUntil lets the test wait up to 5000 ms for the
        // adapter, and the test fails rather than reading an empty list.
        assertTrue(idleUntil(() -> search.hotAdapter != null, 5000));
        ListView hot = search.hotListView;
        assertEquals("餐饮", row(hot, 0, R.id.tv_keyword));
        assertEquals("1", row(hot, 0, R.id.search_hot_iv));
        // The click goes by position with a null view, so it reaches the item click listener
        // without a rendered row.
        hot.performItemClick(null, 0, 0);
        assertTrue(idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null, 5000));
        Intent found = shadowOf(search).peekNextStartedActivity();
        // The results travel in the intent: type 2 and a serialized PinsResponse under the "seach"
        // key, whose first project is the one the server has for this word.
        assertEquals(2, found.getIntExtra("type", 0));
        assertEquals("蜀香麻辣烫", ((PinsResponse) found.getSerializableExtra("seach")).getPro_typelist().get(0).getPro_name());
        // The result screen is started from that same intent, so it reads the extras checked
        // above.
        SeachResultActivity results = (SeachResultActivity) follow(search);
        ListView list = results.findViewById(R.id.lv_seach_result);
        assertEquals("蜀香麻辣烫", row(list, 0, R.id.tv_everytitle));
        // Unlike the hot-word click, a real row view is passed here, and the next started activity
        // must be the project detail.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(ProjectInfoActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());

        // The word is in the history of a new search screen; a word nothing matches offers the shake.
        SeachActivity again = start(SeachActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeachActivity.class));
        // The history is read from a new activity instance, so the tapped word must have outlived
        // the first screen.
        assertEquals("餐饮", again.historyList.get(0).get("content"));
        ((TextView) again.findViewById(R.id.et_sss)).setText("火星旅行");
        again.findViewById(R.id.btn_search).performClick();
        // Even with no match the search screen still starts the result screen, and the empty case
        // is shown there.
        assertTrue(idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null, 5000));
        SeachResultActivity none = (SeachResultActivity) follow(again);
        assertEquals("抱歉，没有找到您想要找的项目\n您也可以轻摇手机，摇出您命中注定的项目", ((TextView) none.findViewById(R.id.yao_text)).getText().toString());
    }

    @Test
    public void aShakeShowsAProject() {
        // The accelerometer is added before the activity starts, so that ShakeActivity finds one
        // to register on.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ShakeActivity shake = start(ShakeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShakeActivity.class));
        SlidingDrawer drawer = shake.findViewById(R.id.myslidingDrawer);
        drawer.open();
        // Only registered listeners receive the event sent below, so after the drawer opens the
        // activity's loader must be one of them.
        assertTrue(shadowOf(sensors).hasListener(shake.loader));

        // One reading with x at 25 is far above the 9.8 of gravity on z, and the test expects that
        // single event to count as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {25f, 3f, 9.8f}).setTimestamp(1).build());
        ListView shaken = shake.findViewById(R.id.yaolistview);
        assertTrue(idleUntil(() -> shaken.getAdapter() != null && shaken.getAdapter().getCount() == 1, 5000));
        assertEquals("蜀香麻辣烫", row(shaken, 0, R.id.tv_everytitle));

        // Opening the drawer again over a shaken project vibrates and plays its sound.
        drawer.close();
        // Closing and reopening the drawer over a shaken project triggers the feedback; the shadow
        // vibrator records the last duration asked for.
        drawer.open();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(Common.NOTICE_VIBRATOR_TIME, shadowOf(vibrator).getMilliseconds());
    }
}
