package com.bravavex.shengyijie.bean;

import java.io.Serializable;

/**
 * Base of the older beans: each can travel in an Intent extra.
 */
public abstract class Entity implements Serializable {
	private static final long serialVersionUID = 1L;
}
