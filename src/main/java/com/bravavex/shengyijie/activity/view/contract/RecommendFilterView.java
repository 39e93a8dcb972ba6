/*
 * Filter screen contract taking four display strings: address, intention, recommend and industry.
 */
package com.bravavex.shengyijie.activity.view.contract;

public interface RecommendFilterView extends BaseView {
    void setAddressText(String text);

    void setIntentionText(String text);

    void setRecommend(String text);

    void setIndustry(String text);
}
