/*
 * Starts TucaoImagePreview with three picture URLs under the manager base URL and a start index of
 * 1. It checks that the page indicator follows the pager and that the shown page gets a loaded
 * image.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import business.street.project.widget.photoview.ViewPagerFixed;

import com.bravavex.shengyijie.activity.common.Constants;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A post's pictures: the URL image pager. */
public class OlderTucaoTest extends AppTestBase {

    @Test
    public void imagePreviewPagesThroughThePictures() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(Constants.managerBaseUrl + "img/t1.png",
                Constants.managerBaseUrl + "img/t2.png", Constants.managerBaseUrl + "img/t3.png"));
        final TucaoImagePreview preview = start(TucaoImagePreview.class, new Intent(RuntimeEnvironment.getApplication(),
                TucaoImagePreview.class).putStringArrayListExtra("bigPiclist", urls).putExtra("id", 1));
        final ViewPagerFixed pager = (ViewPagerFixed) preview.findViewById(R.id.gallery);
        // The "id" extra is the zero-based start page, so index 1 shows as "2/3".
        assertEquals(1, pager.getCurrentItem());
        TextView indicator = (TextView) preview.findViewById(R.id.tv_image_indicator);
        assertEquals("2/3", indicator.getText().toString());
        pager.setCurrentItem(2);
        // The indicator changes through the pager's page change, which may only run on a later
        // pass of the main looper, so the test waits for it.
        assertTrue(idleUntil(() -> "3/3".equals(indicator.getText().toString()), 3000));
        // The shown page's picture is loaded from its URL.
        assertTrue(idleUntil(() -> pager.getChildCount() > 0 && hasPicture(pager), 5000));
    }

    /**
     * Returns true as soon as any child page has a drawable; each child is cast to ImageView, so
     * every page must be a plain image view.
     */
    private static boolean hasPicture(ViewPagerFixed pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() != null) return true;
        }
        return false;
    }
}
