/*
 * Login screen that fills in the stored user name, checks that both fields are filled and sends
 * the credentials to the server. On success with data it stores the user globally, marks the app
 * as logged in, saves the user configuration, and opens MainActivity while finishing itself. A
 * failure shows the server message or a default login-failed toast, and the waiting dialog is
 * closed in every case.
 */
package com.zenvobex.epma.water.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.epma.water.bean.UserInfoDto;
import com.zenvobex.mobile.common.http.handler.SimpleObjectHttpResponseHandler;
import com.zenvobex.mobile.common.task.TaskResult;
import com.zenvobex.mobile.common.tools.ComDialogTools;
import com.zenvobex.mobile.common.tools.StringTool;

/**
 * 用户登录界面
 */
public class Login extends BaseActivity {

	private Context mContext = this;
	private EditText etUsername;
	private EditText etPassword;
	private Button btnLogin;
	private boolean isLogining = false;
	UserInfoDto userInfoDto;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated view is kept because the login button is looked up through it.
		view = View.inflate(this, R.layout.login, null);
		setContentView(view); 
		// initView must run first, since preParam writes into the user name field it finds.
		initView();
		preParam();
		Thread thread = new Thread() {

			public void run() {
				try {
					// 强制睡眠1秒
					sleep(1 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				super.run();
			}
		};
		thread.start();

	}
	
	private void preParam() {
		// Requires BaseApplication.userInfoDto to be set before this screen opens.
		etUsername.setText(BaseApplication.userInfoDto.getUserName());
		
	}

	/**
	 * 开始登陆前的准备工作
	 */
	private boolean prepareForLogin() {
		// Returns true only when both fields are non-empty; the user name is checked first, so
		// with both empty only its message and focus appear.
		boolean isGo = false;
		String username = etUsername.getText().toString();
		if (StringTool.isEmpty(username)) {
			showToastMsg("请输入用户名");
			etUsername.requestFocus();
		} else {
			String password = etPassword.getText().toString();
			if (StringTool.isEmpty(password)) {
				showToastMsg("请输入密码");
				etPassword.requestFocus();
			} else {
				isGo = true;
			}
		}
		return isGo;
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		etUsername = (EditText) findViewById(R.id.et_username_login);
		etPassword = (EditText) findViewById(R.id.et_password_login);
		btnLogin = (Button) view.findViewById(R.id.btn_login_login);

		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prepareForLogin()) {
					String username = etUsername.getText().toString();
					String password = etPassword.getText().toString();
					Log.i("*******", etUsername.getText().toString());
					// The request is sent before the dialog is shown; the handler closes the
					// dialog.
					fpiAsyncHttpClientService.userLogin(username, password, userLoginHandler);
					ComDialogTools.showWaittingDialog(mContext);
				}
			}
		});

	}

	SimpleObjectHttpResponseHandler<UserInfoDto> userLoginHandler = new SimpleObjectHttpResponseHandler<UserInfoDto>(
			UserInfoDto.class) {

		@Override
		protected void OnResult(TaskResult<UserInfoDto> mResult) {
			try {
				if (mResult.getCode() == 1) {
					userInfoDto = mResult.getData();
					// Success needs both code 1 and non-null data; the user is stored in both
					// global fields before the config is saved and MainActivity opens.
					if (userInfoDto != null) {// 保存用户设置信息到全局变量中
						BaseApplication.userInfoDto = userInfoDto;
						BaseApplication.mCommonUser=userInfoDto;
						BaseApplication.isLogin = true;
						svaeUserConfig();
						gotoActivityAndFinish(MainActivity.class);
					} else {
						showToastMsg("登录失败");
					}
				} else {
					String errormsg = mResult.getErrorMsg();
					if (errormsg != null) {
						showToastMsg(errormsg);
					} else {
						showToastMsg("登录失败");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				
				// Runs for every response, including exceptions, so the dialog never stays open.
				isLogining = false;
				ComDialogTools.closeWaittingDialog();
			}
		}
	};

}
