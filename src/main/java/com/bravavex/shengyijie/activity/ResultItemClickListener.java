package com.bravavex.shengyijie.activity;

/**
 * A project under BusinessTestResultActivity's report opens its detail; the header row does
 * nothing.
 */
class ResultItemClickListener extends ProjectTypeItemClickListener {

	ResultItemClickListener(BusinessTestResultActivity screen) {
		super(screen);
	}
}
