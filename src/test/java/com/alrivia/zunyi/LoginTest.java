/*
 * Exercises the login, register, forgotten-password and change-password screens against the server
 * that TestSupport.startServer brings up. The helpers type into fields by id and click the
 * screen's button. Results are read back from toasts, the latest dialog's text, the finishing
 * state and stored preferences. Field checks answer at once; server answers arrive later, so those
 * asserts wait. The change-password test changes this class's own account and sets it back before
 * it ends, so every test starts from the original password.
 */
package com.alrivia.zunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alrivia.zunyi.subview.FeedbackPassword;
import com.alrivia.zunyi.subview.Login;
import com.alrivia.zunyi.subview.ModifyPassword;
import com.alrivia.zunyi.subview.Register;
import com.alrivia.zunyi.util.PreferencesUtils;
import com.alrivia.zunyi.util.UserInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, Register / FeedbackPassword, ModifyPassword. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/** 王芳: only this class changes her password, and puts it back. */
	private static final String ID = "520302196207100040", PHONE = "13800000003", PWD = "888888";

	/**
	 * Sets the text directly, with no key events; the screens read the fields only when their
	 * button is clicked.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Clicks a button of the dialog shown last (R.id.confirm_btn / cancel_btn of a UIAlertView). */
	static void dialogClick(int id) {
		// The button is looked up in the dialog's own decor view, because a dialog's content is
		// not in the activity's view tree. If no dialog has been shown yet, getLatestDialog gives
		// null and this throws.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id).performClick();
	}

	/**
	 * Builds a fresh Login on every call, so cases never share field contents; it returns the
	 * screen so callers can wait on it finishing.
	 */
	private static Login login(String phone, String id, String pwd) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.phone, phone);
		type(login, R.id.sfz, id);
		type(login, R.id.pwd, pwd);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	@Test
	public void goodLoginStoresTheUserAndCloses() throws Exception {
		TestSupport.startServer();
		Login login = login(TestSupport.PHONE, TestSupport.ID, TestSupport.PWD);
		// The server's answer arrives asynchronously, so the toast and preferences are read only
		// after the screen has finished.
		TestSupport.waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// A successful login writes the same four keys to both preference files, with state "1".
		for (String file : new String[] { "UserInformation", "UserPushInformation" }) {
			assertEquals("1", PreferencesUtils.getStringPreference(login, file, "state", ""));
			assertEquals(TestSupport.ID, PreferencesUtils.getStringPreference(login, file, "uid", ""));
			assertEquals(TestSupport.PWD, PreferencesUtils.getStringPreference(login, file, "pwd", ""));
			assertEquals(TestSupport.PHONE, PreferencesUtils.getStringPreference(login, file, "phone", ""));
		}
		// Checks every broadcast the application sent; one with action.login is enough.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "action.login".equals(intent.getAction())));
	}

	@Test
	public void loginChecksEachFieldAndShowsTheServersError() throws Exception {
		TestSupport.startServer();
		// Each case leaves one field empty and names the message expected in the dialog. The
		// password case uses a single space, which must count as empty too.
		String[][] cases = { { "", TestSupport.ID, TestSupport.PWD, "请输入手机号码" },
				{ TestSupport.PHONE, "", TestSupport.PWD, "请输入身份证号码" },
				{ TestSupport.PHONE, TestSupport.ID, " ", "请输入查询密码" } };
		for (String[] c : cases) {
			login(c[0], c[1], c[2]);
			// These checks are local: the dialog is already there right after the click, with no
			// wait.
			assertTrue(TestSupport.dialogText(), TestSupport.dialogText().contains(c[3]));
		}
		// A wrong password gets past the local checks, and the server's error appears in a dialog.
		// The screen stays open and no login is stored.
		Login login = login(TestSupport.PHONE, TestSupport.ID, "000000");
		TestSupport.waitFor(() -> TestSupport.dialogText().contains("查询密码错误"));
		assertFalse(login.isFinishing());
		assertFalse(UserInformation.isLogin(login));
	}

	@Test
	public void registerAndForgottenPasswordSendTheirSms() {
		TestSupport.startServer();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// Per page, the Login button that opens it, then two pairs of a text view and the button
		// that goes with it. Index b takes the values 1 and 3 for the text views, and b + 1 gives
		// the matching button.
		int[][] pages = { { R.id.register, R.id.register_yd, R.id.register_ydBtn, R.id.register_dl, R.id.register_dlBtn },
				{ R.id.forgetpwd, R.id.find_yd, R.id.find_ydBtn, R.id.find_dl, R.id.find_dlBtn } };
		// The SMS body expected from each page, in the same order as pages and classes.
		String[] bodies = { "B", "SK" };
		Class<?>[] classes = { Register.class, FeedbackPassword.class };
		for (int p = 0; p < 2; p++) {
			login.findViewById(pages[p][0]).performClick();
			Intent open = shadowOf(login).getNextStartedActivity();
			assertEquals(classes[p].getName(), open.getComponent().getClassName());
			Activity page = (Activity) Robolectric.buildActivity(classes[p].asSubclass(Activity.class), open).setup().get();
			for (int b = 1; b < 5; b += 2) {
				page.findViewById(pages[p][b + 1]).performClick();
				Intent sms = shadowOf(page).getNextStartedActivity();
				assertEquals(Intent.ACTION_SENDTO, sms.getAction());
				assertEquals(bodies[p], sms.getStringExtra("sms_body"));
				// For an SMS URI, the scheme-specific part is the number the message is addressed
				// to.
				String number = sms.getData().getSchemeSpecificPart();
				String shown = ((TextView) page.findViewById(pages[p][b])).getText().toString();
				// The page's own text must contain the same body and the same number, with a
				// non-digit right after the number, so a longer number that merely starts with it
				// would fail.
				assertTrue(shown + " / " + number, shown.contains(bodies[p]) && shown.matches(".*发送至" + number + "\\D.*"));
			}
		}
	}

	/**
	 * Fields in order: ID number, old password, new password, new password again.
	 */
	private static ModifyPassword modify(String id, String old, String pwd, String again) {
		ModifyPassword modify = Robolectric.buildActivity(ModifyPassword.class).setup().get();
		type(modify, R.id.input_sfz, id);
		type(modify, R.id.input_pwd, old);
		type(modify, R.id.input_npwd, pwd);
		type(modify, R.id.input_rnpwd, again);
		modify.findViewById(R.id.btn_submit).performClick();
		return modify;
	}

	@Test
	public void modifyPasswordSignsOutItsUserAndOnlyTheNewOneLogsIn() throws Exception {
		TestSupport.startServer();
		Login first = login(PHONE, ID, PWD);
		TestSupport.waitFor(first::isFinishing);
		// Changes the password of the user who is logged in right now.
		ModifyPassword modify = modify(ID, PWD, "999999", "999999");
		TestSupport.waitFor(() -> TestSupport.dialogText().contains("查询密码修改成功"));
		// Cancel on the success dialog closes the screen, and the account whose password changed
		// is signed out.
		dialogClick(R.id.cancel_btn);
		assertTrue(modify.isFinishing());
		assertFalse(UserInformation.isLogin(modify));
		// The old password is now refused by the server.
		login(PHONE, ID, PWD);
		TestSupport.waitFor(() -> TestSupport.dialogText().contains("查询密码错误"));
		Login again = login(PHONE, ID, "999999");
		TestSupport.waitFor(again::isFinishing);

		// put it back while another person is logged in: that login stays
		TestSupport.login(RuntimeEnvironment.getApplication());
		modify = modify(ID, "999999", PWD, PWD);
		TestSupport.waitFor(() -> TestSupport.dialogText().contains("查询密码修改成功"));
		dialogClick(R.id.cancel_btn);
		assertTrue(modify.isFinishing());
		assertEquals(TestSupport.ID, UserInformation.getUserID(modify));
		// Proves the original password works again, so later runs find the account as expected.
		Login restored = login(PHONE, ID, PWD);
		TestSupport.waitFor(restored::isFinishing);
	}

	@Test
	public void modifyPasswordChecksItsFieldsAndShowsTheServersError() throws Exception {
		TestSupport.startServer();
		// Columns are ID, old, new, repeat and the expected toast. Five-character passwords fail
		// the length check where the six-character ones pass, and matching lengths with different
		// digits fail as a mismatch.
		String[][] cases = { { ID, PWD, "999999", "" , "一项或多项未填写" }, { ID, "88888", "999999", "999999", "原查询密码位数不正确" },
				{ ID, PWD, "99999", "999999", "新查询密码位数不正确" }, { ID, PWD, "999999", "99999", "重复新查询密码位数不正确" },
				{ ID, PWD, "999999", "999998", "两次密码输入不一致" } };
		for (String[] c : cases) {
			modify(c[0], c[1], c[2], c[3]);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
			// All these cases are rejected by toast alone, and no dialog is ever shown.
			assertNull(ShadowDialog.getLatestDialog());
		}
		// A wrong old password passes the local checks and is refused by the server. After cancel,
		// the screen stays open and the current login is kept.
		TestSupport.login(RuntimeEnvironment.getApplication());
		ModifyPassword modify = modify(TestSupport.ID, "000000", "999999", "999999");
		TestSupport.waitFor(() -> TestSupport.dialogText().contains("原查询密码错误"));
		dialogClick(R.id.cancel_btn);
		assertFalse(modify.isFinishing());
		assertTrue(UserInformation.isLogin(modify));
	}
}
