/*
 * Shows a screen with a title bar and a two-tab bottom bar, and keeps exactly one tab marked
 * selected. initView finds the views and selects tab 0. bindEvent then wires the title bar and
 * every bottom-bar child to the same selection helper, changeBottomTabSelect. Because of this, the
 * views must be found before bindEvent runs.
 */
package com.galvarel.app.user.ui.account.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.common.base.CommonFragmentAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.CommonViewPager;
import com.galvarel.app.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内信
 */
public class PrivateMessageActivity extends SystemBarActivity {

    /**
     * Title bar whose action codes 1 and 2 close the screen and whose code 4 selects the second
     * tab.
     */
    private CommonTitleBar commonTitleBar;
    private CommonViewPager containerVp;
    /**
     * Bottom-tab container; changeBottomTabSelect treats its first two children as tabs 0 and 1.
     */
    private LinearLayout ll_bottom_tab;
    private final List<Fragment> fragmentList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.user_private_message;
    }


    @Override
    protected void initView() {

        commonTitleBar = findViewById(R.id.commonTitleBar);
        containerVp = findViewById(R.id.vp_main_container);

        ll_bottom_tab = findViewById(R.id.ll_bottom_tab);

        // Starts with tab 0 selected and tab 1 cleared, before any click listener exists.
        changeBottomTabSelect(0);

    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Actions 1 and 2 share the finish branch; any other code, apart from 4, is
                // ignored.
                switch (action) {
                    case 1:
                    case 2:
                        finish();
                        break;

                    case 4:
                        changeBottomTabSelect(1);
                        break;

                }
            }
        });

        // Each child's index becomes its tab position, so tapping child 0 selects tab 0 and
        // tapping child 1 selects tab 1.
        for (int i = 0; i < ll_bottom_tab.getChildCount(); i++) {
            // The lambda needs an effectively final copy of the loop index, because i itself
            // changes.
            final int finalI = i;
            ll_bottom_tab.getChildAt(i).setOnClickListener(view -> changeBottomTabSelect(finalI));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .init();
    }

    /**
     * 创建VP 适配
     */
    private void initViewPager(final List<Fragment> fragmentList) {
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragmentList);
        containerVp.setAdapter(adapter);
        // The offscreen limit equals the page count, so every page stays in memory; swiping is
        // off, so only code can change the page.
        containerVp.setOffscreenPageLimit(fragmentList.size());
        containerVp.setCanScroll(false);
    }

    // 更新导航bar状态
    private void changeBottomTabSelect(int position) {

        // Selects the given child and clears the other one. Math.abs(position - 1) maps position 0
        // to 1 and position 1 to 0.
        ll_bottom_tab.getChildAt(position).setSelected(true);
        ll_bottom_tab.getChildAt(Math.abs(position - 1)).setSelected(false);
    }

}
