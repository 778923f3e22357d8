/*
 * Feeds a view pager exactly three pages, each a new NavFragment given its own position through
 * setNavPage. The three switch branches do the same work, so positions 0, 1 and 2 are built alike.
 * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, and
 * destroyItem just defers to the superclass.
 */
package com.alrivia.zunyi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alrivia.zunyi.fragment.NavFragment;

public class NavPager extends FragmentPagerAdapter {
    public NavPager(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        NavFragment outFragment;
        switch (position) {
            case 0:
                outFragment = new NavFragment();
                outFragment.setNavPage(position);
                break;
			case 1:
                outFragment = new NavFragment();
                outFragment.setNavPage(position);
                break;
			default:
                outFragment = new NavFragment();
                outFragment.setNavPage(position);
                break;
        }
        return outFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
