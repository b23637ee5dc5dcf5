/*
 * Base screen for sending feedback from a single text box, with a send button shown in the title
 * bar. Tapping send trims the text and shows a toast when it is empty; otherwise it passes the
 * text to the subclass's addFeedBack. Subclasses also set up the title bar and the box's initial
 * content.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.tools.StringTool;

//意见反馈
public abstract class FeedbackBase extends CommonBaseActivity{
	
	String strFeedback;
	Context CONTEXT = this;

	/**
	 * 控件
	 */
	protected EditText et_feedback;
	
	/**
	 * The EditText is looked up before initEdtitext runs, so subclasses can fill it there.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback);
		
		tvTitle.setText("意见反馈");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.btn_send);
		
		initView();
		setListener();
		initBar();
		initEdtitext();
	}

	/**
	 * 绑定提交按钮触发事件
	 */
	private void setListener() {
		btnRight.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// The text is trimmed, so a box holding only spaces counts as empty.
				strFeedback = et_feedback.getText().toString().trim();
				if(StringTool.isEmpty(strFeedback)){
					showToastMsg("请输入反馈意见!");
					return;
				}else{
					addFeedBack(strFeedback);
				}
			}
		});
	}

	/**
	 * 初始化view组件
	 */
	private void initView() {
		et_feedback = (EditText)findViewById(R.id.et_feedback_setting_feedback);
	}
	
	/**
	 * 添加反馈意见
	 */
	protected abstract void addFeedBack(final String strFeedback);
	
	/**
	 * 初始化标题栏
	 */
	protected abstract void initBar();
	
	/**
	 * 初始化EditText内容
	 */
	protected abstract void initEdtitext();
}
