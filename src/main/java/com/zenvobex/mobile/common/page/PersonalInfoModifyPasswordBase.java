/*
 * Base screen for changing a password, leaving the actual change to the subclass. onCreate
 * inflates the layout, shows the inherited right-hand bar button as a send button, binds the three
 * password fields, attaches the click check and calls initBar. On click, the fields are read,
 * trimmed and checked in a fixed order, and the first failure shows a toast and stops. Only when
 * every check passes is the abstract modifyPassword called.
 */
package com.zenvobex.mobile.common.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.activity.CommonBaseActivity;
import com.zenvobex.mobile.common.tools.StringTool;

public abstract class PersonalInfoModifyPasswordBase extends CommonBaseActivity {
	Context CONTEXT = this;
	
	EditText et_password_old, et_password_new, et_password_new_again;
	
	String strPwdOld, strPwdNew, strPwdNewAgain;

	protected abstract void initBar();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before preWidget, because findViewById searches the inflated
		// content and would return null without it.
		setContentView(R.layout.personal_info_modify_password);

		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.btn_send);

		preWidget();
		preListener();
		initBar();
	}
	
	private void preListener() {
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each field is read only once the previous one has passed. Trimming turns
				// whitespace-only input into an empty string, so it is rejected like empty input.
				strPwdOld = et_password_old.getText().toString().trim(); // 原密码
				if (StringTool.isEmpty(strPwdOld)) {
					showToastMsg("请输入原密码");
				} else {
					strPwdNew = et_password_new.getText().toString().trim(); // 新密码
					if (StringTool.isEmpty(strPwdNew)) {
						showToastMsg("请输入新密码");
					} else {
						strPwdNewAgain = et_password_new_again.getText().toString().trim(); // 再次输入密码确保一致
						if (StringTool.isEmpty(strPwdNewAgain)) {
							showToastMsg("请确认新密码");
						} else {
							if (!strPwdNew.equals(strPwdNewAgain)) {
								showToastMsg("两次输入的密码不一致");
							} else {
								// This runs after the confirmation matches, so a new password
								// equal to the old one is refused even when it is typed twice.
								if (strPwdNew.equals(strPwdOld)) {
									showToastMsg("新旧密码相同");
								} else {
									modifyPassword(strPwdOld, strPwdNew);
								}
							}

						}
					}
				}				
			}
		});
	}
	
	/**
	 * Called only from the send button's handler, and only with trimmed, non-empty values where
	 * new differs from old.
	 */
	protected abstract void modifyPassword(String strPwdOld, String strPwdNew);

	private void preWidget() {
		et_password_old = (EditText) findViewById(R.id.et_password_old_setting_modify_password);
		et_password_new = (EditText) findViewById(R.id.et_password_new_setting_modify_password);
		et_password_new_again = (EditText) findViewById(R.id.et_password_new_again_setting_modify_password);
	}
}
