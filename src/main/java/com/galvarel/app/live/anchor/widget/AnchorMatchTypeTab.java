/*
 * Top tab strip of up to four sport types, built from AnchorSortConfig flags in a fixed order:
 * football, basketball, tennis, baseball. init fills three parallel lists and the count num.
 * initMatchType then shows one slot per enabled sport, and setViewState highlights a single slot.
 * Slot n always maps to list index n-1, so a click on slot n reports nameList.get(n-1) to the
 * listener. Slot 1 is selected during construction before any listener can be set.
 */
package com.galvarel.app.live.anchor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvarel.app.base.config.anchor.AnchorSortConfig;
import com.galvarel.app.live.R;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.utils.LogUtil;

//顶部赛事控件
public class AnchorMatchTypeTab extends FrameLayout {

    /**
     * The three lists are filled together and stay index-aligned, with one entry per enabled
     * sport.
     */
    private List<String> nameList = new ArrayList<>();//赛事名称集合
    private List<Integer> iconList = new ArrayList<>();//赛事图标集合
    private List<Integer> iconSelecList = new ArrayList<>();//赛事图标被选中集合

    /**
     * Count of enabled sports, from 0 to 4; it equals each list's size and sets how many slots are
     * shown.
     */
    private int num = 0;

    private FrameLayout ll_root;
    private ConstraintLayout cl1, cl2, cl3, cl4;
    private ImageView iv_bg1, iv_bg2, iv_bg3, iv_bg4;
    private ImageView iv_icon1, iv_icon2, iv_icon3, iv_icon4;
    private TextView tvName1, tvName2, tvName3, tvName4;
    private OnMatchTabSelectedListener listener;

    /**
     * All three constructors run init, so the tab is built whichever one is used.
     */
    public AnchorMatchTypeTab(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AnchorMatchTypeTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnchorMatchTypeTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_match_type_tab, this, true);

        ll_root = findViewById(R.id.ll_root);
        cl1 = findViewById(R.id.cl1);
        cl2 = findViewById(R.id.cl2);
        cl3 = findViewById(R.id.cl3);
        cl4 = findViewById(R.id.cl4);
        tvName1 = findViewById(R.id.tvName1);
        tvName2 = findViewById(R.id.tvName2);
        tvName3 = findViewById(R.id.tvName3);
        tvName4 = findViewById(R.id.tvName4);

        iv_bg1 = findViewById(R.id.iv_bg1);
        iv_bg2 = findViewById(R.id.iv_bg2);
        iv_bg3 = findViewById(R.id.iv_bg3);
        iv_bg4 = findViewById(R.id.iv_bg4);
        iv_icon1 = findViewById(R.id.iv_icon1);
        iv_icon2 = findViewById(R.id.iv_icon2);
        iv_icon3 = findViewById(R.id.iv_icon3);
        iv_icon4 = findViewById(R.id.iv_icon4);
        // Order matters: with football off and basketball on, basketball takes index 0 and fills
        // slot 1.
        if(AnchorSortConfig.isShowFootBall()){
            num++;
            nameList.add("足球");
            iconList.add(R.drawable.icon_zuqiu_n);
            iconSelecList.add(R.drawable.icon_zuqiu_s);
        }
        if(AnchorSortConfig.isShowBasketBall()){
            num++;
            nameList.add("篮球");
            iconList.add(R.drawable.icon_lanqiu_n);
            iconSelecList.add(R.drawable.icon_lanqiu_s);
        }
        if(AnchorSortConfig.isShowTennisBall()){
            num++;
            nameList.add("网球");
            iconList.add(R.drawable.icon_wamgqiu_n);
            iconSelecList.add(R.drawable.icon_wamgqiu_s);
        }
        if(AnchorSortConfig.isShowBaseball()){
            num++;
            nameList.add("棒球");
            iconList.add(R.drawable.icon_bangqiu_n);
            iconSelecList.add(R.drawable.icon_bangqiu_s);
        }

