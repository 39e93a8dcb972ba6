/*
 * Adds one call to BaseView, which passes an AllyCount to show.
 */
package com.bravavex.shengyijie.activity.view.contract;

import data.AllyCount;

public interface AllyCountView extends BaseView {
    void setCount(AllyCount allyCount);
}
