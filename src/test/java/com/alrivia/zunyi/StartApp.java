/*
 * Drives the app as a user would: it prints each guide page's text, then the text of the home tab
 * and of its first dialog, to standard output for a person to read. It asserts nothing.
 */
package com.alrivia.zunyi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (its name keeps it out of the plain test run): starts the server stand-in,
 * launches the launcher activity, passes the three guide pages and prints what the home tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		int port = TestSupport.startServer();
		System.out.println("server stand-in on 127.0.0.1:" + port);
		// visible() attaches the window, so the pager creates its page fragments and their views.
		NavPage nav = Robolectric.buildActivity(NavPage.class).setup().visible().get();
		ViewPager pager = (ViewPager) nav.findViewById(R.id.navViewPager);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
			// FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
			// id>:<position>, which is how each page's view is found here.
			System.out.println("== guide page " + (page + 1) + "\n" + TestSupport.texts(nav.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.navViewPager + ":" + page).getView()));
		}
		nav.findViewById(R.id.start).performClick();
		// The main activity is built from the intent the start button sent, so it gets whatever
		// extras NavPage put in it.
		MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class, shadowOf(nav).getNextStartedActivity())
				.setup().visible().get();
		// Waits until some dialog is showing before printing anything.
		TestSupport.waitFor(() -> TestSupport.dialogText().length() > 0);
		System.out.println("== home tab\n" + TestSupport.texts(main.getWindow().getDecorView()));
		System.out.println("== dialog\n" + TestSupport.dialogText());
	}
}
