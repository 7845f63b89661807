package com.galvarel.app.base.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The state pager adapter over a fragment list, with optional titles: CommonFragmentStateAdapter
 * under the name the screens use.
 */
public class BaseFragmentStateAdapter extends CommonFragmentStateAdapter {

    public BaseFragmentStateAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    public BaseFragmentStateAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
