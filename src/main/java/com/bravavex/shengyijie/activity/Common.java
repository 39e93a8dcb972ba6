package com.bravavex.shengyijie.activity;

/** Constants of the search and shake screens. */
class Common {
	/** Outcomes of a request as handler messages. */
	static final int INFO_NULL = 0;
	static final int INFO_ERROR = 1;
	static final int INFO_TRUE = 2;
	static final int INFO_FALSE = 3;
	/** How long the phone vibrates when a shaken project is shown, in ms. */
	static final long NOTICE_VIBRATOR_TIME = 300;
	/** Left margin of the drawer's arrow once the drawer is closed, in px. */
	static final int LEFT_MARGIN = 0;
}
