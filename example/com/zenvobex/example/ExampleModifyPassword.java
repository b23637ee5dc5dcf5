/*
 * Implements PersonalInfoModifyPasswordBase's hook by posting the old and new passwords to
 * userChangePassword. On success it toasts and closes the page. On failure it shows the server's
 * message, or a fallback, and leaves the page open.
 */
package com.zenvobex.example;

import com.zenvobex.epma.water.app.UrlConstants;
import com.zenvobex.mobile.common.http.FpiAsyncHttpClient;
import com.zenvobex.mobile.common.http.handler.BaseAsyncHttpResponseHandler;
import com.zenvobex.mobile.common.page.PersonalInfoModifyPasswordBase;
import com.loopj.android.http.RequestParams;

/**
 * 示例(调用方的修改密码页): 需要已登录的会话
 */
public class ExampleModifyPassword extends PersonalInfoModifyPasswordBase {

	@Override
	protected void initBar() {
		tvTitle.setText("修改密码");
	}

	@Override
	protected void modifyPassword(String strPwdOld, String strPwdNew) {
		RequestParams params = new RequestParams();
		params.put("oldPassword", strPwdOld);
		params.put("newPassword", strPwdNew);
		FpiAsyncHttpClient.post(UrlConstants.userChangePassword, params, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFpiSuccess(String result) {
				showToastMsg("密码修改成功");
				finish();
			}

			@Override
			public void onFpiFailure(Throwable throwable, String string) {
				showToastMsg(string != null ? string : "密码修改失败");
			}
		});
	}
}
