/*
 * Draws a match result string as one or two colored badges with the text over them. setText picks
 * a layout from the string. A one-character result uses the single text and the center image. The
 * cancel string uses the multi text with the center image. Any other string uses the multi text
 * with left and right images colored from its first two characters. getColorByResult maps a
 * character or string to one of four colors, falling back to grey, and an empty or null string
 * hides the whole view.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.news.R;

public class MaterialResultView extends FrameLayout {
    private ImageView ivLeft;
    private ImageView ivRight;
    private ImageView ivCenter;
    private TextView tvSingle;
    private TextView tvMulti;

    /**
     * Colors for win, loss, draw and everything else, applied as tint filters on the badge images.
     */
    private int colorWin = Color.parseColor("#ff5d5d");
    private int colorLost = Color.parseColor("#3ca5ff");
    private int colorDrow = Color.parseColor("#559b05");
    private int colorBan = Color.parseColor("#bbbbbb");

    public MaterialResultView(@NonNull Context context) {
        super(context);
        init();
    }

    public MaterialResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_material_match_result, this, true);

        ivLeft = findViewById(R.id.iv_01);
        ivRight = findViewById(R.id.iv_02);
        ivCenter = findViewById(R.id.iv_03);
        tvSingle = findViewById(R.id.tv_01);
        tvMulti = findViewById(R.id.tv_02);

        // Posted so it runs after layout, when getWidth returns the measured width. Each
        // half-image gets negative padding of half that width on its inner side, so a width of 200
        // gives the left image right padding -100 and the right image left padding -100.
        post(new Runnable() {
            @Override
            public void run() {
                ivLeft.setPadding(0,0, -(int)(getWidth()/2F),0);
                ivRight.setPadding(-(int) (getWidth()/2F), 0,0,0);
            }
        });
    }

    private void setSingleTextSize(float sizeDp) {
        tvSingle.setTextSize(sizeDp);
    }

    private void setMultiTextSize(float sizeDp) {
        tvMulti.setTextSize(sizeDp);
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The length check comes first, so a one-character string is never compared against
            // the cancel string.
            if (text.length() == 1) {
                //单个字符 胜平负
                tvMulti.setVisibility(GONE);
                tvSingle.setVisibility(VISIBLE);
                ivCenter.setVisibility(VISIBLE);
                ivLeft.setVisibility(GONE);
                ivRight.setVisibility(GONE);

                tvSingle.setText(text);
                ivCenter.setColorFilter(getColorByResult(text));
            } else if (AppUtils.getString(R.string.info_cancel).equals(text)){
                //取消
                tvMulti.setVisibility(VISIBLE);
                tvSingle.setVisibility(GONE);
                ivCenter.setVisibility(VISIBLE);
                ivLeft.setVisibility(GONE);
                ivRight.setVisibility(GONE);

                tvMulti.setText(text);
                ivCenter.setColorFilter(getColorByResult(text));
            } else {
                //两个字符
                tvMulti.setVisibility(VISIBLE);
                tvSingle.setVisibility(GONE);
                ivCenter.setVisibility(GONE);
                ivLeft.setVisibility(VISIBLE);
                ivRight.setVisibility(VISIBLE);

                tvMulti.setText(text);
                // Only the first two characters set badge colors; a longer string still shows in
                // full in tvMulti, but its extra characters color nothing.
                char[] result = text.toCharArray();
                ivLeft.setColorFilter(getColorByResult(String.valueOf(result[0])));
                ivRight.setColorFilter(getColorByResult(String.valueOf(result[1])));
            }
        }
    }

    private int getColorByResult(String result) {
        int color = 0;
        if (result.equals(AppUtils.getString(R.string.info_match_win))) {
            color = colorWin;
        } else if (result.equals(AppUtils.getString(R.string.info_match_lose))) {
            color = colorLost;
        } else if (result.equals(AppUtils.getString(R.string.info_match_go))) {
            color = colorDrow;
        } else {
            color = colorBan;
        }

        return color;
    }
};
