/*
 * Feeds a ViewPager from a caller-supplied fragment list with optional titles.
 * FragmentStatePagerAdapter removes off-screen fragments and keeps only their saved state. Each
 * constructor lets only the current page resume; the others stay at STARTED.
 */
package com.galvarel.app.base.common.base;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonFragmentStateAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList;
    private String[] titleArr;

    public CommonFragmentStateAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentList = fragments;
    }

    public CommonFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentList = fragments;
        titleArr = titles;
    }

    public CommonFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentList = fragments;
        // A null titles list throws here. The list is copied into an array, so later edits to the
        // list do not change the titles.
        titleArr = titles.toArray(new String[0]);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titleArr == null || titleArr.length == 0) {
            return "";
        }
        // An empty or absent title array yields "" for every page. Otherwise a position past the
        // array's end throws.
        return titleArr[position];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        if (fragmentList == null) {
            return 0;
        }
        return fragmentList.size();
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
        // Restore failures are printed and swallowed, so the pager starts without the saved state
        // instead of crashing.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
