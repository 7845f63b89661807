/*
 * Supplies a ViewPager with a fixed list of fragments and looks up tab titles by each entry's
 * tabIndex. Saved-state restore failures are printed instead of rethrown.
 */
package com.galvarel.app.base.common.base;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galvarel.app.base.common.widget.HomeTabEntity;

import java.util.List;

public class AnchorHomeStateAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragmentList;
    private List<HomeTabEntity> titleList;

    public AnchorHomeStateAdapter(FragmentManager supportFragmentManager, List<Fragment> list, List<HomeTabEntity> title) {
        // The value 1 is FragmentStatePagerAdapter's resume-only-current-fragment behaviour. Under
        // it, only the selected page is moved to RESUMED, and the adapter does not drive
        // setUserVisibleHint.
        super(supportFragmentManager, 1);
        this.fragmentList = list;
        this.titleList = title;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        List<HomeTabEntity> list = this.titleList;
        if (list == null || list.size() == 0) {
            return "";
        }
        // Titles are matched by tabIndex, not by list order, and the first match wins. For
        // example, an entry with tabIndex 2 stored in list slot 0 titles page 2. A position with
        // no matching entry gets an empty title.
        for (HomeTabEntity item : this.titleList) {
            if (item.tabIndex == position) {
                return item.tabName;
            }
        }
        return "";
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return this.fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages, so the pager shows nothing instead of
        // failing.
        return this.fragmentList == null ? 0 : this.fragmentList.size();
    }

    @Override
    public void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {
        try {
            // Any exception from restoring saved page state is printed and swallowed, so the
            // adapter continues with whatever state super left behind.
            super.restoreState(parcelable, classLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
