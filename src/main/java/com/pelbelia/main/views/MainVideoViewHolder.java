/*
 * Lists home videos in a two-column staggered grid that pages through
 * VideoHttpUtil.getHomeVideoList via CommonRefreshView, and shares that list with the full-screen
 * player. Each refreshed list is stored in VideoStorge under "videoHome", and later pages are
 * appended to it. Tapping an item first requests the phone-state permission, then registers a
 * paging helper under the same key and opens VideoPlayActivity at that position. The player's page
 * events and delete events come back over EventBus, which init registers and release, reached from
 * onDestroy, unregisters. loadData only starts the first fetch and needs init to have run first.
 */
package com.pelbelia.main.views;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.StaggeredGridDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.JsonUtil;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.ProcessResultUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.MainHomeVideoAdapter;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.event.VideoDeleteEvent;
import com.pelbelia.video.event.VideoScrollPageEvent;
import com.pelbelia.video.http.VideoHttpUtil;
import com.pelbelia.video.interfaces.VideoScrollDataHelper;
import com.pelbelia.video.utils.VideoStorge;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页-视频
 */
public class MainVideoViewHolder extends AbsMainHomeParentViewHolder implements View.OnClickListener,
        OnItemClickListener<VideoBean> {

    /**
     * Holds the paging state; its page count is what the player receives and what scroll events
     * overwrite.
     */
    private CommonRefreshView mRefreshView;
    private TextView titleView;
    private MainHomeVideoAdapter mAdapter;
    /**
     * Built on the first item tap and reused afterwards; release clears it.
     */
    private VideoScrollDataHelper mVideoScrollDataHelper;
    /**
     * Created in init with the context cast to FragmentActivity, so this holder must be hosted by
     * one.
     */
    private ProcessResultUtil mProcessResultUtil;

    public MainVideoViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_video;
    }

    @Override
    public void init() {
        // With a notch, the title container's top margin is the cutout's bottom edge in pixels;
        // otherwise it is 24 dp.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()){
            ViewsUtils.setTopMargin(findViewById(R.id.frame_title_container), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        }else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.frame_title_container),24);
        }
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setTextColor(ContextCompat.getColor(mContext,R.color.black_1a1a1a));
        titleView.setText(mContext.getString(R.string.hot_video));
        titleView.setBackgroundColor(Color.WHITE);
        mProcessResultUtil = new ProcessResultUtil((FragmentActivity) mContext);
        // INVISIBLE rather than GONE, so the button still takes up its layout space while hidden.
        findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live_video);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // No gap handling, so items are not moved between columns after scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRefreshView.setLayoutManager(layoutManager);
        mRefreshView.setItemDecoration(new StaggeredGridDecoration(ViewsUtils.dip2px(mContext, 6)));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                // Created on the first request and kept in mAdapter, which the event handlers also
                // use.
                if (mAdapter == null) {
                    mAdapter = new MainHomeVideoAdapter(mContext);
                    mAdapter.setOnItemClickListener(MainVideoViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                VideoHttpUtil.getHomeVideoList(p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // Arrays.toString joins the elements as "[a, b]"; when each element is a JSON
                // object, for example {"{..}","{..}"}, this yields the array text "[{..}, {..}]",
                // which is parsed into VideoBean items.
                return JsonUtil.getJsonToList(Arrays.toString(info), VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // "videoHome" is shared by the stored list, the data helper, the page event and
                // the player. All of them must use the same key. Later pages are added to the
                // stored list as they load.
                VideoStorge.getInstance().put("videoHome", list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> list, int listCount) {
                // Relies on a refresh having stored the list first; the append goes into the
                // stored list that is shared under the key.
                VideoStorge.getInstance().get("videoHome").addAll(list);
            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // Returns early after the first load, so later visits keep the grid already shown instead
        // of fetching again.
        if (!isFirstLoadData()) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollPageEvent(VideoScrollPageEvent e) {
        // Only events for this screen's key apply. The page the player reached becomes the page
        // count, so the next load-more here continues after it. The grid is then redrawn from the
        // stored list, which includes the pages the player loaded.
        if ("videoHome".equals(e.getKey())) {
            if (mRefreshView != null) {
                mRefreshView.setPageCount(e.getPage());
                mAdapter.refreshData(VideoStorge.getInstance().get("videoHome"));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDeleteEvent(VideoDeleteEvent e) {
        if (mAdapter != null) {
            mAdapter.deleteVideo(e.getVideoId());
            // Removing the last video switches to the empty layout instead of leaving an empty
            // grid.
            if (mAdapter.getItemCount() == 0) {
                if (mRefreshView != null) {
                    mRefreshView.showEmpty();
                }
            }
        }
    }

    /**
     * This holder has a single page, so the parent's paging hooks report one page, no titles and
     * load nothing.
     */
    @Override
    protected int getPageCount() {
        return 1;
    }

    @Override
    protected String[] getTitles() {
        return new String[0];
    }

    @Override
    protected void loadPageData(int position) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(VideoBean video, final int position) {
        mProcessResultUtil.requestPermissions(new String[]{
                Manifest.permission.READ_PHONE_STATE
        }, new Runnable() {
            @Override
            public void run() {
                // Defaults to 1 when the refresh view is absent, so the player is still given a
                // page count.
                int pageCount = 1;
                if (mRefreshView != null) {
                    pageCount = mRefreshView.getPageCount();
                }
                if (mVideoScrollDataHelper == null) {
                    mVideoScrollDataHelper = new VideoScrollDataHelper() {
                        @Override
                        public void loadData(int p, HttpCallback callback) {
                            VideoHttpUtil.getHomeVideoList(p, callback);
                        }
                    };
                }
                // Registered on every tap just before forwarding, so the player can load further
                // pages with the same request this grid uses.
                VideoStorge.getInstance().putDataHelper("videoHome", mVideoScrollDataHelper);
                VideoPlayActivity.forward(mContext, position, "videoHome", pageCount);
            }
        });
    }

    @Override
    public void release() {
        // Cancels pending requests tagged getHomeVideoList.
        VideoHttpUtil.cancel("getHomeVideoList");
        EventBus.getDefault().unregister(this);
        mVideoScrollDataHelper = null;
    }

    @Override
    public void onDestroy() {
        // release runs after the parent's teardown and is the only place that unregisters from
        // EventBus.
        super.onDestroy();
        release();
    }
}
