/*
 * Implements FeedbackBase's submit hook by posting the text as "content" to addFeedBack. On
 * success a thanks toast shows and the page closes. On failure the server's message, or a fixed
 * fallback when it is null, shows and the page stays open.
 */
package com.zenvobex.example;

import com.zenvobex.epma.water.app.UrlConstants;
import com.zenvobex.mobile.common.http.FpiAsyncHttpClient;
import com.zenvobex.mobile.common.http.handler.BaseAsyncHttpResponseHandler;
import com.zenvobex.mobile.common.page.FeedbackBase;
import com.loopj.android.http.RequestParams;

/**
 * 示例(调用方的意见反馈页)
 */
public class ExampleFeedback extends FeedbackBase {

	@Override
	protected void addFeedBack(String strFeedback) {
		RequestParams params = new RequestParams();
		params.put("content", strFeedback);
		FpiAsyncHttpClient.post(UrlConstants.addFeedBack, params, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onFpiSuccess(String result) {
				showToastMsg("感谢您的反馈");
				finish();
			}

			@Override
			public void onFpiFailure(Throwable throwable, String string) {
				showToastMsg(string != null ? string : "提交失败");
			}
		});
	}

	@Override
	protected void initBar() {
	}

	@Override
	protected void initEdtitext() {
	}
}
