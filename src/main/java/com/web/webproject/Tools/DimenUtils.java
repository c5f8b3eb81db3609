/*
 * Converts dp to pixels with rounding: 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
 */
package com.web.webproject.Tools;

import android.content.Context;

public class DimenUtils {
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
