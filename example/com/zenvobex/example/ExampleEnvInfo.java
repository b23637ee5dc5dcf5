/*
 * Fills in EnvInfoBase's hooks. preParm sets the server, the thumbnail URL and the two counts, and
 * initBar titles the page. geneItems posts one page query to searchPushed, and the reply goes to
 * the inherited searchInformationDatasHanlder.
 */
package com.zenvobex.example;

import com.zenvobex.epma.water.app.UrlConstants;
import com.zenvobex.mobile.common.app.CommonIPPort;
import com.zenvobex.mobile.common.http.FpiAsyncHttpClient;
import com.zenvobex.mobile.common.page.EnvInfoBase;
import com.loopj.android.http.RequestParams;

/**
 * 示例(调用方的环境信息页): 置顶的两条进轮播, 其余分页列出
 */
public class ExampleEnvInfo extends EnvInfoBase {

	@Override
	protected void geneItems() {
		RequestParams params = new RequestParams();
		// startIndex, startTime and endTime are kept by the base class; the index is sent as text.
		params.put("startIndex", String.valueOf(startIndex));
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		FpiAsyncHttpClient.post(UrlConstants.searchPushed, params, searchInformationDatasHanlder);
	}

	@Override
	protected void preParm() {
		BASE_SERVER = CommonIPPort.BASE_SERVER;
		getPicThumb = UrlConstants.getPicThumb;
		EnvInfoTopCount = 2;
		EnvInfoDescriptionNum = 20;
	}

	@Override
	protected void initBar() {
		tvTitle.setText("环境信息");
	}
}
