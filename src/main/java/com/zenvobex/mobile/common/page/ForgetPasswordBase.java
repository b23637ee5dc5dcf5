/*
 * Base screen for password recovery. It reads a username, checks it with judgeUsername and, if the
 * check passes, passes it to the subclass's findPassword. When the check fails it shows a toast
 * instead. Subclasses also set up the title bar.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;

//忘记密码页面
public abstract class ForgetPasswordBase extends CommonBaseActivity{
	
	protected Context CONTEXT = this;
	
	/**
	 * 控件
	 */
	protected EditText etUsername;
	protected Button btnSubmit;
	
	protected String strUsername;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_base);
		
		// Views are found before the listener is attached, because setListener uses btnSubmit.
		preWidget();
		setListener();
		initBar();
	}

	/**
	 * 设置控件
	 */
	private void preWidget() {
		etUsername = (EditText)findViewById(R.id.et_username_setting_forget_password);
		btnSubmit = (Button)findViewById(R.id.btn_submit_setting_forget_password);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// The text is not trimmed, so surrounding spaces count toward the length limit.
				strUsername = etUsername.getText().toString();
				if(!judgeUsername(strUsername)){
					showToastMsg("请输入正确的用户名");
					return;
				}
				findPassword(strUsername); 
			}
		});
	}
	
	/**
	 * 找回用户密码
	 */
	protected abstract void findPassword(final String strUsername);
	
	/**
	 * 判断用户名是否符合要求
	 * @param strUsername
	 * @return 是否满足要求
	 */
	protected boolean judgeUsername(String strUsername){
		// Accepts non-null names of 6 to 18 characters inclusive: 5 characters fail, 18 pass and
		// 19 fail. Being protected, it can be overridden with other rules.
		boolean flag = false;
		if(strUsername!=null&&strUsername.length()>=6&&strUsername.length()<=18){
			flag = true;
		}
		return flag;
	}
	
	protected abstract void initBar();
}
