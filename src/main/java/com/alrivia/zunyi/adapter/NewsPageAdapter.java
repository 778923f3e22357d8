/*
 * Builds one NewsFragment page per map in the list given to setNewsTitle, using each map's "type"
 * to configure the fragment and its "title" as the tab text. setNewsTitle must be called before
 * the pager asks for a count, title or page, since all three read the list directly.
 */
package com.alrivia.zunyi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alrivia.zunyi.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.Map;

public class NewsPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Map<String, String>> content;

    // 类型设置
    public void setNewsTitle(ArrayList<Map<String, String>> content) {
        this.content = content;
    }

    public NewsPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        NewsFragment outFragment = new NewsFragment();
        // The second argument is true only for position 0, so only the first page gets true.
        outFragment.setNewsType(content.get(position).get("type"), position == 0);
        return outFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return content.get(position).get("title");
    }

    @Override
    public int getCount() {
        return content.size();
    }

}
