/*
 * Supplies AboutBase with an intent aimed at ExampleFeedback for the feedback row; initBar is left
 * empty, so no title is set here.
 */
package com.zenvobex.example;

import android.content.Intent;

import com.zenvobex.mobile.common.page.AboutBase;

/**
 * 示例(调用方的关于页): 意见反馈行打开示例反馈页
 */
public class ExampleAbout extends AboutBase {

	@Override
	protected void initBar() {
	}

	@Override
	protected void initParam() {
		intentFeedback = new Intent(this, ExampleFeedback.class);
	}
}
