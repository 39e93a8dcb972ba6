/*
 * Contract that takes one version string to display, besides the BaseView calls.
 */
package com.bravavex.shengyijie.activity.view.contract;

public interface VersionView extends BaseView {
    void setVersion(String version);
}
