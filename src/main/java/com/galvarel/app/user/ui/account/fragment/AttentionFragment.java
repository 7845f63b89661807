/*
 * Hosts four follow-list pages in a ViewPager with a sliding tab strip, all for the user id passed
 * in its arguments. titles and fragments are filled in the same order in initData, so a tab title
 * and its page share an index. Each page gets its own list-type number, and the last two pages
 * reuse AttentionNoneFragment with different types.
 */
package com.galvarel.app.user.ui.account.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends BaseFragment {
    private SlidingTabLayout tabAttentionList;
    private ViewPager vpAttentionList;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String uid;

    /**
     * Saves the user id under "userId", which getIntentData reads back into uid.
     */
    public static Fragment Instance(String uid) {
        AttentionFragment fragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            uid = getArguments().getString("userId");
        }
    }

    @Override
    public void initVM() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_attention_layout;
    }

    @Override
    protected void initView() {
        tabAttentionList = (SlidingTabLayout) findViewById(R.id.x_tab_layout_attention_list);
        vpAttentionList = (ViewPager) findViewById(R.id.vp_attention_list);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        titles.add(AppUtils.getString(R.string.user_anchor));
        titles.add(AppUtils.getString(R.string.user_expert));
        titles.add(AppUtils.getString(R.string.user_author));
        titles.add(AppUtils.getString(R.string.user_user));

        // The list types 2, 3, 4 and 1 are passed in tab order; this order must stay aligned with
        // the four titles added above.
        fragments.add(AttentionListFragment.Instance(2, uid));
        fragments.add(AttentionExpertFragment.Instance(3, uid));
        fragments.add(AttentionNoneFragment.Instance(4, uid));
        fragments.add(AttentionNoneFragment.Instance(1, uid));
        // The child fragment manager is used so the pages belong to this fragment rather than to
        // the activity.
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        vpAttentionList.setAdapter(adapter);
        // Called after the adapter is set; the strip takes its labels from titles, which must have
        // one entry per page.
        tabAttentionList.setViewPager(vpAttentionList, titles);
        VibratorManager.INSTANCE.addVibratorView(tabAttentionList);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
