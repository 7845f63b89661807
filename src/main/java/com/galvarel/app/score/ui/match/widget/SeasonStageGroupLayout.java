/*
 * Builds a horizontal row of equal-width TextViews, one per SeasonStageGroup, and keeps one of
 * them styled as selected. setData rebuilds the row from scratch and records each view in
 * buttonList in display order. It then clicks the first view, so the row starts with group 0
 * selected. Each click handler keeps its own index and group, restyles every view in buttonList,
 * and then passes the group and index to the OnGroupItemListener. The initial click happens inside
 * setData, so setGroupItemListener must be called first for group 0 to reach the listener.
 */
package com.galvarel.app.score.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.api.data.SeasonStageGroup;
import com.galvarel.app.score.R;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SeasonStageGroupLayout extends LinearLayout {
    public SeasonStageGroupLayout(Context context) {
        super(context);
        init();
    }

    public SeasonStageGroupLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeasonStageGroupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Holds the views in the same order as the data given to setData, because click handlers find
     * their siblings here by index; it is cleared together with removeAllViews so the two never
     * disagree.
     */
    private List<TextView> buttonList = new ArrayList<>();

    /**
     * A null or empty list leaves the row empty and skips the default selection.
     */
    public void setData(List<SeasonStageGroup> data) {
        removeAllViews();
        buttonList.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                final int index = i;
                SeasonStageGroup group = data.get(i);
                // A width of 0 with weight 1 splits the row evenly, so three groups each get a
                // third of the space left after margins.
                LayoutParams params = new LayoutParams(0, DisplayUtil.dip2px(getContext(), 32));
                params.weight = 1;
                // Only the first view gets a left margin, so the row has 12dp at both outer edges
                // and gaps between views stay at 12dp rather than 24dp.
                if (i == 0) {
                    params.leftMargin = DisplayUtil.dip2px(getContext(), 12);
                    params.rightMargin = DisplayUtil.dip2px(getContext(), 12);
                } else {
                    params.rightMargin = DisplayUtil.dip2px(getContext(), 12);
                }

                params.topMargin = DisplayUtil.dip2px(getContext(), 10);
                params.bottomMargin = DisplayUtil.dip2px(getContext(), 10);

                TextView button = new TextView(getContext());
                button.setText(group.getGroupName());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                button.setTag(group);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundResource(R.drawable.score_select_drawable);
                button.setSelected(false);
                button.setTextColor(Color.parseColor("#959db0"));
                button.setLayoutParams(params);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a click does nothing, not even the selection
                        // restyling.
                        if (onClickListener != null) {
                            if (index < buttonList.size()) {
                                buttonList.get(index).setSelected(true);
                                buttonList.get(index).setTextColor(Color.parseColor("#ffffff"));
                            }
                            for (int j = 0; j < buttonList.size(); j++) {
                                if (j != index) {
                                    buttonList.get(j).setSelected(false);
                                    buttonList.get(j).setTextColor(Color.parseColor("#959db0"));
                                }
                            }

                            onClickListener.onClick(group, index);
                        }
                    }
                });
                addView(button);

                buttonList.add(button);
            }

            if (buttonList.size() > 0) {
                buttonList.get(0).setSelected(true);
                buttonList.get(0).setTextColor(Color.parseColor("#ffffff"));
                // The click repeats the styling above and reports group 0, but only when a
                // listener is already set.
                buttonList.get(0).performClick();
            }
        }
    }

    private OnGroupItemListener onClickListener;

    public void setGroupItemListener(OnGroupItemListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnGroupItemListener {
        void onClick(SeasonStageGroup group, int index);
    }
}
