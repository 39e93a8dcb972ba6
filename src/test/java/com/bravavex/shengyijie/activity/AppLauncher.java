/*
 * Walks the app from its manifest's launcher activity, one screen at a time. Each time it runs the
 * services a screen asked for, waits up to three seconds for the next activity, and records the
 * screen as printed texts and a PNG file. If no next activity was started, it tries tapping a
 * full-screen pager's last page; the walk ends when follow finds nothing started. The screens
 * counter is the only state, numbering the printouts and file names from 1.
 */
package com.bravavex.shengyijie.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (`mvn -Pstart test`): runs the app under Robolectric against the replacement server as Android
 * would: the manifest's Application, the LAUNCHER activity and each screen it opens, with the services they
 * start. Each screen reached is printed (activity and visible texts) and saved as target/screens/N-Name.png.
 * Where a screen waits for a person (the guide's last page), it is tapped as a person would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {
    /**
     * Counts screens shown so far; show raises it before use, so the first screen is 1.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: " + server.baseUrl());
        // Resolves the manifest's launch intent, as a home screen tap would.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        while (screen != null) {
            final Activity current = screen;
            runStartedServices();
            // Polls without consuming the intent, so follow can still take it below.
            idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null, 3000);
            show(current);
            // Screens that wait for a person get one tap attempt before the walk moves on.
            if (shadowOf(current).peekNextStartedActivity() == null) {
                tapLastPage(current);
            }
            screen = follow(current);
        }
    }

    /** A full-screen pager that leads on from its last page (the guide): go there and tap it. */
    private static void tapLastPage(Activity activity) {
        // Only acts when the first ViewPager found fills at least 90% of the content height. For
        // example, content 1920 px high requires a pager of 1728 px or more.
        View content = activity.findViewById(android.R.id.content);
        View pager = find(content, ViewPager.class);
        if (pager != null && pager.getHeight() >= content.getHeight() * 9 / 10) {
            ViewPager vp = (ViewPager) pager;
            // Jumps straight to the last index (count - 1) without animation.
            vp.setCurrentItem(vp.getAdapter().getCount() - 1, false);
            // The condition never holds, so this simply idles the looper for about 100 ms so the
            // new page can lay out.
            idleUntil(() -> false, 100);
            // Clicks the first attached page that has a click listener, then stops.
            for (int i = 0; i < vp.getChildCount(); i++) {
                if (vp.getChildAt(i).hasOnClickListeners()) {
                    System.out.println("  (tapping the last page)");
                    vp.getChildAt(i).performClick();
                    break;
                }
            }
        }
    }

    /**
     * Depth-first, parent before children; returns the first view of that type, or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        screens++;
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + screens + ": " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("  texts: " + texts);
        save(activity.getWindow().getDecorView().getRootView(), screens + "-" + name);
        // The latest dialog is recorded only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("  dialog: " + dialogTexts);
            save(dialog.getWindow().getDecorView().getRootView(), screens + "-" + name + "-dialog");
        }
    }

    /**
     * Hidden views are skipped together with their whole subtree. Every non-empty TextView,
     * buttons and edit fields included, adds its text in brackets in tree order.
     */
    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        // Zero-size views are skipped, since a bitmap cannot have a zero dimension.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the folder is created if it is
        // missing.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }
}
