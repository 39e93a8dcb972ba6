package com.bravavex.shengyijie.common;

import java.util.ArrayList;
import java.util.List;

/** State the older meeting screens share while the app runs. */
public class AppState {
	/** A meeting shown was changed (favourite, sign-up) and its stored copy should follow. */
	public static boolean investChanged;
	/** Ids of meetings whose favourite was taken back elsewhere. */
	public static List<String> cancelledInterestIds = new ArrayList<String>();
}
