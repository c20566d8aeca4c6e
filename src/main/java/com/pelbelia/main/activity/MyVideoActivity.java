/*
 * Lists the user's own videos in a two-column staggered grid that pages through the server. Each
 * refresh stores the list under the key "myVideo" in the shared video store, and each further page
 * is appended there. That way the player opened on a tap reads the same list and can keep paging
 * with the same request. A button opens video recording.
 */
package com.pelbelia.main.activity;

import android.support.v7.widget.StaggeredGridLayoutManager;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.StaggeredGridDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.JsonUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.MainHomeVideoAdapter;
import com.pelbelia.video.activity.VideoPlayActivity;
import com.pelbelia.video.activity.VideoRecordActivity;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.http.VideoHttpUtil;
import com.pelbelia.video.utils.VideoStorge;

import java.util.Arrays;
import java.util.List;

/**
 * 我的作品：自己发布的视频，点开从这一个播放；拍摄视频的入口
 */
public class MyVideoActivity extends AbsActivity implements OnItemClickListener<VideoBean> {
    private CommonRefreshView mRefreshView;
    private MainHomeVideoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void main() {
        setTitle("我的作品");
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live_video);
        mRefreshView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Puts 6 dp between cells, converted to pixels for this screen.
        mRefreshView.setItemDecoration(new StaggeredGridDecoration(ViewsUtils.dip2px(this, 6)));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                // The adapter is made once and reused by the refresh view across reloads.
                if (mAdapter == null) {
                    mAdapter = new MainHomeVideoAdapter(mContext);
                    mAdapter.setOnItemClickListener(MyVideoActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                VideoHttpUtil.getMyVideoList(p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // Arrays.toString joins the info strings into a JSON array: two objects become
                // [{...}, {...}], which is parsed into beans.
                return JsonUtil.getJsonToList(Arrays.toString(info), VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // A refresh replaces the stored list, so the store starts again from the first
                // page.
                VideoStorge.getInstance().put("myVideo", list);
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> list, int listCount) {
                // Later pages are appended to the stored list, which relies on a refresh having
                // stored it first.
                VideoStorge.getInstance().get("myVideo").addAll(list);
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        mRefreshView.initData();
        findViewById(R.id.btn_action).setOnClickListener(v -> VideoRecordActivity.start(this));
    }

    @Override
    public void onItemClick(VideoBean video, int position) {
        // Hands the player the list request, so it can fetch further pages of the same list.
        VideoStorge.getInstance().putDataHelper("myVideo", VideoHttpUtil::getMyVideoList);
        // The tapped position indexes the stored list, and the page count tells the player where
        // to resume paging.
        VideoPlayActivity.forward(this, position, "myVideo", mRefreshView.getPageCount());
    }
}
