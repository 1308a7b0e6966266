/*
 * Abstract holder of one public static, non-final int value.
 */
package resids;

public abstract class StyleResIds {
    public static int styleResId = 2131755287;
}
