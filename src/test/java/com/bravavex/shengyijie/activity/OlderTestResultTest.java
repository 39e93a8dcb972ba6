/*
 * Checks the business test report overview: a SYTestResultBean built by hand and a JSON answer
 * list are passed as extras. The screen must show the report text and percentage, load recommended
 * projects into its list, open a project on tap, and open the report detail when a login result
 * comes back.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.BusinessTestResultDetailActivity;
import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.bean.SYTestResultBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 生意测评报告概述: the report's overview with the projects recommended for it. */
public class OlderTestResultTest extends AppTestBase {

    @Test
    public void overviewShowsTheReportAndItsProjects() throws Exception {
        // Only the fields the overview reads are set, with a score and a percentage for each of
        // the three dimensions.
        SYTestResultBean result = new SYTestResultBean();
        result.setReport_id("7");
        result.setStage_title("起步期");
        result.setReport_content("您正处于起步期，适合小本投资。");
        result.setBusiness_score(70);
        result.setBusiness_percent("80%");
        result.setInvest_score(60);
        result.setInvest_percent("65%");
        result.setExecute_score(50);
        result.setExecute_percent("40%");
        // The bean goes in as a serializable extra under "result", and the answers as a JSON
        // string under "json_value".
        final BusinessTestResultActivity screen = start(BusinessTestResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessTestResultActivity.class)
                        .putExtra("result", result).putExtra("json_value", "[{\"question_value\":\"4\",\"item_value\":\"3\"}]"));
        assertEquals("您正处于起步期，适合小本投资。", ((TextView) screen.findViewById(R.id.content)).getText().toString());
        // The percentage string is put into the sentence as given, so "80%" becomes 您打败了全国80%的人.
        assertEquals("您打败了全国80%的人", ((TextView) screen.findViewById(R.id.business_figure_percent)).getText().toString());

        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // The first project is read at position 1, so position 0 is a leading row ahead of the
        // projects, and the count must therefore exceed 1.
        assertTrue(idleUntil(() -> list.getCount() > 1, 5000));
        ProjectType first = (ProjectType) list.getItemAtPosition(1);
        assertEquals("蜀香麻辣烫", first.getPro_name());
        // Position and id are both 1 to hit that first project row; the intent must carry its id
        // "101" as the "projectid" string extra.
        list.performItemClick(null, 1, 1);
        Intent project = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProjectInfoActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("101", project.getStringExtra("projectid"));

        // Back from logging in (1001): the report's detail.
        shadowOf(screen).callOnActivityResult(0, 1001, null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusinessTestResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("report_id"));
    }
}
