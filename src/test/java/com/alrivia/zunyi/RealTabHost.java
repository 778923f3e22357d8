/*
 * Empty Robolectric shadows for TabHost and its TabSpec; because they implement no methods, every
 * call on either class runs the framework's own code.
 */
package com.alrivia.zunyi;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run Android's own code under Robolectric (robolectric.properties names it). Robolectric's own
 * TabHost shadow calls the tab listener on every setCurrentTabByTag, even for the tab already shown, and
 * MainTabFragment's listener sets the tab again, which Android ends at once and that shadow never does.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/**
	 * Robolectric shadows each class on its own, so TabSpec needs this empty shadow as well.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
