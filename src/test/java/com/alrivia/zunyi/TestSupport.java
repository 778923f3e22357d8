package com.alrivia.zunyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alrivia.zunyi.server.StubServer;
import com.alrivia.zunyi.util.PreferencesUtils;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/**
 * Shared steps of the tests: the server stand-in, waiting for its replies on the main looper, a stored login,
 * and reading what a window shows.
 */
public final class TestSupport {
	/** A person the server stand-in knows. */
	public static final String ID = "520302198503150017", PHONE = "13800000001", PWD = "123456";

	private TestSupport() {
	}

	/**
	 * May be called by every test; after the first call, StubServer.startOnce returns the running
	 * server's port.
	 */
	public static int startServer() {
		return StubServer.startOnce();
	}

	/** Runs the main looper until the condition holds (replies arrive there from the HTTP threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Fails after 15000 ms of wall time. The condition is tested before each wait, so one that
		// already holds returns without idling the looper.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Sleeps first so the HTTP threads can post their replies, then runs everything queued
			// on the main looper before testing again.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Stores the login that Login itself stores on success. */
	public static void login(Context context) {
		PreferencesUtils.setStringPreferences(context, "UserInformation", "state", "1");
		PreferencesUtils.setStringPreferences(context, "UserInformation", "uid", ID);
		PreferencesUtils.setStringPreferences(context, "UserInformation", "pwd", PWD);
		PreferencesUtils.setStringPreferences(context, "UserInformation", "phone", PHONE);
	}

	/** All text a view tree shows, one piece a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is INVISIBLE or GONE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews, so their labels count too; this is why dialog texts end in lines
		// such as 取消 and 确定. Empty texts add no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** All text of an expandable list's groups and their children as its adapter shows them, rows off screen too. */
	public static String rows(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder out = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// Views come fresh from the adapter with no view to reuse, so rows the list has not
			// laid out are read too; every group is asked for as expanded.
			out.append(texts(adapter.getGroupView(g, true, null, list)));
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				out.append(texts(adapter.getChildView(g, c, false, null, list)));
			}
		}
		return out.toString();
	}

	/** The text of the dialog shown last, or "" when none is showing. */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog keeps the last dialog even after it is dismissed, so isShowing decides
		// between its text and the empty string.
		return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
	}
}
