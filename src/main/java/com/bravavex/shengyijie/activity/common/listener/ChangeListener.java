/*
 * Declares one callback that is given a position within a category as an int.
 */
package com.bravavex.shengyijie.activity.common.listener;

/**
 * 选择变化回调
 */
public interface ChangeListener {
	void change(int positionInCategory );
}
