/*
 * Two-tab header whose tabs report the fixed codes 55 and 66. A tap on either tab first notifies
 * the listener registered through addRightClickListener. It then repaints both tabs so only the
 * tapped one is highlighted. The view starts with tab 55 highlighted. A separate rule icon and
 * label can be shown or hidden together, and the icon can take its own click listener.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.news.R;

public class MaterialTabLayout extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private TextView tvTab5;
    private TextView tvTab6;
    private ImageView ivDesc;
    private TextView tvDesc;
    private onMaterialClickListener rightListener;

    public MaterialTabLayout(Context context) {
        this(context, null);
    }

    public MaterialTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.expert_celebrity_tab_layout, this, true);
        tvTab5 = findViewById(R.id.tv_tab_5);
        tvTab5.setOnClickListener(this);
        tvTab6 = findViewById(R.id.tv_tab_6);
        tvTab6.setOnClickListener(this);

        ivDesc = findViewById(R.id.iv_show_desc);
        tvDesc = findViewById(R.id.tv_show_desc);

        // Runs during construction, before any listener exists, so the first highlight notifies no
        // one.
        onSelectRight(55);
    }

    /**
     * Must be called before either tab can be tapped, because onClick calls this listener without
     * a null check.
     */
    public void addRightClickListener(onMaterialClickListener rightClickListener) {
        this.rightListener = rightClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.tv_tab_5) {
            rightListener.onItemClick(v, 55);
            onSelectRight(55);
        } else if (v.getId() == R.id.tv_tab_6) {
            rightListener.onItemClick(v, 66);
            onSelectRight(66);
        }
    }

    /**
     * Both tabs are first reset to the skin color with no background. Then only the tab matching
     * the code gets white text and the highlight drawable. Any code other than 55 or 66 leaves
     * both tabs unhighlighted.
     */
    private void onSelectRight(int statue) {
        tvTab5.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
        tvTab6.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));

        tvTab5.setBackground(null);
        tvTab6.setBackground(null);

        if (statue == 55) {
            tvTab5.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            tvTab5.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_send_gift_unselected));
        } else if (statue == 66) {
            tvTab6.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            tvTab6.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_send_gift_unselected));
        }
    }

    /**
     * The listener goes on the icon only; tvDesc does not receive it.
     */
    public void addDialogShowListener(View.OnClickListener listener) {
        if (this.ivDesc != null) {
            this.ivDesc.setOnClickListener(listener);
        }
    }

    public void showRuleIcon(boolean show) {
        this.ivDesc.setVisibility(show ? VISIBLE : GONE);
        this.tvDesc.setVisibility(show ? VISIBLE : GONE);
    }

    public interface onMaterialClickListener {
        void onItemClick(View v, int showType);
    }
}
