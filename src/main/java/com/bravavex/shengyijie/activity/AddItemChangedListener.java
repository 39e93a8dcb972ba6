package com.bravavex.shengyijie.activity;

/** Told by ImageGridAdapter when a picture was chosen or un-chosen (ShowAllPhoto updates its buttons). */
public interface AddItemChangedListener {
	void updateButtons();
}
