/*
 * Drives the library's login, profile, register, modify-password, forget-password, about and
 * feedback pages through the example's subclasses under Robolectric, against a StubServer that
 * each @Before starts and each @After stops. Small static helpers type into fields, read text, tap
 * the common action bar's right button and wait for a toast. login() and these helpers are shared
 * with PicturesTest so it can reach a signed-in personal info page. A toast that local validation
 * raises right after a click is read at once. A toast that follows a server reply is polled for
 * with Host.waitFor, and server.data() then shows what the server stored.
 */
package com.zenvobex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvobex.host.Host;
import com.zenvobex.mobile.common.R;
import com.zenvobex.mobile.common.app.CommonBaseApplication;
import com.zenvobex.mobile.common.page.PersonalInfoModify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The library's account pages through the example's subclasses, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = Host.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Polls until the current toast equals text, which is needed wherever the toast only appears
	 * after the server answers; because the comparison is text.equals, a missing toast just keeps
	 * the wait going.
	 */
	static void waitForToast(final String text) throws Exception {
		Host.waitFor(() -> text.equals(Host.toast()));
	}

	/**
	 * Casts blindly, so the id must name an EditText on this activity or a ClassCastException ends
	 * the test.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Searches from the decor view, so the lookup covers the whole window and not only the content
	 * layout.
	 */
	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Taking any parent lets callers read views outside the activity's content, such as the title
	 * inside the action bar's custom view.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * The pages use this action-bar button as their save or submit action, so it stands in for
	 * pressing submit.
	 */
	static void tapRight(Activity activity) {
		activity.getActionBar().getCustomView().findViewById(R.id.btn_actionbar_right_common).performClick();
	}

	/** Logs the data file's user in through the login page; returns the page it opens. */
	static Intent login() throws Exception {
		ExampleLogin login = Robolectric.setupActivity(ExampleLogin.class);
		type(login, R.id.et_username_setting_login, "waterdemo");
		type(login, R.id.et_password_setting_login, "demo123456");
		login.findViewById(R.id.btn_login_setting_login).performClick();
		// The login page finishing is the only success signal used; it happens once the server has
		// accepted the credentials.
		Host.waitFor(login::isFinishing);
		// The page login starts next is what tests open to continue as the signed-in user.
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void loginRefusesShortFieldsAndToastsTheServersError() throws Exception {
		ExampleLogin login = Robolectric.setupActivity(ExampleLogin.class);
		type(login, R.id.et_username_setting_login, "water");
		type(login, R.id.et_password_setting_login, "demo123456");
		login.findViewById(R.id.btn_login_setting_login).performClick();
		// Read without waiting, because "water" is 5 characters and is refused locally before any
		// request is sent.
		assertEquals("请输入正确的用户名", Host.toast());
		type(login, R.id.et_username_setting_login, "waterdemo");
		type(login, R.id.et_password_setting_login, "demo1234567890abcde");
		login.findViewById(R.id.btn_login_setting_login).performClick();
		// The password is 19 characters (4 + 10 + 5), one over the 18 that register's messages
		// give as the limit, so it is also refused locally.
		assertEquals("请输入正确的密码", Host.toast());

		// This password passes the local checks, so the error toast comes back from the server,
		// and the page must stay open.
		type(login, R.id.et_password_setting_login, "wrong12345");
		login.findViewById(R.id.btn_login_setting_login).performClick();
		waitForToast("用户名或密码错误");
		assertFalse(login.isFinishing());
	}

	@Test
	public void profileShowsUserTakesEditedNicknameAndLogsOut() throws Exception {
		Intent next = login();
		assertEquals(ExamplePersonalInfo.class.getName(), next.getComponent().getClassName());
		// A successful login also stores the username in the current config.
		assertEquals("waterdemo", CommonBaseApplication.getApplication().getCurrentConfig().getString("username", ""));
		ExamplePersonalInfo info = Robolectric.buildActivity(ExamplePersonalInfo.class, next).setup().get();
		assertEquals("waterdemo", text(info, R.id.tv_username_setting_modify_personal_info));
		assertEquals("小水", text(info, R.id.tv_nickname_setting_modify_personal_info));
		assertEquals("13800000001", text(info, R.id.tv_phone_setting_modify_personal_info));
		assertEquals("demo@example.com", text(info, R.id.tv_email_setting_modify_personal_info));

		// The phone row opens the shared editor with request code 4; "12345" is refused there
		// before anything is saved.
		info.findViewById(R.id.layout_phone_my_modify_personal_info).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(4, edit.requestCode);
		PersonalInfoModify modify = Robolectric.buildActivity(PersonalInfoModify.class, edit.intent).setup().get();
		type(modify, R.id.et_Input_setting_modify_input_info, "12345");
		tapRight(modify);
		assertEquals("请输入正确的手机号", Host.toast());

		// The nickname row uses request code 3, and the editor's title reflects which field it
		// edits.
		info.findViewById(R.id.layout_nickname_setting_modify_personal_info).performClick();
		edit = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(3, edit.requestCode);
		modify = Robolectric.buildActivity(PersonalInfoModify.class, edit.intent).setup().get();
		assertEquals("修改昵称", text(modify.getActionBar().getCustomView(), R.id.tv_title_actionbar_common));
		// The spaces around the value are dropped before saving, as the checks below expect the
		// bare nickname.
		type(modify, R.id.et_Input_setting_modify_input_info, " 新昵称 ");
		tapRight(modify);
		assertTrue(modify.isFinishing());
		// The two activities were built separately, so the editor's result code and intent are
		// handed to the profile page by hand to run its onActivityResult.
		shadowOf(info).receiveResult(edit.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
		waitForToast("修改成功");
		assertEquals("新昵称", text(info, R.id.tv_nickname_setting_modify_personal_info));
		// users[0] is the logged-in user, so this proves the new nickname reached the server and
		// not just the screen.
		assertEquals("新昵称", server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("nickName").getAsString());
		assertEquals("新昵称", CommonBaseApplication.mCommonUser.getNickName());

		info.findViewById(R.id.btn_logout_setting_modify_personal_info).performClick();
		// Logging out asks for confirmation in a dialog; only its OK button ends the session.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertTrue(info.isFinishing());
		assertFalse(CommonBaseApplication.isLogin);
		assertNull(CommonBaseApplication.mCommonUser.getSessionId());
		// The default "x" shows the sessionId key is still present but set to an empty string, not
		// removed.
		assertEquals("", CommonBaseApplication.getApplication().getCurrentConfig().getString("sessionId", "x"));
	}


	@Test
	public void registerChecksEachFieldThenRegistersOnce() throws Exception {
		ExampleRegister register = Robolectric.setupActivity(ExampleRegister.class);
		// Each row holds username, password, repeated password, email, phone and the expected
		// toast; all rows reuse one page, so only the last may succeed, since success finishes it.
		// "new01" and "12345" are 5 characters, below the 6 to 18 limit, and an empty phone is
		// accepted.
		String[][] cases = {
				{ "new01", "secret1", "secret1", "a@b.cn", "", "用户名长度应在6到18位之间" },
				{ "newuser01", "12345", "12345", "a@b.cn", "", "密码长度应在6到18位之间" },
				{ "newuser01", "secret1", "secret2", "a@b.cn", "", "两次输入的密码不一致" },
				{ "newuser01", "secret1", "secret1", "a@b.cn", "1380000", "请输入正确的手机号" },
				{ "newuser01", "secret1", "secret1", "a@b", "", "请输入正确的邮箱" },
				{ "waterdemo", "secret1", "secret1", "a@b.cn", "", "用户名已存在" },
				{ "newuser01", "secret1", "secret1", "a@b.cn", "13912345678", "注册成功" } };
		for (String[] c : cases) {
			type(register, R.id.et_username_setting_register, c[0]);
			type(register, R.id.et_password_setting_register, c[1]);
			type(register, R.id.et_passwordRe_setting_register, c[2]);
			type(register, R.id.et_email_setting_register, c[3]);
			type(register, R.id.et_phone_num_setting_register, c[4]);
			register.findViewById(R.id.btn_submit_setting_register).performClick();
			// Waiting works for every row: local refusals toast at once, while the duplicate name
			// and the success toast come back from the server.
			waitForToast(c[5]);
		}
		assertTrue(register.isFinishing());
		// The new user is appended after the data file's user, hence index 1.
		JsonObject user = server.data().getAsJsonArray("users").get(1).getAsJsonObject();
		assertEquals("newuser01", user.get("userName").getAsString());
		assertEquals("13912345678", user.get("phone").getAsString());
		assertEquals("a@b.cn", user.get("email").getAsString());
	}

	@Test
	public void modifyPasswordChecksInOrderAndNeedsTheSession() throws Exception {
		ExampleModifyPassword page = Robolectric.setupActivity(ExampleModifyPassword.class);
		// Rows are old, new and repeated password plus the expected toast, checked in this order.
		// A single space counts as no old password, and the last row passes every local check but
		// has no session, so the server answers with StubServer.EXPIRED.
		String[][] cases = {
				{ " ", "new123", "new123", "请输入原密码" },
				{ "demo123456", "", "new123", "请输入新密码" },
				{ "demo123456", "new123", "", "请确认新密码" },
				{ "demo123456", "new123", "new124", "两次输入的密码不一致" },
				{ "demo123456", "demo123456", "demo123456", "新旧密码相同" },
				{ "demo123456", "new123", "new123", StubServer.EXPIRED } };
		for (String[] c : cases) {
			type(page, R.id.et_password_old_setting_modify_password, c[0]);
			type(page, R.id.et_password_new_setting_modify_password, c[1]);
			type(page, R.id.et_password_new_again_setting_modify_password, c[2]);
			tapRight(page);
			waitForToast(c[3]);
		}

		// The page was created before logging in and its fields still hold the last row, so the
		// session is evidently read when submitting, and the same input now succeeds.
		login();
		tapRight(page);
		waitForToast("密码修改成功");
		assertTrue(page.isFinishing());
		// The server's copy of users[0] now carries the new password.
		assertEquals("new123", server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
	}

	@Test
	public void forgetPasswordFeedbackAndAboutPassInputOn() throws Exception {
		ExampleForgetPassword forget = Robolectric.setupActivity(ExampleForgetPassword.class);
		// "demo" has 4 characters and is refused locally; "nobody1" passes locally but is unknown
		// to the server.
		type(forget, R.id.et_username_setting_forget_password, "demo");
		forget.findViewById(R.id.btn_submit_setting_forget_password).performClick();
		assertEquals("请输入正确的用户名", Host.toast());
		type(forget, R.id.et_username_setting_forget_password, "nobody1");
		forget.findViewById(R.id.btn_submit_setting_forget_password).performClick();
		waitForToast("用户不存在");
		type(forget, R.id.et_username_setting_forget_password, "waterdemo");
		forget.findViewById(R.id.btn_submit_setting_forget_password).performClick();
		// For a known user the toast shows the mailbox only partly masked, and the page then
		// closes.
		waitForToast("密码已发送至邮箱 d***@example.com");
		assertTrue(forget.isFinishing());

		ExampleAbout about = Robolectric.setupActivity(ExampleAbout.class);
		assertEquals("版本：1.0", text(about, R.id.tv_version_setting_about));
		about.findViewById(R.id.layout_feedback_setting_about).performClick();
		Intent intent = shadowOf(about).getNextStartedActivity();
		ExampleFeedback feedback = Robolectric.buildActivity(ExampleFeedback.class, intent).setup().get();
		// Input of only spaces counts as empty and is refused without a request.
		type(feedback, R.id.et_feedback_setting_feedback, "  ");
		tapRight(feedback);
		assertEquals("请输入反馈意见!", Host.toast());
		type(feedback, R.id.et_feedback_setting_feedback, " 水质页面很好用 ");
		tapRight(feedback);
		waitForToast("感谢您的反馈");
		assertTrue(feedback.isFinishing());
		// The feedback is stored trimmed of its surrounding spaces.
		assertEquals("水质页面很好用",
				server.data().getAsJsonArray("feedback").get(0).getAsJsonObject().get("content").getAsString());
	}
}
