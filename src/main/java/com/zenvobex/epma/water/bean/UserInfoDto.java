/*
 * CommonUser subclass that adds a name and a password, both plain strings with a getter and setter
 * each and no other logic.
 */
package com.zenvobex.epma.water.bean;

import com.zenvobex.mobile.common.vo.CommonUser;

/**
 * 登录用户
 */
public class UserInfoDto extends CommonUser {
	private static final long serialVersionUID = 1L;
	private String name;
	private String password;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
