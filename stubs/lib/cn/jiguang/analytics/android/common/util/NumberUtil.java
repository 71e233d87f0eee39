// Stand-in for a JAnalytics SDK util (not served by any registry): only the members the cn/jiguang files call.
package cn.jiguang.analytics.android.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {

    private NumberUtil() {
    }

    /** The value rounded half up to the given number of decimals. */
    public static double round(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
