package com.bravavex.shengyijie.activity;

/** A liked project of MyPraiseActivity opens its detail; the footer opens nothing. */
class PraiseItemClickListener extends ProjectTypeItemClickListener {

	PraiseItemClickListener(MyPraiseActivity screen) {
		super(screen);
	}
}
