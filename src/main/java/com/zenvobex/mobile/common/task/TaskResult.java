/*
 * Carries the outcome of one request: a numeric code, the parsed data of type T, a message and, on
 * failure, an error message and the exception, each set and read through plain accessors with no
 * checks between them.
 */
package com.zenvobex.mobile.common.task;

/**
 * 请求结果: code 1 成功, 其他为失败; data 为解析后的数据
 */
public class TaskResult<T> {
	private int code;
	private T data;
	private String msg;
	private String errorMsg;
	private Exception exception;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
