/*
 * List contract with empty-state text and two setResult overloads, one with an Intent and one
 * without.
 */
package com.bravavex.shengyijie.activity.view.contract;

import android.content.Intent;

import java.util.ArrayList;

public interface ResultListView extends BaseView {
    void setData(ArrayList data);
    void setResult(int code);
    void setResult(int code, Intent intent);
    void setDataEmpty(String text);
}
