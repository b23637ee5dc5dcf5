/*
 * Fills in RegisterBase's registerUser as a chain of posts. First judgeUserNameIsRepeat, then
 * uploadFile when a portrait path is given, then registerUser with the returned file id or an
 * empty one. Every step uses the inner Handler, so any failing post shows the server's message or
 * "注册失败" and stops the chain.
 */
package com.zenvobex.example;

import com.zenvobex.epma.water.app.UrlConstants;
import com.zenvobex.mobile.common.http.FpiAsyncHttpClient;
import com.zenvobex.mobile.common.http.handler.BaseAsyncHttpResponseHandler;
import com.zenvobex.mobile.common.page.RegisterBase;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 示例(调用方的注册页): 先查用户名是否重复, 有新头像时先上传, 再注册
 */
public class ExampleRegister extends RegisterBase {

	@Override
	protected void initBar() {
		tvTitle.setText("注册");
	}

	@Override
	protected void registerUser(final String userName, final String password, final String email, final String phoneNum,
			final String uplodPaths) {
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		FpiAsyncHttpClient.post(UrlConstants.judgeUserNameIsRepeat, params, new Handler() {
			@Override
			public void onFpiSuccess(String result) {
				// Only a body of exactly "true" means the name is taken; any other body, such as
				// "false" or an empty one, lets registration go on.
				if ("true".equals(result)) {
					showToastMsg("用户名已存在");
				} else if (uplodPaths.length() == 0) {
					register(userName, password, email, phoneNum, "");
				} else {
					RequestParams upload = new RequestParams();
					try {
						// A missing portrait file stops the chain after the name check, so no
						// account is created.
						upload.put("file", new File(uplodPaths));
					} catch (FileNotFoundException e) {
						showToastMsg("头像文件不存在");
						return;
					}
					FpiAsyncHttpClient.post(UrlConstants.uploadFile, upload, new Handler() {
						@Override
						public void onFpiSuccess(String fileId) {
							register(userName, password, email, phoneNum, fileId);
						}
					});
				}
			}
		});
	}

	private void register(String userName, String password, String email, String phoneNum, String iconId) {
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		params.put("password", password);
		params.put("email", email);
		params.put("phone", phoneNum);
		params.put("iconId", iconId);
		FpiAsyncHttpClient.post(UrlConstants.registerUser, params, new Handler() {
			@Override
			public void onFpiSuccess(String result) {
				showToastMsg("注册成功");
				finish();
			}
		});
	}

	/** 失败时显示服务器的错误信息 */
	private abstract class Handler extends BaseAsyncHttpResponseHandler {
		@Override
		public void onFpiFailure(Throwable throwable, String string) {
			// Shared by all three posts, so a failed name check or upload also reads as 注册失败 when
			// the server sends no message.
			showToastMsg(string != null ? string : "注册失败");
		}
	}
}
