/*
 * Shows a user's collection or browsing history as swipeable tabs, with one UserCollectionFrament
 * page per tab. getIntentData reads the mode and user id from the launching intent, and initView
 * uses them to decide which tabs exist, so the intent must be read before initView runs. The
 * titles and fragments lists are filled in matching order, and binding the tab strip to the pager
 * makes each title label the fragment at the same index. Selecting a tab fires a global vibration,
 * and the title bar's left button closes the screen.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.fragment.UserCollectionFrament;

import java.util.ArrayList;

@Route(path = "/USER/UserCollectionList")
public class UserCollectionActivity extends SystemBarActivity {


    private SlidingTabLayout tabLayout;

    private ArrayList<String> titles = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ViewPager vp_collection;
    /**
     * Mode read from the intent extra "type". The value 1, which is also the default when the
     * extra is absent, gives three tabs; any other value gives two.
     */
    int type;
    /**
     * Passed unchanged to every tab fragment; it falls back to 1 when the intent carries no
     * "userId" extra.
     */
    long userId;
    CommonTitleBar bar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_collection;
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent=getIntent();
        type=intent.getIntExtra("type",1);
        userId=intent.getLongExtra("userId",1);
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        // Returns null until initView has looked the bar up.
        return bar;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout_collection);
        vp_collection = (ViewPager) findViewById(R.id.vp_collection);
        bar=(CommonTitleBar) findView(R.id.commonTitleBar);

        // For example, type 1 builds fragments with kinds 1, 2 and 3, while type 2 builds kinds 4
        // and 5. Each title is added right before its fragment, which keeps both lists
        // index-aligned for the tab strip.
        if (type==1){
            titles.add("头条");
            fragments.add(UserCollectionFrament.newInstance(1,userId));
            titles.add("贴子");
            fragments.add(UserCollectionFrament.newInstance(2,userId));
            titles.add("微视频");
            fragments.add(UserCollectionFrament.newInstance(3,userId));
            bar.setCenterTitle("我的收藏");
        }else {
            titles.add("头条");
            fragments.add(UserCollectionFrament.newInstance(4,userId));
            titles.add("贴子");
            fragments.add(UserCollectionFrament.newInstance(5,userId));
            bar.setCenterTitle("我的浏览");
        }



        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(),fragments);
        vp_collection.setOffscreenPageLimit(0);
        vp_collection.setAdapter(adapter);
        tabLayout.setViewPager(vp_collection,titles);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        SlidingTabLayout screenLayout = (SlidingTabLayout) findView(R.id.tab_layout_collection);

    }


    @Override
    protected void bindEvent() {
        bar.getLeftImageButton().setOnClickListener(v -> finish());
    }


    @Override
    protected void initData() {

    }
}
