/*
 * Opens the comment input overlay and checks that the soft keyboard comes up by itself. It then
 * feeds touch events straight to onTouchEvent: a press hides the keyboard, and a move ends the
 * screen only once the move has gone far enough.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The comment input overlay: the keyboard comes up, a drag away closes it. */
public class OlderOverlayTest extends AppTestBase {

    @Test
    public void commentOverlayRaisesTheKeyboardAndClosesOnADrag() {
        EditTextActivity screen = start(EditTextActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class));
        // Lets the main looper run 100 ms of posted work, in which the keyboard is raised.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        InputMethodManager ime = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(ime).isSoftInputVisible());

        // The host reports the focused view only when told (its getCurrentFocus is a shadow).
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_conment_edit));
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertFalse(shadowOf(ime).isSoftInputVisible());
        // A move 10 across and 5 down from the press is too small to end the screen.
        screen.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 105, 0));
        assertFalse(screen.isFinishing());
        // A move 30 down from the press ends it.
        screen.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 130, 0));
        assertTrue(screen.isFinishing());
    }
}
