/*
 * Decides whether an update is needed and asks the user about it. isLatest compares dotted version
 * strings part by part. showDialog opens the download link on confirm; for a forced update, a
 * refusal closes the calling activity.
 */
package com.pelbelia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.dialog.CommonConfirmDialog;

/**
 * The update check: compares the server's version with the installed one and offers the download.
 */
public class VersionUtil {

    /** Whether the installed version is at least serverVersion (dotted numbers). */
    public static boolean isLatest(String serverVersion) {
        String[] server = serverVersion.split("\\.");
        String[] installed = CommonAppConfig.getInstance().getVersion().split("\\.");
        // Runs over the longer of the two part lists. A missing part counts as 0, so "1.2" against
        // "1.2.0" compares equal and gives true.
        for (int i = 0; i < Math.max(server.length, installed.length); i++) {
            int s = i < server.length ? StringUtil.parseString2Int(server[i]) : 0;
            int n = i < installed.length ? StringUtil.parseString2Int(installed[i]) : 0;
            // The first differing part decides. Server "1.2.10" against installed "1.2.9" stops at
            // 10 vs 9 and returns false.
            if (s != n) {
                return n > s;
            }
        }
        // All parts are equal, so the installed version counts as latest.
        return true;
    }

    /** Offers the new version; a forced update can't be put off: refusing closes the screen. */
    public static void showDialog(final Context context, final ConfigBean config, final String downloadUrl) {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context, "发现新版本 " + config.getVersion() + "，是否更新？",
                new CommonConfirmDialog.IDialogSelect() {
                    @Override
                    public void onCancel() {
                        // A refusal only acts when forceUpdate is 1 and the context is an
                        // Activity; otherwise nothing happens here.
                        if (config.getForceUpdate() == 1 && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        // Hands the download URL to whichever app handles ACTION_VIEW for that
                        // URI.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                });
        // A forced update makes the dialog not cancelable, so it can't be dismissed without a
        // choice.
        dialog.setCancelable(config.getForceUpdate() != 1);
        dialog.show();
    }
}
