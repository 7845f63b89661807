/*
 * Shows a screen with two tabs over a ViewPager, the "my customization" page and the "more
 * companies" page, each backed by a fragment that also acts as an ICompanyController. The layout
 * and the ViewModel are set up first, then initView builds the fragments and tabs. The back button
 * and the system back key both go through onBackPressed, which first lets the customization
 * fragment consume the event. The two controller getters return a DefaultCompanyController until
 * the fragments exist, so callers never receive null.
 */
package com.galvarel.app.score.ui.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.fragment.CompanyListFragment;
import com.galvarel.app.score.ui.detail.fragment.DefaultCompanyController;
import com.galvarel.app.score.ui.detail.fragment.ICompanyController;
import com.galvarel.app.score.ui.detail.fragment.MyCompanyFragment;
import com.galvarel.app.score.ui.detail.vm.CustomizationVM;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;

import java.util.ArrayList;
import java.util.List;

public class CompanyActivity extends BaseRefreshActivity {
    private CustomizationVM customizationVM;

    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private MyCompanyFragment customizationFragment;
    private CompanyListFragment companyListFragment;


    /**
     * Resets the detail match id on FootballDataManager to 0 once the activity has been launched,
     * so this screen does not run with a match id left over from an earlier detail page.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyActivity.class);
        context.startActivity(intent);
        FootballDataManager.getInstance().setDetailMatchId(0);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(R.color.white).init();
    }

    @Override
    protected void initVM() {
        super.initVM();

        customizationVM = getViewModel(CustomizationVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customization;
    }

    @Override
    protected void initView() {
        // customizationVM receives the status-bar placeholder view and the current status bar
        // height; it must run before the pager is built.
        customizationVM.getStatusBarHeight(F(R.id.status_bar_new_tag), getStatusHeight());

        viewPager = (ViewPager) F(R.id.vp_cus);
        tabLayout = (SlidingTabLayout) F(R.id.x_tab_cus);

        testInitFragment();
    }

    /**
     * Titles and fragments are added in the same order, so tab 0 is the customization page and tab
     * 1 is the company list; changing one list without the other mislabels the tabs.
     */
    private void testInitFragment() {
        titles.add(AppUtils.getString(R.string.score_my_custom_made));
        titles.add(AppUtils.getString(R.string.score_more_company));

        customizationFragment = MyCompanyFragment.newInstance();
        companyListFragment = CompanyListFragment.newInstance();

        fragments.add(customizationFragment);
        fragments.add(companyListFragment);

        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (2), so neither fragment is destroyed when its
        // tab is off screen and both keep their state and controllers alive.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // Binding the tab layout to the pager only after the adapter is set lets it read the page
        // count; notifyDataSetChanged then redraws the tabs with the given titles.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.notifyDataSetChanged();
    }


    @Override
    protected void bindEvent() {
        F(R.id.rl_left_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected boolean initScore() {
        return false;
    }

    @Override
    protected void initData() {

    }

    /**
     * If the customization controller's onBackEvent returns true, it has handled the event and the
     * activity stays open; otherwise normal back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (!getMyController().onBackEvent()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Before testInitFragment has run, this returns a fresh DefaultCompanyController each call, so
     * onBackPressed is safe to call before the view is built.
     */
    public ICompanyController getMyController() {
        if (customizationFragment == null) return new DefaultCompanyController();
        return customizationFragment;
    }

    /**
     * Same fallback as getMyController, but for the company list fragment.
     */
    public ICompanyController getListController() {
        if (companyListFragment == null) return new DefaultCompanyController();
        return companyListFragment;
    }
}
