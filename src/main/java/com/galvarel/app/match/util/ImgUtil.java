/*
 * Builds solid-colour rectangle backgrounds with rounded corners, sized in dp and converted to
 * pixels through DpUtil.dp2px. One overload applies a single radius to every corner, and the other
 * applies a separate radius to each corner. Both return null if building the drawable throws.
 */
package com.galvarel.app.match.util;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.Nullable;

public class ImgUtil {

    /**
     * 获取带圆角的GradientDrawable
     */
    public static GradientDrawable getCornerDrawable(int bgColor, int radiusDp) {
        try {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.RECTANGLE);
            d.setColor(bgColor);
            // The radius is given in dp and converted to pixels here, so the same value looks the
            // same size on screens of any density.
            d.setCornerRadius(DpUtil.dp2px(radiusDp));
            return d;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取四个角不同的圆角GradientDrawable
     * @param bgColor 颜色
     * @param radiusDp 左上，右上，右下，左下
     */
    @Nullable
    public static GradientDrawable getCornerDrawable(int bgColor, float[] radiusDp) {
        try {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.RECTANGLE);
            d.setColor(bgColor);
            // Any array that is not exactly four long is ignored, leaving square corners rather
            // than failing. setCornerRadii takes an x,y pair per corner, so each dp value is
            // written twice: {8,8,0,0} rounds only the top-left and top-right corners.
            if (radiusDp != null && radiusDp.length == 4) {
                float[] radius = new float[] {
                        DpUtil.dp2px(radiusDp[0]), DpUtil.dp2px(radiusDp[0]),
                        DpUtil.dp2px(radiusDp[1]), DpUtil.dp2px(radiusDp[1]),
                        DpUtil.dp2px(radiusDp[2]), DpUtil.dp2px(radiusDp[2]),
                        DpUtil.dp2px(radiusDp[3]), DpUtil.dp2px(radiusDp[3])
                };
                d.setCornerRadii(radius);
            }
            return d;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
