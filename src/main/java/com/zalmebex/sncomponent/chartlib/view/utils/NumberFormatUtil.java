package com.zalmebex.sncomponent.chartlib.view.utils;

import java.text.DecimalFormat;

public class NumberFormatUtil {

    /**
     * A fraction as a percentage with one decimal: 0.625 gives "62.5%".
     */
    public static String formattedDecimalToPercentage1(double decimal) {
        return new DecimalFormat("0.0%").format(decimal);
    }
}
