/*
 * Shows a bottom dialog listing the live rooms of one match, with both team logos and names and a
 * live count. showDialog builds and shows it. onCreate inflates the layout, pins the window to the
 * bottom at full width and fills the views from the MatchInfoBean. Tapping a room calls
 * onItemClick, which either opens the match source screen or checks the room over HTTP before
 * opening the live match screen.
 */
package com.pelbelia.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.live.activity.LiveMatchActivity;
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.permission.FloatWindowManager;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.SportMatchRoomListAdapter;

public class ScheduleRoomDialog extends Dialog implements View.OnClickListener, OnItemClickListener<MatchInfoBean.Lives> {
    private Context context;
    private TextView tv_team_name_1;
    private TextView tv_team_name_2;
    private ImageView img_team_logo_1;
    private ImageView img_team_logo_2;
    private RecyclerView recycler;
    private TextView tv_auther_num;
    private MatchInfoBean bean;

    /**
     * The dialog can be cancelled both by the back key and by touching outside the window.
     */
    public static void showDialog(Context context, MatchInfoBean bean) {
        ScheduleRoomDialog dialog = new ScheduleRoomDialog(context, bean);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * context is cast to Activity when a room is opened, so it must be an Activity.
     */
    public ScheduleRoomDialog(Context context, MatchInfoBean bean) {
        super(context, R.style.dialog);
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_schedule_room);
        Window dialogWindow = this.getWindow();
        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height make the dialog a full-width
        // strip sized by its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // initViews must run after setContentView, because its findViewById calls search the
        // inflated layout.
        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(MatchInfoBean.Lives bean, int position) {
        // Throttles rapid taps. A rejected tap returns before the dialog is dismissed.
        if (!ClickUtil.canClick()) {
            return;
        }
        // The parameter bean is the tapped room and shadows the field, so this.bean below is the
        // match. A room whose id equals this fixed value opens LiveMatchSourceActivity with the
        // match's game id and live class id.
        if ("100000".equals(bean.getId())) {
            UmengSDKUtils.onEvent("umeng_054");
            // Any floating window is closed before each of the two navigations in this method.
            FloatWindowManager.getInstance().dismissWindow();
            LiveMatchSourceActivity.forward(((Activity) context), this.bean.getGameId(), this.bean.getLiveclassid());
        } else {
            UmengSDKUtils.onEvent("umeng_053");
            // A room without a stream shows a toast and returns early. Apart from a throttled tap,
            // this is the only path that leaves the dialog open.
            if (TextUtils.isEmpty(bean.getStream())) {
                ToastUtil.show(context.getString(R.string.anthor_no_living));
                return;
            }
            LiveHttpUtil.checkLive(bean.getId(), bean.getStream(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Code 0 with at least one info entry parses info[0], an empty info array does
                    // nothing, and any nonzero code shows the returned message.
                    if (code == 0) {
                        if (info.length > 0) {
                            JSONObject obj = JSON.parseObject(info[0]);
                            int type = obj.getIntValue("type");
                            int typeVal = obj.getIntValue("type_val");
                            int liveSdk = obj.getIntValue("live_sdk");
                            String pull = obj.getString("pull");
                            // The LiveBean is built from the tapped room, and only pull comes from
                            // the response. The thumbnail fills both avatar fields.
                            LiveBean liveBean = new LiveBean();
                            liveBean.setAvatarThumb(bean.getAvatar_thumb());
                            liveBean.setUserNiceName(bean.getUser_nicename());
                            liveBean.setAvatar(bean.getAvatar_thumb());
                            liveBean.setStream(bean.getStream());
                            liveBean.setUid(bean.getId());
                            liveBean.setPull(pull);
                            // Only type 0 opens LiveMatchActivity, and other types make no further
                            // call here.
                            if (type == 0) {
                                FloatWindowManager.getInstance().dismissWindow();
                                LiveMatchActivity.forward(((Activity) context), liveBean, type, typeVal, "", 0, liveSdk);
                            }
                        }
                    } else {
                        ToastUtil.show(msg);
                    }
                }

                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.loadingDialog(context);
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });
        }
        // This runs right after checkLive starts and before its response arrives, so the callback
        // works through the captured context rather than through this dialog.
        dismiss();
    }

    private void initViews() {
        img_team_logo_1 = (ImageView) findViewById(R.id.img_team_logo_1);
        img_team_logo_2 = (ImageView) findViewById(R.id.img_team_logo_2);
        tv_team_name_1 = (TextView) findViewById(R.id.tv_team_name_1);
        tv_team_name_2 = (TextView) findViewById(R.id.tv_team_name_2);
        tv_auther_num = (TextView) findViewById(R.id.tv_auther_num);

        recycler = (RecyclerView) findViewById(R.id.recycler);
        findViewById(R.id.img_close).setOnClickListener(this);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the match's lives list and reports taps to this dialog's
        // onItemClick.
        SportMatchRoomListAdapter mAdapter = new SportMatchRoomListAdapter(context, bean.getLives());
        mAdapter.setOnItemClickListener(this);
        recycler.setAdapter(mAdapter);

        ImgLoader.displayAvatar(context, bean.getHomeTeamIcon(), img_team_logo_1);
        ImgLoader.displayAvatar(context, bean.getGuestTeamIcon(), img_team_logo_2);
        tv_team_name_1.setText(bean.getHomeTeamName());
        tv_team_name_2.setText(bean.getGuestTeamName());
        // Shows getLivecounts() followed by a fixed text suffix.
        tv_auther_num.setText(bean.getLivecounts() + "个主播");
    }
}
