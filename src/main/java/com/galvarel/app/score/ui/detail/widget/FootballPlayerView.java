/*
 * Inflates view_football_player into this LinearLayout and keeps references to the avatar, number
 * background, number text, name and the top and bottom event rows.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class FootballPlayerView extends LinearLayout {

    private AppCompatImageView ivAvatar;
    private View vNumBg;
    private TextView tvNum;
    private LinearLayout llTopEvents;
    private LinearLayout llBottomEvents;
    private TextView tvName;

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    List<ImageView> topImageViews = new ArrayList<>();

    List<ImageView> bottomImageViews = new ArrayList<>();


    public FootballPlayerView(Context context) {
        this(context, null);
    }

    public FootballPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The other two constructors delegate to the three-argument one, which calls this, so each
     * instance inflates once. findViewById returns null for any id that the layout lacks.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_football_player, this);
        ivAvatar = findViewById(R.id.ivAvatar);
        vNumBg = findViewById(R.id.vNumBg);
        tvNum = findViewById(R.id.tvNum);
        llTopEvents = findViewById(R.id.llTopEvents);
        llBottomEvents = findViewById(R.id.llBottomEvents);
        tvName = findViewById(R.id.tvName);

        // Both event rows are emptied right after inflation, so any children declared for them in
        // the layout are removed before the view is ever shown.
        llTopEvents.removeAllViews();

        llBottomEvents.removeAllViews();
    }
}
