/*
 * Saves one article record in the settings model, opens it from the second page of the footprint
 * screen, and follows the click into the article detail screen. The test then waits for the web
 * view to load info/1.html from the test server, fetches that address itself to check the article
 * text, waits for two related articles and confirms the article is still recorded. Finally it
 * reads the intent started by the first related row and taps share to check that a dialog is
 * shown.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.bravavex.shengyijie.activity.view.activity.user.FootMarkActivity;
import com.bravavex.shengyijie.activity.view.activity.user.InformationDetailsNewActivity;

import data.BusinessInfoDetailData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An article: its page, the related articles, the footprint it leaves and the share button. */
public class ArticleTest extends AppTestBase {

    @Test
    public void articleShowsRelatedSavesFootprintAndShares() throws Exception {
        BusinessInfoDetailData info = new BusinessInfoDetailData();
        info.info_id = "1";
        info.infoTitle = "2024年餐饮加盟趋势解读";
        info.infoLink = server.baseUrl() + "img/a1.png";
        // Opened from the article tab of the footprints, as a person would.
        app().settingsModel.saveInformation(info);
        FootMarkActivity footprints = start(FootMarkActivity.class, new Intent(RuntimeEnvironment.getApplication(), FootMarkActivity.class));
        ((android.support.v4.view.ViewPager) footprints.findViewById(R.id.vPager)).setCurrentItem(1);
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) footprints.findViewById(R.id.vPager);
        ListView infos = null;
        // The pager's children are searched by adapter type rather than by index; if none uses
        // BrowsersInfomationAdapter, infos stays null and the lookup below throws.
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView l = (ListView) pages.getChildAt(i).findViewById(R.id.listview);
            if (l.getAdapter() instanceof com.bravavex.shengyijie.activity.view.adapter.BrowsersInfomationAdapter) infos = l;
        }
        int row = 0;
        while (!"1".equals(((BusinessInfoDetailData) infos.getAdapter().getItem(row)).info_id)) row++;
        infos.performItemClick(null, row, row);
        final Activity article = follow(footprints);
        assertTrue(article instanceof InformationDetailsNewActivity);

        final WebView page = (WebView) article.findViewById(R.id.webview_info);
        assertTrue(idleUntil(() -> (server.baseUrl() + "info/1.html").equals(shadowOf(page).getLastLoadedUrl()), 5000));
        // The page address answers the article's text.
        try (java.io.InputStream in = new java.net.URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("投资者应关注品牌的供应链能力"));
        }
        final ListView related = (ListView) article.findViewById(R.id.info_detail_lv);
        assertTrue(idleUntil(() -> related.getAdapter() != null && related.getAdapter().getCount() == 2, 5000));
        assertTrue(app().settingsModel.hasInformation("1"));

        // A related article opens in a new article screen.
        related.performItemClick(null, 0, 0);
        Intent next = shadowOf(article).getNextStartedActivity();
        // getNextStartedActivity hands back the intent that the related row started; the first
        // related row carries the article with id 5.
        assertEquals("5", ((BusinessInfoDetailData) next.getSerializableExtra("informationDetail")).info_id);

        // Share offers the share sheet.
        article.findViewById(R.id.base_right_img).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
    }
}
