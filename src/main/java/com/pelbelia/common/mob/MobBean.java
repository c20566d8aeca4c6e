/*
 * Builds the entries of a share window from a list of platform codes by matching each code against
 * three parallel tables of code, name string and icon. getLiveShareTypeList turns the configured
 * codes into entries, and nameOf gives the share sheet a title for a code. Both go through
 * indexOf, so a code outside the tables yields no entry, or only the generic share title.
 */
package com.pelbelia.common.mob;

import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a share window: its type (a platform, "link" or "edit_live_info"), name and icon.
 */
public class MobBean {

    /**
     * Parallel tables: one index gives a code, its name string and its icon, so all three must
     * keep the same length and order.
     */
    private static final String[] TYPES = {"wx", "wchat", "qq"};
    private static final int[] NAMES = {R.string.share_wx, R.string.share_wchat, R.string.share_qq};
    private static final int[] ICONS = {R.drawable.icon_share_wx, R.drawable.icon_share_wchat, R.drawable.icon_share_qq};

    private String type;
    private int name;
    private int icon1;

    /** The entries of the platforms the config names, in its order; unknown ones are left out. */
    public static List<MobBean> getLiveShareTypeList(String[] shareTypes) {
        List<MobBean> list = new ArrayList<>();
        if (shareTypes != null) {
            for (String shareType : shareTypes) {
                int i = indexOf(shareType);
                if (i >= 0) {
                    MobBean bean = new MobBean();
                    bean.setType(shareType);
                    bean.setName(NAMES[i]);
                    bean.setIcon1(ICONS[i]);
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * The display name for a code, or the generic share string when the code is not in TYPES; for
     * example, null or "link" get the generic string.
     */
    static String nameOf(String type) {
        int i = indexOf(type);
        return CommonAppContext.sInstance.getString(i >= 0 ? NAMES[i] : R.string.share_to);
    }

    /**
     * Linear search using equals on the table entry, so a null type matches nothing and gives -1.
     */
    private static int indexOf(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getIcon1() {
        return icon1;
    }

    public void setIcon1(int icon1) {
        this.icon1 = icon1;
    }
}
