// Part of the working replacement for Banner 1.x (not served): the style and gravity values that
// the callers pass, with the 1.x numbers.
package com.youth.banner;

public class BannerConfig {
    /**
     * The library's NUM_INDICATOR and other styles are missing.
     */
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
