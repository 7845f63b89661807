/*
 * Backs a ViewPager with two caller-supplied lists. The page count comes from the fragment list
 * alone, and titles are optional. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps pages that are not
 * current out of the resumed state.
 */
package com.galvarel.app.score.ui.detail.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the index tab: one fragment per title, paired by position.
 */
public class IndexPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are kept as passed, not copied. The fragment list also decides the page count,
     * and a null fragment list gives 0 pages.
     */
    private final List<Fragment> fragments;
    private final List<String> titles;

    public IndexPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or a position past its end, gives no title for that page.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
