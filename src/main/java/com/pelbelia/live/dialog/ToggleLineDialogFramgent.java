/*
 * Shows a list of alternative stream lines passed in the "list" argument and lets the user switch
 * to one. The "id" argument marks the line now playing: it is given to the adapter, and tapping
 * that line only shows a toast. Tapping any other line hands it to ILinksClickListener and closes
 * the dialog. An empty or missing list shows a tips view instead of the list.
 */
package com.pelbelia.live.dialog;

import android.os.Bundle;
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
import android.widget.TextView;

import com.pelbelia.common.bean.GameInfoBean;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.DevicesUtil;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.ToggleLineListAdapter;

import java.util.ArrayList;

public class ToggleLineDialogFramgent extends AbsDialogFragment {
    /**
     * Created at declaration, so it is never null; it is filled only from the arguments.
     */
    private ArrayList<GameInfoBean.StreamlistsBean.StreamsBean> lists = new ArrayList<>();
    private ToggleLineListAdapter adapter;
    private RecyclerView recyclerView;
    private ILinksClickListener iLinksClickListener;
    private TextView tvTips;
    /**
     * Stream id of the line now playing. It may be null, and then no line counts as current.
     */
    private String currentId;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_toggle_line;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the dialog shows the empty tips view and has no current id.
        if (arguments != null){
            ArrayList<GameInfoBean.StreamlistsBean.StreamsBean> beans = arguments.getParcelableArrayList("list");
            if (beans != null){
                if (beans .size()>0){
                    lists.addAll(beans);
                }
            }
            currentId = arguments.getString("id");
        }
        initViews();
    }

    private void initViews(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        // The choice between list and tips is made once, here, from the list as filled in
        // onActivityCreated.
        if (lists != null && lists.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            tvTips.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL ,false));
        adapter = new ToggleLineListAdapter(mContext, lists);
        adapter.setCurrentId(currentId);
        adapter.setmOnItemClickListener(new OnItemClickListener<GameInfoBean.StreamlistsBean.StreamsBean>() {
            @Override
            public void onItemClick(GameInfoBean.StreamlistsBean.StreamsBean bean, int position) {
                // Example: with currentId "a", tapping a bean whose stream id is "a" only shows
                // the toast. When currentId is empty, every tap goes on to the listener.
                if (!TextUtils.isEmpty(currentId) && currentId.equals(bean.getStreamId())){
                    ToastUtil.show(mContext.getString(R.string.playing_links_now));
                    return;
                }
                // Without a listener, a tap on another line does nothing and the dialog stays
                // open.
                if (iLinksClickListener != null){
                    iLinksClickListener.linkClick(bean);
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Both orientations use the rounded-top background. Portrait gives a full-width 270dp bottom
     * sheet; landscape gives a 304dp full-height panel on the right.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        if (DevicesUtil.isScreenOriatationPortrait(mContext)){
            mRootView.setBackground(ContextCompat.getDrawable(mContext , R.drawable.bg_global_top_round_16));
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DpUtil.dp2px(270);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }else {
            mRootView.setBackground(ContextCompat.getDrawable(mContext , R.drawable.bg_global_top_round_16));
            params.width = DpUtil.dp2px(304);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        window.setAttributes(params);
    }

    public void setiLinksClickListener(ILinksClickListener iLinksClickListener) {
        this.iLinksClickListener = iLinksClickListener;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * linkClick gets the tapped line, which is never the current one; the dialog dismisses itself
     * right after the call.
     */
    public interface ILinksClickListener{
        void linkClick(GameInfoBean.StreamlistsBean.StreamsBean bean);
    }
}
