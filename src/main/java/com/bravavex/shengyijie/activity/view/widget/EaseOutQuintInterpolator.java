/*
 * Ease-out quintic curve (t-1)^5 + 1, which maps 0 to 0 and 1 to 1, moving fast early and slowing
 * near the end.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
	public float getInterpolation(float paramFloat) {
		float shifted = paramFloat - 1.0F;
		return shifted * (shifted * shifted * shifted * shifted) + 1.0F;
	}
}
