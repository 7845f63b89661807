package com.galvarel.app.base.common.statusbar;

import android.graphics.Color;

/**
 * 状态栏颜色计算
 */
public final class ColorUtil {

    /**
     * Mix two colors using alpha blending
     *
     * @param fg foreground ARGB color
     * @param bg background ARGB color
     * @return resulting ARGB color
     */
    public static int mixColor(int fg, int bg) {
        // Source-over blend of fg onto bg; the result is always opaque and bg's own alpha is
        // ignored.
        try {
            int sr = Color.red(fg);
            int sg = Color.green(fg);
            int sb = Color.blue(fg);
            // Unsigned shift keeps alpha in 0..255 even when the top bit is set.
            int sa = fg >>> 24;

            int dr = Color.red(bg);
            int dg = Color.green(bg);
            int db = Color.blue(bg);

            // Integer division truncates each term. Example: fg 0x80FF0000 (sa 128) over bg
            // 0xFF0000FF gives r 128, b 127, i.e. 0xFF80007F.
            int color_r = sr * sa / 255 + dr * (255 - sa) / 255;
            int color_g = sg * sa / 255 + dg * (255 - sa) / 255;
            int color_b = sb * sa / 255 + db * (255 - sa) / 255;

            // Each channel is at most 255, so the sum never carries into the next channel.
            return 0xff << 24 | (color_r << 16) + (color_g << 8) + color_b;
        } catch (Exception e) {
            e.printStackTrace();
            return bg;
        }
    }
}
