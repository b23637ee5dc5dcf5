/*
 * Implements ForgetPasswordBase's findPassword by posting the user name to findPasswordBySendMail.
 * On success the server's reply text itself becomes the toast and the page closes. On failure the
 * server's message, or a fixed fallback when it is null, is shown and the page stays open.
 */
package com.zenvobex.example;

import com.zenvobex.epma.water.app.UrlConstants;
import com.zenvobex.mobile.common.http.FpiAsyncHttpClient;
import com.zenvobex.mobile.common.http.handler.BaseAsyncHttpResponseHandler;
import com.zenvobex.mobile.common.page.ForgetPasswordBase;
import com.loopj.android.http.RequestParams;

/**
 * 示例(调用方的找回密码页): 服务器把密码发到用户邮箱, 页面显示其回复
 */
public class ExampleForgetPassword extends ForgetPasswordBase {

	@Override
	protected void initBar() {
		tvTitle.setText("找回密码");
	}

	@Override
	protected void findPassword(String strUsername) {
		RequestParams params = new RequestParams();
		params.put("userName", strUsername);
		FpiAsyncHttpClient.post(UrlConstants.findPasswordBySendMail, params, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFpiSuccess(String result) {
				// The reply body is shown as is, so its wording comes from the server.
				showToastMsg(result);
				finish();
			}

			@Override
			public void onFpiFailure(Throwable throwable, String string) {
				showToastMsg(string != null ? string : "找回密码失败");
			}
		});
	}
}
