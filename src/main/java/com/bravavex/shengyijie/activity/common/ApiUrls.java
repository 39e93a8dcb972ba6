package com.bravavex.shengyijie.activity.common;

/**
 * Relative API paths with no leading slash; arguments are concatenated as they are.
 */
public class ApiUrls {
	
	/**
	 * 移出黑名单
	 * @return
	 */
	public static String removeBlacklistUrl(){
		return "users/blacklist/remove"; 
	}
	
	/**
	 * 根据时间戳获取张数的URL
	 * @param time
	 * @return
	 */
	public static String invitationAmountUrl(long time){
		// The timestamp is appended in decimal: 1370000000000 gives
		// linkman/invitationamount/1370000000000.
		return "linkman/invitationamount/" +  String.valueOf(time);
	}
	
	/**
	 * 生意代理查看报名地址
	 * @param id
	 * @return
	 */
	public static String projectInvestmentsUrl(String id){
		return "projects/" + id + "/investments";
	}

	/**
	 * 圈子接口
	 * @param groupId 圈子id ； control  subscribe(订阅)/unsubscribe(取消订阅)
	 * @param control
	 * @return
	 */
	public static String groupUrl(String groupId,String control){
		// control becomes the last path segment, e.g. groups/12/subscribe.
		return "groups/" + groupId + "/" + control;

	}
	/**
	 * 客户点赞与取消点赞
	 * @param customerId 
	 * @param isFollowUp true点赞，false取消
	 * @return
	 */
	public static String customerFollowupUrl(String customerId,boolean isFollowUp){
		// The boolean is written as the word true or false: customers/5/followup/true.
		return "customers/" + customerId + "/followup/" + isFollowUp;
	}

	/**
	 * 删除黑名单接口的URL
	 * @return
	 */
	public static String deleteBlacklistUrl()
	{
		return "linkman/blacklist/delete";
	}

	/**
	 * 根据行业搜索项目
	 * @param industryId 行业id
	 * @return
	 */
	public static String  projectsByIndustryUrl(String industryId){
		// Always asks for page 1 with up to 1000 projects.
		return "projects" + "?" + "industryId=" + industryId + "&" + "size=1000" + "&" + "page=1";
	}
	/**
	 * 清空被删除的人
	 * @return
	 */
	public static String emptyLinkmanUrl(){
		return "linkman/empty";
	}
	
	/**
	 * 获取通知客户详情的URL
	 * @param customerId 客户id
	 * @return
	 */
    public static String customerUrl(String customerId){
		return "customers/" + customerId;
	}
    
    /**
     * 同意加为好友
     * @return
     */
    public static String agreeLinkmanUrl(){
    	return "linkman/agree";
    	
    }
    
    /**
     * 客户下载
     * @param projectId 项目id
     * @return
     */
    public static String downloadCustomersUrl(String projectId){
    	return "customers/download/" + projectId;
    }
    
    /**
     * 同意加入圈子
     * @return
     */
    public static String agreeJoinGroupUrl(){
		return "groups/agreejoingroup";
    	
    }
    
    /**
     * 根据id加入黑名单的URL
     * @param userId
     * @return
     */
    public static String blacklistUserUrl(String userId){
		return "users/blacklist/" + userId;
    	
    }
    
    /**
     * 同意加入圈子
     * @return
     */
    public static String agreeGroupUrl(){
		return "groups/agree";
    	
    }
    
    /**
     * 某人详情
     * @param id
     * @return
     */
    public static String linkmanUrl(String id)
    {
    	return "linkman/" + id;
    }
    /**
     * 拒绝成为好友
     * @return
     */
    public static String declineLinkmanUrl(){
    	return "linkman/decline";
    	
    }
    
    /**
     * 好友邀请
     */
    public static String invitationsUrl(String id){
    	return "linkman/invitations/" + id;
    	
    }
    
	/**
	 * 拒绝加入圈子
	 * @return
	 */
    public static String declineJoinGroupUrl(){
		return "groups/declinejoingroup";
    	
    }
    
    /**
     * 拒绝给某人加入圈子
     * @return
     */
    public static String declineGroupUrl(){
		return "groups/decline";
    	
    }
}
