/*
 * Shows a small tag that pairs a circle name with its logo: the constructors chain to the
 * three-argument one, which inflates the layout into this LinearLayout and caches both child
 * views, and setData then fills them.
 */
package com.galvarel.app.base.information.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;

public class CircleTag extends LinearLayout {
    public CircleTag(Context context) {
        this(context, null);
    }

    public CircleTag(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTag(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_circle_tag, this);
        ivCircleLogo = findViewById(R.id.ivCircleLogo);
        tvCircleName = findViewById(R.id.tvCircleName);
    }

    private ImageView ivCircleLogo;
    private TextView tvCircleName;

    /**
     * The name is set as plain text, while the logo URL goes to ImgLoadUtil's team-logo loader,
     * which puts it into the cached image view.
     */
    public void setData(String circleName, String circleLogo) {
        tvCircleName.setText(circleName);
        ImgLoadUtil.loadWrapTeamLogo(getContext(), circleLogo, ivCircleLogo);
    }
}
