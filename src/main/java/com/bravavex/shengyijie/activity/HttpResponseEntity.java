package com.bravavex.shengyijie.activity;

/**
 * A reply of an ApiRequest call: whether it succeeded, the reply itself, and the text to show when
 * it did not.
 */
public class HttpResponseEntity<T> {
	private final boolean success;
	private final T data;
	private final String message;

	public HttpResponseEntity(boolean success, T data, String message) {
		this.success = success;
		this.data = data;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public T getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}
}
