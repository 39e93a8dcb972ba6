package com.bravavex.shengyijie.bean;

/**
 * One article of InfomationResponse's list. Nothing reads its fields.
 */
public class InfoListBean {
}
