/*
 * Shows four ranking types in a Selector and moves decoration images to match the chosen one.
 * Picking an item toggles the left, center and right images by index and slides the background
 * image right by one dp_40 step per index. Only then does it pass the index to the listener set
 * through setOnItemClickListener. Callers read the current choice back with getTypeSelected.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.news.R;

/**
 * 新手排行Tab
 */
public class MaterialRankTab extends FrameLayout {
    private Selector selectorType;
    private Selector.OnItemClickListener listener;

    private ImageView ivLeft, ivRight, ivCenter, ivBG;

    public MaterialRankTab(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MaterialRankTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialRankTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.material_new_player_rank_tab, this, true);
        selectorType = (Selector) findViewById(R.id.selector_rank);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivCenter = (ImageView) findViewById(R.id.iv_center);
        ivBG = (ImageView) findViewById(R.id.bg_01);

        // Hidden at start to match the index 0 layout, because the first item is selected before
        // the click listener is attached.
        ivLeft.setVisibility(View.GONE);
        selectorType.setItems(new String[] {
                AppUtils.getString(R.string.info_ming_jia),
                AppUtils.getString(R.string.info_match_win_rate),
                AppUtils.getString(R.string.info_match_in_return),
                AppUtils.getString(R.string.mtl_con_red),
        });
        selectorType.setSelectItem(0);

        selectorType.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int index) {
                //显示控制
                if (index == 0) {
                    ivLeft.setVisibility(View.GONE);
                    ivCenter.setVisibility(VISIBLE);
                    ivRight.setVisibility(VISIBLE);
                } else if (index == 1) {
                    ivRight.setVisibility(VISIBLE);
                    ivCenter.setVisibility(GONE);
                    ivLeft.setVisibility(GONE);
                } else if (index == 2) {
                    ivLeft.setVisibility(VISIBLE);
                    ivCenter.setVisibility(GONE);
                    ivRight.setVisibility(GONE);
                } else if (index == 3) {
                    ivRight.setVisibility(GONE);
                    ivCenter.setVisibility(VISIBLE);
                    ivLeft.setVisibility(VISIBLE);
                }


                // The offset is the dp_40 dimension in pixels times the index, truncated to int.
                // With dp_40 at 120 pixels, index 3 gives a left margin of 360.
                setLayoutMargin((int) (AppUtils.getDimension(R.dimen.dp_40) * index));

                // The outside listener is optional and runs after the images and background have
                // already been updated.
                if (listener != null) {
                    listener.onItem(index);
                }
            }
        });
    }

    /**
     * 获取排行类型的选中位置
     */
    public int getTypeSelected() {
        return selectorType.getCurrentSelected();
    }

    public void setOnItemClickListener(Selector.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The cast requires ivBG's parent to use FrameLayout.LayoutParams. The changed params are set
     * back so the new margin takes effect.
     */
    private void setLayoutMargin(int margin){
        if(ivBG != null){
            LayoutParams layoutParams = (LayoutParams) ivBG.getLayoutParams();
            layoutParams.leftMargin = margin;
            ivBG.setLayoutParams(layoutParams);
        }
    }
}
