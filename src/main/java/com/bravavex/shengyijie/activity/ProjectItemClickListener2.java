package com.bravavex.shengyijie.activity;

/** A project under InvestMeetingInfoActivity's meeting opens its detail. */
class ProjectItemClickListener2 extends ProjectTypeItemClickListener {

	ProjectItemClickListener2(InvestMeetingInfoActivity screen) {
		super(screen);
	}
}
