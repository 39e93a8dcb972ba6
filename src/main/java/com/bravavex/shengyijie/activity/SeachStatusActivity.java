package com.bravavex.shengyijie.activity;

/** Request codes the search result and shake screens start each other with. */
class SeachStatusActivity {
	static final int RESULT_SEACH_RESULT = 1;
	static final int RESULT_SEACH_PROJECT = 2;
}
