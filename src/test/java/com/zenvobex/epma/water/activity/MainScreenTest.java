package com.zenvobex.epma.water.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.epma.water.R;
import com.zenvobex.epma.water.app.BaseApplication;
import com.zenvobex.host.Host;
import com.zenvobex.mobile.common.app.CommonIPPort;
import com.zenvobex.mobile.common.config.FpiIConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		RuntimeEnvironment.getApplication();
		server = StubServer.start(0);
		CommonIPPort.BASE_SERVER = server.baseUrl();
		BaseApplication.isFirstDrink = false;
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("pgyer.release");
	}

	private static String toast() {
		ViewGroup layout = (ViewGroup) ShadowToast.getLatestToast().getView();
		return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
	}

	private static int icon(MainActivity main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void splashFadesIntoTheMainScreen() {
		Welcome welcome = Robolectric.setupActivity(Welcome.class);
		shadowOf(welcome.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragmentSurface").isVisible());
	}

	@Test
	public void tabsSwitchBackExitsTwiceAndNoDialogWithoutRelease() throws Exception {
		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Fragment surface = main.getSupportFragmentManager().findFragmentByTag("fragmentSurface");
		main.findViewById(R.id.iv2_main).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragmentDrink").isVisible());
		assertTrue(surface.isHidden());
		assertEquals(R.drawable.icon_2_selected, icon(main, R.id.iv2_main));
		assertEquals(R.drawable.icon_1_normal, icon(main, R.id.iv1_main));

		main.findViewById(R.id.iv3_main).performClick();
		shadowOf(main.getMainLooper()).idle();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.content_container).getParent()).getChildAt(0);
		assertTrue(tabs.getChildAt(0).isSelected());
		tabs.getChildAt(1).performClick();
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		ViewGroup page = (ViewGroup) ((ViewGroup) main.findViewById(R.id.content_container)).getChildAt(0);
		assertTrue(((TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getText().toString().startsWith("Ⅰ类水域"));

		main.findViewById(R.id.iv1_main).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertTrue(surface.isVisible());
		assertEquals(R.drawable.icon_3_normal, icon(main, R.id.iv3_main));

		main.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());

		Thread.sleep(3500);
		shadowOf(main.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerReleaseShowsTheUpdateDialogAndItsButtonDownloads() throws Exception {
		System.setProperty("pgyer.release", "2|1.1|修复已知问题|http://127.0.0.1/water-1.1.apk");
		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本：V1.1", shadowOf(dialog).getTitle().toString());
		assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the surface tab's area picker and the like
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(main.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1/water-1.1.apk", download.getDataString());
	}

	@Test
	public void loginChecksFieldsToastsServerErrorAndStoresTheUser() throws Exception {
		final Login login = Robolectric.setupActivity(Login.class);
		EditText name = (EditText) login.findViewById(R.id.et_username_login);
		EditText password = (EditText) login.findViewById(R.id.et_password_login);
		name.setText("");
		login.findViewById(R.id.btn_login_login).performClick();
		assertEquals("请输入用户名", toast());
		name.setText("waterdemo");
		login.findViewById(R.id.btn_login_login).performClick();
		assertEquals("请输入密码", toast());

		password.setText("wrong-password");
		login.findViewById(R.id.btn_login_login).performClick();
		Host.waitFor(() -> toast().contains("密码"));
		assertFalse(login.isFinishing());

		password.setText("demo123456");
		login.findViewById(R.id.btn_login_login).performClick();
		Host.waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		FpiIConfig config = BaseApplication.getApplication().getCurrentConfig();
		assertEquals("waterdemo", config.getString("username", ""));
		assertEquals(BaseApplication.userInfoDto.getSessionId(), config.getString("sessionId", ""));
		assertFalse(config.getString("sessionId", "").isEmpty());
		assertEquals(BaseApplication.userInfoDto.getId(), config.getString("userid", ""));
	}
}
