/*
 * Draws a two- or three-part ratio bar of win, draw and loss counts across the screen width, with
 * an optional remark line below it. The bar is filled by one call to an init overload: the
 * three-count overload uses fragment_progress and the two-count overload uses
 * fragment_progress_basketball. Each call inflates its layout into this view, so init is meant to
 * be called once per instance.
 */
package com.galvarel.app.score.component.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zalsabex.supportappcompat.widget.SkinCompatLinearLayout;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.score.R;

// 自定义View，胜平负比例进度条
public class IntegralProgress extends SkinCompatLinearLayout {

    /**
     * Kept from the constructor because init needs it later for the inflater and for DisplayUtil's
     * screen and dp conversions.
     */
    Context context;

    public IntegralProgress(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public IntegralProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public IntegralProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Sets the three count labels and the remark, then sizes the win and loss segments in
     * proportion to the counts.
     */
    public void init(int sheng, int ping, int fu, SpannableStringBuilder htmlText) {
        LayoutInflater _layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout directly to this view, so the returned
        // view is this layout and the lookups below search it.
        View conentView = _layoutInflater.inflate(
                R.layout.fragment_progress, this);

        TextView tv_sheng = conentView.findViewById(R.id.tv_sheng);
        TextView tv_fu = conentView.findViewById(R.id.tv_fu);
        TextView tv_ping = conentView.findViewById(R.id.tv_ping);
        TextView tv_remark = conentView.findViewById(R.id.tv_remark);
        LinearLayout ll_sheng = conentView.findViewById(R.id.sheng);
        LinearLayout ll_fu = conentView.findViewById(R.id.fu);

        tv_sheng.setText(sheng+"胜");
        tv_fu.setText(fu+"负");
        tv_ping.setText(ping+"平");
        tv_remark.setText(htmlText);
        // A null remark hides the line entirely instead of leaving an empty gap.
        if (htmlText == null) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setVisibility(View.VISIBLE);
        }

        // The bar spans the screen width minus a fixed 32dp, not this view's measured width, so it
        // assumes the bar sits across the full screen with that total margin.
        int width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px( 32 );
        int spf = sheng;
        int spf2 = fu;
        int spf3 = ping;

        // Zero counts are raised to 1, so the divisor below is never zero and an empty category
        // still gets a thin segment.
        if (spf == 0) {
            spf = 1;
        }
        if (spf2 == 0) {
            spf2 = 1;
        }
        if (spf3 == 0) {
            spf3 = 1;
        }

        // For example, with width 1000, 3 wins, 0 draws and 1 loss, the counts become 3, 1 and 1
        // with a sum of 5, giving sWidth 600 and fWidth 200; integer division rounds down.
        int sWidth = (width * spf) / (spf + spf3 + spf2);
        int fWidth = (width * spf2) / (spf + spf3 + spf2);
        Log.d("printspf", "sWidth:" + sWidth
                + ",fWidth:" + fWidth + ",spf:" + spf + "," + spf3 + "," + spf2);

        // Only the win and loss containers get explicit widths; the draw segment's width is not
        // set here and is left to the inflated layout.
        ViewGroup.LayoutParams sLayout = ll_sheng.getLayoutParams();
        sLayout.width = sWidth;
        ll_sheng.setLayoutParams(sLayout);

        ViewGroup.LayoutParams fLayout = ll_fu.getLayoutParams();
        fLayout.width = fWidth;
        ll_fu.setLayoutParams(fLayout);

    }

    /**
     * Two-segment variant with no draw count: the bar is split between wins and losses only, using
     * the basketball layout.
     */
    public void init(int sheng, int fu, SpannableStringBuilder htmlText) {
        LayoutInflater _layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = _layoutInflater.inflate(
                R.layout.fragment_progress_basketball, this);

        TextView tv_sheng = conentView.findViewById(R.id.tv_sheng);
        TextView tv_fu = conentView.findViewById(R.id.tv_fu);
        TextView tv_ping = conentView.findViewById(R.id.tv_ping);
        TextView tv_remark = conentView.findViewById(R.id.tv_remark);
        LinearLayout ll_sheng = conentView.findViewById(R.id.sheng);
        LinearLayout ll_fu = conentView.findViewById(R.id.fu);

        tv_sheng.setText(sheng+"胜");
        tv_fu.setText(fu+"负");
        tv_remark.setText(htmlText);
        if (htmlText == null) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setVisibility(View.VISIBLE);
        }

        int width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px( 32 );
        int spf = sheng;
        int spf2 = fu;

        // As in the three-count overload, zero becomes 1, so 0 wins and 0 losses give an even
        // split. With width 1000, 0 wins and 4 losses, the values become 1 and 4, giving widths
        // 200 and 800.
        if (spf == 0) {
            spf = 1;
        }
        if (spf2 == 0) {
            spf2 = 1;
        }

        int sWidth = (width * spf) / (spf + spf2);
        int fWidth = (width * spf2) / (spf + spf2);

        ViewGroup.LayoutParams sLayout = ll_sheng.getLayoutParams();
        sLayout.width = sWidth;
        ll_sheng.setLayoutParams(sLayout);

        ViewGroup.LayoutParams fLayout = ll_fu.getLayoutParams();
        fLayout.width = fWidth;
        ll_fu.setLayoutParams(fLayout);

    }
}
