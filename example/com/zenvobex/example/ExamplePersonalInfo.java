/*
 * Fills in PersonalInfoBase: initParam points the modify-password row at ExampleModifyPassword,
 * and modifyUserInfo saves the edited profile. With no new portrait the profile is posted at once,
 * with portraitPath as the icon id. Otherwise the file at allUrl is uploaded first, and the id the
 * server returns takes portraitPath's place. On code 1, the profile reply, parsed as a CommonUser,
 * replaces CommonBaseApplication.mCommonUser.
 */
package com.zenvobex.example;

import android.content.Intent;

import com.zenvobex.epma.water.app.UrlConstants;
import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.http.FpiAsyncHttpClient;
import com.zenvobex.mobile.common.http.handler.BaseAsyncHttpResponseHandler;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.page.PersonalInfoBase;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.vo.CommonUser;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 示例(调用方的个人信息页): 修改后的资料发给服务器, 新头像(allUrl)先上传
 */
public class ExamplePersonalInfo extends PersonalInfoBase {

	@Override
	protected void initBar() {
		tvTitle.setText("个人信息");
	}

	@Override
	protected void initParam() {
		intentPersonalInfoModifyPassword = new Intent(this, ExampleModifyPassword.class);
	}

	@Override
	protected void modifyUserInfo(final String nickname, String portraitPath, final String phone, final String email,
			String allUrl) {
		// An empty allUrl skips the upload. allUrl must not be null, since length() is called on
		// it.
		if (allUrl.length() == 0) {
			modify(nickname, portraitPath, phone, email);
			return;
		}
		RequestParams upload = new RequestParams();
		try {
			upload.put("file", new File(allUrl));
		} catch (FileNotFoundException e) {
			showToastMsg("头像文件不存在");
			return;
		}
		FpiAsyncHttpClient.post(UrlConstants.uploadFile, upload, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFpiSuccess(String fileId) {
				// The upload reply body is taken as the new icon id; if the upload fails, the
				// profile is never posted.
				modify(nickname, fileId, phone, email);
			}

			@Override
			public void onFpiFailure(Throwable throwable, String string) {
				showToastMsg(string != null ? string : "头像上传失败");
			}
		});
	}

	private void modify(String nickname, String iconId, String phone, String email) {
		RequestParams params = new RequestParams();
		params.put("nickName", nickname);
		params.put("iconId", iconId);
		params.put("phone", phone);
		params.put("email", email);
		FpiAsyncHttpClient.post(UrlConstants.modifyUserInfo, params, new SimpleObjectHttpResponseHandler<CommonUser>(CommonUser.class) {
			@Override
			protected void OnResult(TaskResult<CommonUser> result) {
				if (result.getCode() == 1) {
					CommonBaseApplication.mCommonUser = result.getData();
					showToastMsg("修改成功");
				} else {
					// Any code other than 1 keeps the old mCommonUser.
					showToastMsg(result.getErrorMsg() != null ? result.getErrorMsg() : "修改失败");
				}
			}
		});
	}
}
