/*
 * Project detail contract in which every field, image and money included, arrives as a string.
 */
package com.bravavex.shengyijie.activity.view.contract;

public interface ProjectDetailView extends BaseView{
    void setProjectName(String projectName);
    void setProjectDescription(String projectDescription);
    void setProjectAbout(String projectAbout);
    void setProjectImg(String projectImg);
    void setProjectMoney(String projectMoney);
    void setFlag(String flag);
}
