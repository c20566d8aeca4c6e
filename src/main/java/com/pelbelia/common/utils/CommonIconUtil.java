/*
 * Maps a user's sex code to a drawable id; unknown codes such as 0 also get the male icon.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.R;

public class CommonIconUtil {

    /** The icon of a sex: 2 female, otherwise male. */
    public static int getSexIcon(int sex) {
        return sex == 2 ? R.drawable.icon_sex_female : R.drawable.icon_sex_male;
    }
}
