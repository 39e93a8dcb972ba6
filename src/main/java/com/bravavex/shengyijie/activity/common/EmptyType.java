package com.bravavex.shengyijie.activity.common;

/**
 * 空页面类型
 *
 */
public enum EmptyType {
  /**
   * 搜索为空
   */
  Empty_TYPE_SEARCHNOTHING,
  /**
   *网络错误
   */
  Empty_TYPE_NET_ERROR,
  /**
   * 请先登录
   */
  Empty_TYPE_NOTLOGIN,
  /** 
   * 没有消息
   */
  Empty_TYPE_NOMESSAGER
  
}
