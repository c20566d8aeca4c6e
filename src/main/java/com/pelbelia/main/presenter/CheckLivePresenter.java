/*
 * Turns a tap on a room card into a server check and, when allowed, a jump into the room screen. A
 * loading dialog shows while the request runs, and cancel() drops the pending request.
 */
package com.pelbelia.main.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.activity.LiveMatchActivity;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.permission.FloatWindowManager;

/**
 * Opens an anchor's room from a room card: asks the server about the room (checkLive) and opens a
 * normal room (type 0) with the pull address it answers; a refusal shows the server's message.
 */
public class CheckLivePresenter {
    /**
     * Must be an Activity, because watchLive casts it for LiveMatchActivity.forward; it also
     * builds the loading dialog.
     */
    private final Context mContext;

    public CheckLivePresenter(Context context) {
        mContext = context;
    }

    public void watchLive(final LiveBean bean) {
        LiveHttpUtil.checkLive(bean.getUid(), bean.getStream(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any non-zero code shows the server's message and opens nothing.
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // A success with empty info, or with a type other than 0, ends silently.
                if (info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    int type = obj.getIntValue("type");
                    if (type == 0) {
                        // The pull address is written into the caller's own bean, so the room
                        // screen receives it along with the bean.
                        bean.setPull(obj.getString("pull"));
                        // Any floating player window is closed before the room opens.
                        FloatWindowManager.getInstance().dismissWindow();
                        // type_val and live_sdk come from the answer; fastjson's getIntValue gives
                        // 0 for a missing key.
                        LiveMatchActivity.forward((Activity) mContext, bean, type, obj.getIntValue("type_val"), "", 0, obj.getIntValue("live_sdk"));
                    }
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }
        });
    }

    public void cancel() {
        // Drops pending requests under the tag "checkLive".
        LiveHttpUtil.cancel("checkLive");
    }
}
