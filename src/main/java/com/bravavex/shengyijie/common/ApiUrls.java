package com.bravavex.shengyijie.common;

/**
 * Paths of the older meeting requests on the manager server, relative to
 * Constants.managerBaseUrl.
 */
public class ApiUrls {
	/** Sign up for a meeting: user_id, meeting_id, apply_type → msg = the meeting's sign-ups. */
	public static final String meetingApply = "mobile_meeting/apply";
}
