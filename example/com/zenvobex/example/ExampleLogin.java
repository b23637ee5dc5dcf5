/*
 * Fills in LoginBase. initPageStatus turns on the portrait, forgot-password and register options,
 * and the two link hooks open ExampleForgetPassword and ExampleRegister. userLogin posts the name
 * and password and parses the reply into a CommonUser. On code 1 it stores that user and the login
 * flag in CommonBaseApplication's static fields, saves the name under "username" in the current
 * config, and replaces this page with ExamplePersonalInfo.
 */
package com.zenvobex.example;

import com.zenvobex.epma.water.app.UrlConstants;
import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.http.FpiAsyncHttpClient;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.page.LoginBase;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.vo.CommonUser;
import com.loopj.android.http.RequestParams;

/**
 * 示例(调用方的登录页): 登录成功后保存用户并打开个人信息页
 */
public class ExampleLogin extends LoginBase {

	@Override
	protected void initPageStatus() {
		isShowPortrait = true;
		isShowForgetPassword = true;
		isShowRegister = true;
	}

	@Override
	protected void initBar() {
		tvTitle.setText("登录");
	}

	@Override
	protected void userLogin(final String strUsername, String strPassword) {
		RequestParams params = new RequestParams();
		params.put("userName", strUsername);
		params.put("password", strPassword);
		FpiAsyncHttpClient.post(UrlConstants.userLogin, params, new SimpleObjectHttpResponseHandler<CommonUser>(CommonUser.class) {
			@Override
			protected void OnResult(TaskResult<CommonUser> result) {
				// Any code other than 1 counts as failure; a null error message falls back to
				// "登录失败".
				if (result.getCode() == 1) {
					CommonBaseApplication.mCommonUser = result.getData();
					CommonBaseApplication.isLogin = true;
					CommonBaseApplication.getApplication().getCurrentConfig().setString("username", strUsername);
					showToastMsg("登录成功");
					gotoActivityAndFinish(ExamplePersonalInfo.class);
				} else {
					showToastMsg(result.getErrorMsg() != null ? result.getErrorMsg() : "登录失败");
				}
			}
		});
	}

	@Override
	protected void forgetPassword() {
		gotoActivity(ExampleForgetPassword.class);
	}

	@Override
	protected void register() {
		gotoActivity(ExampleRegister.class);
	}
}
