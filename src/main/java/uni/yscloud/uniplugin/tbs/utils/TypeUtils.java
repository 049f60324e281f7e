/*
 * Turns a colour string into an int with Color.parseColor, returning the given default for null or
 * unparseable input such as 'red-ish'.
 */
package uni.yscloud.uniplugin.tbs.utils;

import android.graphics.Color;

public class TypeUtils {
    /*解析颜色，为空或无法解析时返回默认值*/
    public static int getColor(String color, int defaultColor) {
        if (color == null) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
