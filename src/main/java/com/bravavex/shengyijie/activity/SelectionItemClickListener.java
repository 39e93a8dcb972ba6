package com.bravavex.shengyijie.activity;

/** A project of BusinessSelectionActivity opens its detail; the footer opens nothing. */
class SelectionItemClickListener extends ProjectTypeItemClickListener {

	SelectionItemClickListener(BusinessSelectionActivity screen) {
		super(screen);
	}
}
