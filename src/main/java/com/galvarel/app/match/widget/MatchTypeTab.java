/*
 * A horizontal switcher of up to four esports category tabs. During construction it checks four
 * config flags in a fixed order. For each flag that is enabled, it appends a name, a normal icon
 * and a selected icon to three lists that stay aligned by index, and it counts the entries in num.
 * initMatchType then shows one slot per entry, and setViewState paints the chosen slot as
 * selected. A click on slot n reselects that slot and passes the name at index n minus one to the
 * listener set through setOnMatchTabSelectedListener.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.zalsabex.supportappcompat.widget.SkinCompatFrameLayout;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.config.match.MatchESportConfig;
import com.galvarel.app.match.R;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.utils.LogUtil;

/**
 *Description: 电竞赛事分类切换
 */
public class MatchTypeTab extends SkinCompatFrameLayout {
    private FrameLayout ll_root;
    /**
     * Slots 1 to 4 each group a container, a name, a background shown only when selected, and an
     * icon; slot n reads list index n minus one.
     */
    private ConstraintLayout cl1, cl2, cl3, cl4;
    private TextView tvName1, tvName2, tvName3, tvName4;
    private ImageView iv_bg1, iv_bg2, iv_bg3, iv_bg4;
    private ImageView iv_icon1, iv_icon2, iv_icon3, iv_icon4;
    private OnMatchTabSelectedListener listener;
    /**
     * nameList, iconList and iconSelecList are filled together in init, so one index gives one
     * category's name and both of its icons.
     */
    private List<String> nameList = new ArrayList<>();
    private List<Integer> iconList = new ArrayList<>();
    private List<Integer> iconSelecList = new ArrayList<>();
    /**
     * Count of enabled categories, from 0 to 4; after init it equals the size of each of the three
     * lists.
     */
    private int num = 0;

