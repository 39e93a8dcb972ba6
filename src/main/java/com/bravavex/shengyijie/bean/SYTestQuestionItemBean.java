package com.bravavex.shengyijie.bean;

/**
 * One answer item of an SYTestQuestionBean. Nothing reads its fields.
 */
public class SYTestQuestionItemBean {
}
