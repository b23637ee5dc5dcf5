package com.zenvobex.mobile.common.vo;

import java.io.Serializable;

/**
 * 通用用户信息
 */
public class CommonUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String userName;
	private String nickName;
	private String phone;
	private String email;
	private String iconId;
	private String sessionId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getIconId() {
		return iconId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
