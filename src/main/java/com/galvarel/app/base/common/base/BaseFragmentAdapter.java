/*
 * Feeds a view pager its pages straight from the caller's fragment list, reading its size and
 * items on each call, and looks titles up by position.
 */
package com.galvarel.app.base.common.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fragment list the caller owns (it may grow; call notifyDataSetChanged),
 * with optional page titles.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public BaseFragmentAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, null);
    }

    public BaseFragmentAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        // Only the visible page's fragment is resumed; the other pages stay at most started.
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
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be missing or fewer than the fragments: with three fragments and two titles,
        // position 2 gets an empty title.
        return titles == null || position >= titles.size() ? "" : titles.get(position);
    }
}
