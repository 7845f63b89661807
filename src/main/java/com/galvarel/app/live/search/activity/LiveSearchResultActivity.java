/*
 * Shows results for one keyword across seven tabs, each backed by a fragment built with that
 * keyword and paged by a ViewPager under a SlidingTabLayout. The keyword arrives as the "search"
 * extra, and initView reads it when it creates the fragments, so getIntentData must run before
 * initView. A new search from the input field is pushed into every existing fragment through
 * refreshSearch instead of rebuilding the tabs. How the screen closes tells the caller what to do
 * next: cancel returns RESULT_OK so the caller closes too, while emptying the input closes with
 * the default result so the caller resets.
 */
package com.galvarel.app.live.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.widget.chat.MyEditTextLengthFilter;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.search.fragment.LiveSearchResultAnchorFragment;
import com.galvarel.app.live.search.fragment.LiveSearchResultComplexFragment;
import com.galvarel.app.live.search.fragment.LiveSearchResultLiveFragment;
import com.galvarel.app.live.search.fragment.LiveSearchResultMatchFragment;
import com.galvarel.app.live.search.fragment.LiveSearchResultNewsFragment;
import com.galvarel.app.live.search.fragment.LiveSearchResultPostFragment;
import com.galvarel.app.live.search.fragment.LiveSearchResultTeamFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchResultActivity extends BaseRefreshActivity {

    /**
     * These labels are shown on the tabs, and setSelectTab also matches them to find a tab index.
     */
    public static final String TAB_COMPLEX = "综合";
    public static final String TAB_ANCHOR = "主播";
    public static final String TAB_LIVE = "直播";
    public static final String TAB_MATCH = "赛程";
    public static final String TAB_TEAM = "球队";
    public static final String TAB_NEWS = "头条";
    public static final String TAB_POST = "社区";
    /**
     * titles and fragments are parallel lists: the title at index i labels the fragment at index
     * i, so both lists must always be added to in the same order.
     */
    protected List<String> titles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();

    private SlidingTabLayout tabLayout;
    private EditText etInput;
    private ImageView ivDelete;
    private TextView tvCancel;

    /**
     * Stays null when there is no intent or no "search" extra; the fragments are then built with
     * null, and the input is not prefilled.
     */
    private String search;

    /**
     * Only an Activity owner starts the screen, and it does so for a result using the caller's
     * request code, so the caller's onActivityResult receives how this screen closed.
     */
    public static void lunch(LifecycleOwner owner, String search, int requestCodeResult) {
        if (owner == null) {
            return;
        }
        if (owner instanceof Activity) {
            Intent starter = new Intent((Activity) owner, LiveSearchResultActivity.class);
            starter.putExtra("search", search);
            ((Activity) owner).startActivityForResult(starter, requestCodeResult);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            search = intent.getStringExtra("search");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_search_result;
    }

    @Override
    protected void initView() {
        View statusView = findView(R.id.statusView);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            statusView.setBackgroundResource(R.color.color_181920);
        } else {
            statusView.setBackgroundResource(R.color.color_FFFFFF);
        }

        etInput = findView(R.id.etInput);
        ivDelete = findView(R.id.ivDelete);
        tvCancel = findView(R.id.tvCancel);

        tabLayout = findView(R.id.tabLayout);
        ViewPager viewPager = findView(R.id.viewPager);

        // Seven title and fragment pairs are added in display order, all built with the same
        // starting keyword.
        titles.add(TAB_COMPLEX);
        fragments.add(LiveSearchResultComplexFragment.newInstance(search));
        titles.add(TAB_ANCHOR);
        fragments.add(LiveSearchResultAnchorFragment.newInstance(search));
        titles.add(TAB_LIVE);
        fragments.add(LiveSearchResultLiveFragment.newInstance(search));
        titles.add(TAB_MATCH);
        fragments.add(LiveSearchResultMatchFragment.newInstance(search));
        titles.add(TAB_TEAM);
        fragments.add(LiveSearchResultTeamFragment.newInstance(search));
        titles.add(TAB_NEWS);
        fragments.add(LiveSearchResultNewsFragment.newInstance(search));
        titles.add(TAB_POST);
        fragments.add(LiveSearchResultPostFragment.newInstance(search));

        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of size minus one, here 6, keeps all seven pages created and retained once the
        // pager has built them, so later refreshSearch calls reach live fragments.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        // Every tab gets an equal share of the screen width; multiplying by 1.0f forces float
        // division, so a width of 1080 gives 1080 / 7 ≈ 154.29 rather than a truncated 154.
        float width = 1.0f * DisplayUtil.getScreenWidth(getContext()) / titles.size();
        tabLayout.setTabWidth(width);
        tabLayout.setViewPager(viewPager, titles);
        VibratorManager.INSTANCE.addVibratorView(tabLayout);

        // Puts the keyword in the field with the cursor at its end and shows the clear icon.
        if (!TextUtils.isEmpty(search)) {
            etInput.setText(search);
            etInput.setSelection(search.length());
            ivDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {
        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Emptying the field, by deleting text or through ivDelete, closes the screen
                // without setting a result, so the caller gets the default canceled result and
                // resets its own input.
                boolean isEmpty = TextUtils.isEmpty(etInput.getText());
                ivDelete.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                if (isEmpty) {
                    finish();
                }
            }
        });

        // Unlike the entry screen, a new keyword here stays on this screen and is sent to the tab
        // fragments; the search action is consumed even when nothing is left after trimming.
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is trimmed and only passed on when something remains.
                String s = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    refreshSearch(s);
                }
                return true;
            }
            return false;
        });
        etInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(10)});

        ivDelete.setOnClickListener(v -> {
            // Clearing the text also reaches the watcher's empty branch, so the screen closes
            // through the same path.
            etInput.setText("");
            finish();
        });

        tvCancel.setOnClickListener(v -> {
            // RESULT_OK tells LiveSearchActivity to close as well, so cancel leaves the search
            // flow entirely.
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Turns a tab title into its position by its first match in titles; for example, TAB_MATCH
     * gives 3.
     */
    public void setSelectTab(String title) {
        int index = 0;
        try {
            index = titles.indexOf(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabLayout.setCurrentTab(index);
    }

    /**
     * Walks every fragment and checks it against each result fragment type in turn, casting it to
     * call that type's own refreshSearch with the new keyword. An empty list returns at once, and
     * any exception along the way is printed, not thrown.
     */
    private void refreshSearch(String search) {
        try {
            if (fragments == null || fragments.isEmpty()) {
                return;
            }
            Fragment fragment;
            for (int i = 0; i < fragments.size(); i++) {
                fragment = fragments.get(i);
                if (fragment instanceof LiveSearchResultComplexFragment) {
                    ((LiveSearchResultComplexFragment) fragment).refreshSearch(search);
                } else if (fragment instanceof LiveSearchResultAnchorFragment) {
                    ((LiveSearchResultAnchorFragment) fragment).refreshSearch(search);
                } else if (fragment instanceof LiveSearchResultLiveFragment) {
                    ((LiveSearchResultLiveFragment) fragment).refreshSearch(search);
                } else if (fragment instanceof LiveSearchResultMatchFragment) {
                    ((LiveSearchResultMatchFragment) fragment).refreshSearch(search);
                } else if (fragment instanceof LiveSearchResultTeamFragment) {
                    ((LiveSearchResultTeamFragment) fragment).refreshSearch(search);
                } else if (fragment instanceof LiveSearchResultNewsFragment) {
                    ((LiveSearchResultNewsFragment) fragment).refreshSearch(search);
                } else if (fragment instanceof LiveSearchResultPostFragment) {
                    ((LiveSearchResultPostFragment) fragment).refreshSearch(search);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