    public MatchTypeTab(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MatchTypeTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchTypeTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 初始化
    private void init(Context context) {
        //初始化布局
        LayoutInflater.from(context).inflate(R.layout.layout_match_type_tab_new, this, true);
        // These lookups work only because the layout was inflated into this view just before;
        // every later method relies on these fields being non-null.
        ll_root = (FrameLayout) findViewById(R.id.ll_root);
        cl1 = (ConstraintLayout) findViewById(R.id.cl1);
        cl2 = (ConstraintLayout) findViewById(R.id.cl2);
        cl3 = (ConstraintLayout) findViewById(R.id.cl3);
        cl4 = (ConstraintLayout) findViewById(R.id.cl4);
        tvName1 = (TextView) findViewById(R.id.tvName1);
        tvName2 = (TextView) findViewById(R.id.tvName2);
        tvName3 = (TextView) findViewById(R.id.tvName3);
        tvName4 = (TextView) findViewById(R.id.tvName4);
        iv_bg1 = (ImageView) findViewById(R.id.iv_bg1);
        iv_bg2 = (ImageView) findViewById(R.id.iv_bg2);
        iv_bg3 = (ImageView) findViewById(R.id.iv_bg3);
        iv_bg4 = (ImageView) findViewById(R.id.iv_bg4);
        iv_icon1 = (ImageView) findViewById(R.id.iv_icon1);
        iv_icon2 = (ImageView) findViewById(R.id.iv_icon2);
        iv_icon3 = (ImageView) findViewById(R.id.iv_icon3);
        iv_icon4 = (ImageView) findViewById(R.id.iv_icon4);
        {
            String type = "";
            // The order of these checks fixes the tab order: with DOTA2 disabled and the other
            // three enabled, slot 2 becomes CSGO and slot 3 becomes KOG.
            if (MatchESportConfig.isShowLOL()) {
                type = TextUtils.isEmpty(type) ? MatchEnum.LOL.desc : type;
                num++;
                nameList.add(MatchEnum.LOL.desc);
                iconList.add(R.drawable.icon_tab_lol);
                iconSelecList.add(R.drawable.icon_tab_lol_selec);
            }
            if (MatchESportConfig.isShowDOTA2()) {
                type = TextUtils.isEmpty(type) ? MatchEnum.DOTA.desc : type;
                num++;
                nameList.add(MatchEnum.DOTA.desc);
                iconList.add(R.drawable.icon_tab_dota2);
                iconSelecList.add(R.drawable.icon_tab_dota2_selec);
            }
            if (MatchESportConfig.isShowCSGO()) {
                type = TextUtils.isEmpty(type) ? MatchEnum.CS.desc : type;
                num++;
                nameList.add(MatchEnum.CS.desc);
                iconList.add(R.drawable.icon_tab_csgo);
                iconSelecList.add(R.drawable.icon_tab_csgo_selec);
            }
            if (MatchESportConfig.isShowKOG()) {
                type = TextUtils.isEmpty(type) ? MatchEnum.KOG.desc : type;
                num++;
                nameList.add(MatchEnum.KOG.desc);
                iconList.add(R.drawable.icon_tab_kog);
                iconSelecList.add(R.drawable.icon_tab_kog_selec);
            }
            // Runs after all four checks, so num and the lists are final before any slot is shown.
            initMatchType();
        }
        // Slot n is visible only when num is at least n, so a clickable slot always has a name at
        // index n minus one.
        cl1.setOnClickListener(v -> {
            setViewState(1);
            // The selection is drawn before the listener runs; nothing is sent when no listener is
            // set.
            if (listener != null) listener.tabSelected(nameList.get(0));
        });

        cl2.setOnClickListener(v -> {
            setViewState(2);
            if (listener != null) listener.tabSelected(nameList.get(1));
        });

        cl3.setOnClickListener(v -> {
            setViewState(3);
            if (listener != null) listener.tabSelected(nameList.get(2));
        });

        cl4.setOnClickListener(v -> {
            setViewState(4);
            if (listener != null) listener.tabSelected(nameList.get(3));
        });

        // Setting a click listener makes the container clickable, so taps outside the four slots
        // are consumed here and only logged.
        this.setOnClickListener(view -> LogUtil.log("拦截事件"));
        // Marks slot 1 as selected at start without calling the listener; with no enabled
        // category, the size checks in setViewState leave every slot unselected.
        setViewState(1);
    }

    /**
     * Hides all four slots first, then reveals slots 1 to num with their name and unselected icon,
     * so slots past num stay gone.
     */
    private void initMatchType() {
        cl1.setVisibility(GONE);
        cl2.setVisibility(GONE);
        cl3.setVisibility(GONE);
        cl4.setVisibility(GONE);
        // 界面显示
        if (num >= 1 && nameList.size() >= 1 && iconList.size() >= 1) {
            cl1.setVisibility(VISIBLE);
            tvName1.setText(nameList.get(0));
            iv_icon1.setBackgroundResource(iconList.get(0));
        }
        if (num >= 2 && nameList.size() >= 2 && iconList.size() >= 2) {
            cl2.setVisibility(VISIBLE);
            tvName2.setText(nameList.get(1));
            iv_icon2.setBackgroundResource(iconList.get(1));
        }
        if (num >= 3 && nameList.size() >= 3 && iconList.size() >= 3) {
            cl3.setVisibility(VISIBLE);
            tvName3.setText(nameList.get(2));
            iv_icon3.setBackgroundResource(iconList.get(2));
        }
        if (num >= 4 && nameList.size() >= 4 && iconList.size() >= 4) {
            cl4.setVisibility(VISIBLE);
            tvName4.setText(nameList.get(3));
            iv_icon4.setBackgroundResource(iconList.get(3));
        }
    }

    /**
     * Resets every slot to its unselected look, then marks only selectNum by making its background
     * and name visible and giving it the selected icon. Names of unselected slots are gone, so
     * only the selected tab shows text. A selectNum outside 1 to 4, or beyond the size of the
     * selected-icon list, leaves every slot unselected.
     */
    private void setViewState(int selectNum) {
        tvName1.setVisibility(GONE);
        tvName2.setVisibility(GONE);
        tvName3.setVisibility(GONE);
        tvName4.setVisibility(GONE);

        iv_bg1.setVisibility(INVISIBLE);
        iv_bg2.setVisibility(INVISIBLE);
        iv_bg3.setVisibility(INVISIBLE);
        iv_bg4.setVisibility(INVISIBLE);

        // Normal icons are restored first, so the slot selected before loses its selected icon.
        if (num >= 1 && iconList.size() >= 1) {
            iv_icon1.setBackgroundResource(iconList.get(0));
        }

        if (num >= 2 && iconList.size() >= 2) {
            iv_icon2.setBackgroundResource(iconList.get(1));
        }

        if (num >= 3 && iconList.size() >= 3) {
            iv_icon3.setBackgroundResource(iconList.get(2));
        }

        if (num >= 4 && iconList.size() >= 4) {
            iv_icon4.setBackgroundResource(iconList.get(3));
        }

        if (selectNum == 1 && iconSelecList.size() >= 1) {
            iv_bg1.setVisibility(VISIBLE);
            tvName1.setVisibility(VISIBLE);
            iv_icon1.setBackgroundResource(iconSelecList.get(0));
        } else if (selectNum == 2 && iconSelecList.size() >= 2) {
            iv_bg2.setVisibility(VISIBLE);
            tvName2.setVisibility(VISIBLE);
            iv_icon2.setBackgroundResource(iconSelecList.get(1));
        } else if (selectNum == 3 && iconSelecList.size() >= 3) {
            iv_bg3.setVisibility(VISIBLE);
            tvName3.setVisibility(VISIBLE);
            iv_icon3.setBackgroundResource(iconSelecList.get(2));
        } else if (selectNum == 4 && iconSelecList.size() >= 4) {
            iv_bg4.setVisibility(VISIBLE);
            tvName4.setVisibility(VISIBLE);
            iv_icon4.setBackgroundResource(iconSelecList.get(3));
        }
    }

    /**
     * 电竞分类数量
     */
    public int getNum() {
        // Fixed once construction ends; zero means that no slot is shown.
        return num;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        this.listener = listener;
    }

    /**
     * Description:选择监听
     */
    public interface OnMatchTabSelectedListener {
        void tabSelected(String name);
    }
}
