package com.bravavex.shengyijie.activity;

import android.widget.ImageView;

/** The shake drawer's arrow: turned to the open drawer (setDefault) and back (setBackUp). */
class DisplayUtil {

	static void setDefault(ImageView arrow) {
		arrow.setRotation(180);
	}

	static void setBackUp(ImageView arrow) {
		arrow.setRotation(0);
	}
}
