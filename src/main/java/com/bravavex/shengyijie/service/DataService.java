package com.bravavex.shengyijie.service;

import com.bravavex.shengyijie.bean.HttpRes;

/**
 * The older code's requests that run on its own background threads; each waits for the reply.
 */
public interface DataService {

	/** Asks for the 生意币 reward of the given type for the user. */
	HttpRes addMoney(String url, String userId, String type) throws Exception;
}
