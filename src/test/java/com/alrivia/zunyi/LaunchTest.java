/*
 * Drives the app's entry screens under Robolectric. The first test pages the NavPage guide to its
 * end, taps start and follows the captured intent into MainTabFragment. It then checks the tab
 * count, the default tab and the title colours of the selected and unselected tabs. A second
 * NavPage, built in the same test, shows that a later launch forwards straight to the tabs. The
 * second test sends BACK as down/up pairs and checks that only the second press finishes the
 * screen.
 */
package com.alrivia.zunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The guide on the first launch, then the four tabs; BACK twice within 2 s exits. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchShowsTheGuideThenTheTabs() {
		TestSupport.startServer();
		NavPage nav = Robolectric.buildActivity(NavPage.class).setup().get();
		ViewPager pager = (ViewPager) nav.findViewById(R.id.navViewPager);
		assertEquals(3, pager.getAdapter().getCount());
		// The guide has three pages, so index 2 is the last. Idling the main looper runs the
		// queued page change before the start button is clicked.
		pager.setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		nav.findViewById(R.id.start).performClick();
		Intent next = shadowOf(nav).getNextStartedActivity();
		assertEquals(MainTabFragment.class.getName(), next.getComponent().getClassName());
		// The guide finishes itself when it starts the tabs, so BACK from the tabs cannot return
		// to it.
		assertTrue(nav.isFinishing());

		MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class, next).setup().get();
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		assertEquals("首页", tabs.getCurrentTabTag());
		assertEquals(4, tabs.getTabWidget().getTabCount());
		tabs.setCurrentTabByTag("设置");
		assertEquals(3, tabs.getCurrentTab());
		int selected = main.getResources().getColor(R.color.appstylecolor);
		// After setCurrentTabByTag("设置") tab 3 is selected, so its title takes appstylecolor while
		// tab 0's title falls back to nor_tab_title.
		assertEquals(selected, title(tabs, 3).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.nor_tab_title), title(tabs, 0).getCurrentTextColor());

		// a later launch goes straight to the tabs
		NavPage again = Robolectric.buildActivity(NavPage.class).setup().get();
		// This rests on what the first launch left behind earlier in the same test; a NavPage
		// built without it would show the guide again.
		assertEquals(MainTabFragment.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	private static TextView title(TabHost tabs, int index) {
		return (TextView) tabs.getTabWidget().getChildTabViewAt(index).findViewById(R.id.fragmentTitle);
	}

	private static void pressBack(MainTabFragment main) {
		// Sends a whole press, down then up, so the screen sees it whichever action it reacts to.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		TestSupport.startServer();
		MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
		pressBack(main);
		// The first press only warns with a toast, and the screen stays open.
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		pressBack(main);
		assertTrue(main.isFinishing());
	}
}
