/*
 * Lets the user pick a screen-casting device and play the "url" argument on it. On creation it
 * registers itself with LelinkSourceSDKUtils as browse, connect and player listener and shows the
 * searching animation. SDK callbacks are turned into messages or posted runnables on a UIHandler,
 * which switches the view between searching, failed and result-list states and shows toasts for
 * connect outcomes. A successful connect notifies ICastListener and closes the dialog. The action
 * button either closes or restarts browsing depending on its label, and browsing is stopped in
 * onDestroy.
 */
package com.pelbelia.live.dialog;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.DevicesUtil;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.LelinkSourceSDKUtils;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.CastDevicesListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OpenCastDialogFragment extends AbsDialogFragment implements IBrowseListener, IConnectListener, ILelinkPlayerListener , View.OnClickListener {

    public static final String TAG = OpenCastDialogFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private ArrayList<LelinkServiceInfo> lelinkServiceInfos;
    /**
     * Media address read from the arguments; it is sent to each device the user taps.
     */
    private String url;
    private CastDevicesListAdapter adapter;
    /**
     * Message codes handled by UIHandler; each SDK callback is mapped to one of them so that view
     * changes run through the handler.
     */
    private static final int MSG_SEARCH_RESULT = 100;
    private static final int MSG_CONNECT_FAILURE = 101;
    private static final int MSG_CONNECT_SUCCESS = 102;
    private static final int MSG_UPDATE_PROGRESS = 103;
    /**
     * The device most recently tapped in the list; it is kept after playback is started.
     */
    private LelinkServiceInfo mSelectInfo;
    private UIHandler mUiHandler;
    private TextView tvAction;
    private FrameLayout frameCasting;
    private TextView tvSearchError;
    private ImageView imgCast;
    /**
     * Optional; when it is null, a successful connect only shows a toast and the dialog stays
     * open.
     */
    private ICastListener iCastListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_open_cast;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }


    /**
     * In portrait the dialog is a 270dp bottom sheet with rounded top corners; in landscape it is
     * a 304dp full-height white panel on the right edge.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        if (DevicesUtil.isScreenOriatationPortrait(mContext)) {
            mRootView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_global_top_round_16));
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DpUtil.dp2px(270);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else {
            mRootView.setBackgroundColor(Color.WHITE);
            params.width = DpUtil.dp2px(304);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments must be non-null here; a missing "url" leaves url null and does not fail until
        // playback.
        url = arguments.getString("url");
        // The list must exist before initViews, because the adapter is built from this instance.
        lelinkServiceInfos = new ArrayList<>();
        initViews();
        tvAction.setVisibility(View.GONE);
        // The fragment is passed three times, once for each listener role. The handler is created
        // afterwards, so callbacks that arrive earlier are dropped by the mUiHandler null checks.
        LelinkSourceSDKUtils.bindSDK(mContext,this,this,this);
        mUiHandler = new UIHandler(this);
        searching();
    }

    /**
     * 投屏列表
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.refreshView);
        tvAction = (TextView) findViewById(R.id.tv_action);
        frameCasting = (FrameLayout) findViewById(R.id.frame_no_data_cast);
        tvSearchError = (TextView) findViewById(R.id.tv_search_error);
        imgCast = (ImageView) findViewById(R.id.img_cast);
        tvAction.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CastDevicesListAdapter(mContext,lelinkServiceInfos);
        // Tapping a device only starts playback; the view does not change until a connect or
        // disconnect callback arrives.
        adapter.setmOnItemClickListener(new OnItemClickListener<LelinkServiceInfo>() {
            @Override
            public void onItemClick(LelinkServiceInfo bean, int position) {
                mSelectInfo = bean;
                LelinkSourceSDKUtils.startPlayMedia(url, mSelectInfo);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * 搜索投屏设备回调
     * @param i
     * @param list
     */
    @Override
    public void onBrowse(int i, List<LelinkServiceInfo> list) {

        L.e(TAG,"---------onBrowse:"+i+"---list:"+(list == null ? 0 : list.size()));
        // A code of -1 means failure and switches to the error state. Any other code shows results
        // only if the list is non-empty, so an empty or null list leaves the searching animation
        // running.
        if (i == -1) {
            if (mUiHandler != null) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        searchFail();
                    }
                });
            }
        } else {
            if (mUiHandler != null && list != null && list.size() > 0) {
                mUiHandler.sendMessage(Message.obtain(null, MSG_SEARCH_RESULT, list));
            }
        }
    }

    /**
     * 连接成功
     * @param lelinkServiceInfo
     * @param type
     */
    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int type) {
        L.e(TAG,"---------onConnect:"+type);
        if (mUiHandler != null) {
            mUiHandler.sendMessage(Message.obtain(null, MSG_CONNECT_SUCCESS, type, 0, lelinkServiceInfo));
        }

    }

    /**
     * 断开连接
     * @param info
     * @param i
     * @param i1
     */
    @Override
    public void onDisconnect(LelinkServiceInfo info, int i, int i1) {
        L.e(TAG,"---------onDisconnect:"+i+"---i1:"+i1);
        // Stays null for any code pair not matched below. The handler then skips both the toast
        // and castFailed.
        String text = null;
        if (i == 212000) {
            if (mUiHandler != null) {
                // With code 212000, the message uses a fixed pin-code text when the device has no
                // name and the device name otherwise.
                if (TextUtils.isEmpty(info.getName())) {
                    text = "pin码连接断开";
                } else {
                    text = info.getName() + "连接断开";
                }
            }
        } else if (i == 212010) {
            // With code 212010, the second code picks the suffix appended to the device name, for
            // example 212014 gives the name followed by the timeout text.
            if (i1 == 212011) {
                text = info.getName() + "连接失败";
            } else if (i1 == 212012) {
                text = info.getName() + "等待确认";
            } else if (i1 == 212013) {
                text = info.getName() + "连接拒绝";
            } else if (i1 == 212014) {
                text = info.getName() + "连接超时";
            } else if (i1 == 212015) {
                text = info.getName() + "连接黑名单";
            }
        }
        if (mUiHandler != null) {
            mUiHandler.sendMessage(Message.obtain(null, MSG_CONNECT_FAILURE, text));
        }
    }

    @Override
    public void onLoading() {
        L.e(TAG,"---------onLoading()");
    }

    /**
     * Both the fragment's start and the cast player's start come here; the player's start, while
     * the dialog is resumed or after it is gone, is only logged.
     */
    @Override
    public void onStart() {
        if (!isAdded() || isResumed()) {
            L.e(TAG,"---------onStart");
            return;
        }
        super.onStart();
    }

    @Override
    public void onCompletion() {
        L.e(TAG,"---------onCompletion");
    }

    @Override
    public void onSeekComplete(int i) {
        L.e(TAG,"---------onSeekComplete:"+i);

    }

    @Override
    public void onInfo(int i, int i1) {
        L.e(TAG,"---------onInfo:"+i+"---i1:"+i1);

    }

    @Override
    public void onError(int i, int i1) {
        L.e(TAG,"---------onError:"+i+"---i1:"+i1);


    }

    @Override
    public void onVolumeChanged(float v) {
        L.e(TAG,"---------onVolumeChanged:"+v);

    }

    @Override
    public void onPositionUpdate(long l, long l1) {
        L.e(TAG,"---------onPositionUpdate:"+l+"---i1:"+l1);

    }

    /**
     * 投屏回调处理
     */
    private class UIHandler extends Handler {

        /**
         * Holds the fragment weakly, so a queued message does not keep a closed dialog alive; a
         * cleared reference makes the message a no-op.
         */
        private WeakReference<OpenCastDialogFragment> mReference;

        UIHandler(OpenCastDialogFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OpenCastDialogFragment fragment = mReference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SEARCH_RESULT:
                   // The obj is the list handed to onBrowse; it is copied into the adapter's list.
                   fragment.searchSuccess((ArrayList<LelinkServiceInfo>) msg.obj);
                    break;
                case MSG_CONNECT_FAILURE:
                    // A null text means the disconnect codes were not recognised, so the user sees
                    // nothing and the listener is not told.
                    if (msg.obj != null) {
                        ToastUtil.show(msg.obj.toString());
                        if (iCastListener != null){
                            iCastListener.castFailed();
                        }
                    }
                    break;
                case MSG_CONNECT_SUCCESS:
                    try {
                        if (msg.obj != null) {
                            LelinkServiceInfo info = (LelinkServiceInfo) msg.obj;
                            String text = null;
                            // arg1 carries the connect type from onConnect: 1, 3 and 5 get their
                            // own labels and any other value falls back to "IM". For example, type
                            // 3 on a device named "TV" shows "DLNA  TV" followed by the success
                            // text.
                            if (msg.arg1 == 1) {
                                text = "Lelink";
                            } else if (msg.arg1 == 3) {
                                text = "DLNA";
                            } else if (msg.arg1 == 5) {
                                text = "NEW_LELINK";
                            } else {
                                text = "IM";
                            }
                            ToastUtil.show(text + "  " + info.getName() + "连接成功");
                            // The dialog closes only when a listener is set; otherwise it stays on
                            // the device list after the toast.
                            if (iCastListener != null){
                                iCastListener.castSuccess();
                                dismiss();
                            }

                        }
                    } catch (Exception e) {
                        L.e(TAG ,e.getMessage());
                    }
                    break;
                // Puts the view back into the searching state.
                case MSG_UPDATE_PROGRESS:
                    fragment.searching();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Searching state: only the animation frame is visible. The img_cast background must be an
     * AnimationDrawable, or the cast below throws.
     */
    private void searching(){
        recyclerView.setVisibility(View.GONE);
        tvSearchError.setVisibility(View.GONE);
        frameCasting.setVisibility(View.VISIBLE);
        tvAction.setVisibility(View.GONE);
        ((AnimationDrawable)imgCast.getBackground()).start();
    }

    /**
     * Failed state: shows the error text and turns the action button into a re-search button.
     * onClick relies on that label.
     */
    private void searchFail(){
        recyclerView.setVisibility(View.GONE);
        tvSearchError.setVisibility(View.VISIBLE);
        frameCasting.setVisibility(View.GONE);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setBackgroundResource(R.drawable.bg_orange_round_20);
        tvAction.setText(mContext.getString(R.string.re_search));
    }

    /**
     * Result state: the action button becomes a cancel button, and the shown list is replaced with
     * the new result.
     */
    private void searchSuccess(ArrayList<LelinkServiceInfo> list){
        recyclerView.setVisibility(View.VISIBLE);
        tvSearchError.setVisibility(View.GONE);
        frameCasting.setVisibility(View.GONE);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setBackgroundResource(R.drawable.bg_theme_round_20);
        tvAction.setText(mContext.getString(R.string.cancel));
        // The list is cleared and refilled rather than reassigned, then the adapter is notified.
        lelinkServiceInfos.clear();
        lelinkServiceInfos.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The action is chosen from the button's current label. The cancel label set by
        // searchSuccess closes the dialog; any other label, such as the re-search label from
        // searchFail, restarts discovery.
        if (v.getId() == R.id.tv_action){
            String action = tvAction.getText().toString();
            if (getString(R.string.cancel).equals(action)){
                dismiss();
            }else {
                // Browsing is stopped before it is started again so that only one search runs, and
                // the view goes back to the animation.
                LelinkSourceSDKUtils.stopBrowse();
                LelinkSourceSDKUtils.startBrowse();
                searching();
            }
        }else if (v.getId() == R.id.img_close){
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so that browsing does not go on once the dialog is gone.
        LelinkSourceSDKUtils.stopBrowse();
    }

    public void setiCastListener(ICastListener iCastListener) {
        this.iCastListener = iCastListener;
    }

    /**
     * Returns false to the base class; the dialog closes through the close icon, the cancel action
     * or a successful connect.
     */
    @Override
    protected boolean canCancel() {
        return false;
    }

    /**
     * castSuccess is called before the dialog dismisses itself; castFailed is called only when a
     * disconnect produced a message.
     */
    public interface ICastListener{
        void castSuccess();
        void castFailed();
    }
}
