// Stand-in for the match player's bottom bar built on DKPlayer
// (com.dueeeke.videocontroller.component.match): the standard live bar plus a button naming the
// current video line, which opens the line choice.
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.component.LiveControlView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class MatchLiveControlView extends LiveControlView {

    protected TextView mDefinition;

    public MatchLiveControlView(@NonNull Context context) {
        this(context, null);
    }

    public MatchLiveControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchLiveControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefinition = new TextView(context);
        mDefinition.setTextColor(Color.WHITE);
        mDefinition.setGravity(Gravity.CENTER);
        mDefinition.setVisibility(GONE);
        int padding = PlayerUtils.dp2px(context, 8);
        mDefinition.setPadding(padding, 0, padding, 0);
        mBottomContainer.addView(mDefinition, mBottomContainer.getChildCount() - 1,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setDefinitionTxt(String definition) {
        mDefinition.setText(definition);
        mDefinition.setVisibility(VISIBLE);
    }

    public void setSelectDefinitionListener(OnClickListener listener) {
        mDefinition.setOnClickListener(listener);
    }
}
