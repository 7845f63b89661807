/*
 * Supplies ViewPager pages from a caller-owned list of fragments through
 * FragmentStatePagerAdapter, so pages that leave the retained range are destroyed and only their
 * saved state is kept. Every constructor passes BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
 * page on screen reaches the resumed state. Tab titles are optional and can be given as an array
 * or as a list, which is copied into an array.
 */
package com.galvarel.app.match.ui.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonVpStateAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragmentList;
    private String[] titleArr;

    public CommonVpStateAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    public CommonVpStateAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, String[] titleArr) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
        this.titleArr = titleArr;
    }

    public CommonVpStateAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> titleArr) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
        this.titleArr = titleArr.toArray(new String[0]);
    }

    /**
     * 获取每个item对应的标题
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by the same position as the fragments, so a non-empty title array
        // needs at least as many entries as fragmentList. A null or empty array gives "" for every
        // page.
        return titleArr == null || titleArr.length == 0 ? "" : titleArr[position];
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            // Any exception thrown while restoring saved fragment state is printed and dropped,
            // and the adapter keeps the state it already had.
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