        // The background changes only for two or three sports; one or four keep the layout's
        // default.
        if(num == 2){
            ll_root.setBackgroundResource(R.drawable.icon_match_type_bg_2);
        }else if(num == 3){
            ll_root.setBackgroundResource(R.drawable.icon_match_type_bg_2);
        }
        initMatchType();
        // Each handler updates the visuals before notifying the listener. The lookup is wrapped so
        // an index past the enabled count is logged rather than thrown.
        cl1.setOnClickListener(v -> {
            setViewState(1);
            if (listener != null){
                try {
                    listener.tabSelected(nameList.get(0));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        cl2.setOnClickListener(v -> {
            setViewState(2);
            if (listener != null) {
                try {
                    listener.tabSelected(nameList.get(1));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        cl3.setOnClickListener(v -> {
            setViewState(3);
            if (listener != null) {
                try {
                    listener.tabSelected(nameList.get(2));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        cl4.setOnClickListener(v -> {
            setViewState(4);
            if (listener != null) {
               try {
                   listener.tabSelected(nameList.get(3));
               }catch (Exception e){
                   e.printStackTrace();
               }

            }
        });
        // The root's own listener consumes taps that miss the four slots, so they do not reach
        // views underneath; it only logs.
        setOnClickListener(v -> {
            LogUtil.log("拦截事件");
        });
        // Selects slot 1 at start. With num 0, iconSelecList.get(0) fails on the empty list and
        // the exception is caught inside setViewState.
        setViewState(1);
    }

    /**
     * Hides all four slots, then reveals one per enabled sport. With num 3, slots 1 to 3 show a
     * name and normal icon, and slot 4 stays GONE.
     */
    private void initMatchType() {
        cl1.setVisibility(View.GONE);
        cl2.setVisibility(View.GONE);
        cl3.setVisibility(View.GONE);
        cl4.setVisibility(View.GONE);
        try {
            if (num >= 1) {
                cl1.setVisibility(View.VISIBLE);
                tvName1.setText(nameList.get(0));
                iv_icon1.setImageResource(iconList.get(0));
            }
            if (num >= 2) {
                cl2.setVisibility(View.VISIBLE);
                tvName2.setText(nameList.get(1));
                iv_icon2.setImageResource(iconList.get(1));
            }
            if (num >= 3) {
                cl3.setVisibility(View.VISIBLE);
                tvName3.setText(nameList.get(2));
                iv_icon3.setImageResource(iconList.get(2));
            }
            if (num >= 4) {
                cl4.setVisibility(View.VISIBLE);
                tvName4.setText(nameList.get(3));
                iv_icon4.setImageResource(iconList.get(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every slot to unselected first: name GONE, background INVISIBLE and the normal icon
     * on enabled slots. Then it marks selectNum, so only one slot looks selected and only that
     * slot shows its name. Example: selectNum 2 with num 3 shows iv_bg2, tvName2 and the selected
     * icon at index 1, while slots 1 and 3 keep only their normal icons. A selectNum outside 1 to
     * 4 leaves every slot unselected.
     */
    private void setViewState(int selectNum) {
        try {
            tvName1.setVisibility(GONE);
            tvName2.setVisibility(GONE);
            tvName3.setVisibility(GONE);
            tvName4.setVisibility(GONE);
            iv_bg1.setVisibility(INVISIBLE);
            iv_bg2.setVisibility(INVISIBLE);
            iv_bg3.setVisibility(INVISIBLE);
            iv_bg4.setVisibility(INVISIBLE);
            if (num >= 1) {
                iv_icon1.setImageResource(iconList.get(0));
            }
            if (num >= 2) {
                iv_icon2.setImageResource(iconList.get(1));
            }
            if (num >= 3) {
                iv_icon3.setImageResource(iconList.get(2));
            }
            if (num >= 4) {
                iv_icon4.setImageResource(iconList.get(3));
            }
            if (selectNum == 1) {
                iv_bg1.setVisibility(VISIBLE);
                tvName1.setVisibility(VISIBLE);
                iv_icon1.setImageResource(iconSelecList.get(0));
            } else if (selectNum == 2) {
                iv_bg2.setVisibility(VISIBLE);
                tvName2.setVisibility(VISIBLE);
                iv_icon2.setImageResource(iconSelecList.get(1));
            } else if (selectNum == 3) {
                iv_bg3.setVisibility(VISIBLE);
                tvName3.setVisibility(VISIBLE);
                iv_icon3.setImageResource(iconSelecList.get(2));
            } else if (selectNum == 4) {
                iv_bg4.setVisibility(VISIBLE);
                tvName4.setVisibility(VISIBLE);
                iv_icon4.setImageResource(iconSelecList.get(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only init changes num, so this value is fixed once the view is built.
     */
    public int getNum(){
        return  num;
    }
    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 顶部item 点击选中事件
     */
    public interface OnMatchTabSelectedListener {
        /**
         * Receives the chosen sport's display name, not its slot index.
         */
        void tabSelected(String name);
    }

}
