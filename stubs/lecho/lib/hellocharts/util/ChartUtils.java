// Stand-in for hellocharts' ChartUtils as the app's modified copy has it: the served 1.5.8 members
// its renderers call, plus dp2px(Context, int).
package lecho.lib.hellocharts.util;

import android.content.Context;
import android.graphics.Color;

public abstract class ChartUtils {

    public static final int DEFAULT_COLOR = Color.parseColor("#DFDFDF");
    public static final int DEFAULT_DARKEN_COLOR = Color.parseColor("#DDDDDD");

    public static int dp2px(float density, int dp) {
        return dp == 0 ? 0 : (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context.getResources().getDisplayMetrics().density, dp);
    }

    public static int sp2px(float scaledDensity, int sp) {
        return sp == 0 ? 0 : (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * The same colour, a little more saturated and darker, with its alpha kept.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        int alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.min(hsv[1] * 1.1f, 1.0f);
        hsv[2] = hsv[2] * 0.9f;
        int darken = Color.HSVToColor(hsv);
        return Color.argb(alpha, Color.red(darken), Color.green(darken), Color.blue(darken));
    }
}
