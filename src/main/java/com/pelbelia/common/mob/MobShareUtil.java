/*
 * Builds one plain-text message from a ShareData and opens the system chooser for it from the
 * application context. The chooser is titled with the platform's display name.
 */
package com.pelbelia.common.mob;

import android.content.Intent;
import android.text.TextUtils;

import com.pelbelia.common.CommonAppContext;

/**
 * Shares through Android's share sheet: title, description and link as text. The sheet reports no
 * outcome, so handing it over counts as success.
 */
public class MobShareUtil {

    public void execute(String platformType, ShareData data, MobCallback callback) {
        // The text holds the title, then the description only when it is non-empty, then the link,
        // each on its own line. For example, title "A" with no description and link "u" gives "A",
        // a newline, then "u".
        StringBuilder text = new StringBuilder(data.getTitle());
        if (!TextUtils.isEmpty(data.getDes())) {
            text.append('\n').append(data.getDes());
        }
        text.append('\n').append(data.getWebUrl());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, data.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        // FLAG_ACTIVITY_NEW_TASK is needed because the chooser is started from the application
        // context, not from an activity.
        Intent chooser = Intent.createChooser(send, MobBean.nameOf(platformType)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(chooser);
        if (callback != null) {
            callback.onSuccess(null);
            callback.onFinish();
        }
    }
}
