/*
 * Lists hot music tracks so the user can preview one or pick one for a video. main builds the list
 * and fetches page 1 through VideoHttpUtil. The adapter reports clicks back through
 * IMusicActionListener. Both preview and pick look for a cached file under
 * CommonAppConfig.MUSIC_PATH that is named from the track id, and download it behind a loading
 * dialog if it is missing. A preview then plays through MusicMediaPlayerUtil, while a pick returns
 * an AudioFile to the caller through setResult. The player is created on first use, paused and
 * resumed with the activity, and destroyed in onDestroy through release.
 */
package com.pelbelia.video.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.DownloadUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.video.R;
import com.pelbelia.video.adapter.ChooseMusic2Adapter;
import com.pelbelia.video.bean.MusicBean;
import com.pelbelia.video.http.VideoHttpUtil;
import com.pelbelia.video.interfaces.IMusicActionListener;
import com.pelbelia.video.model.AudioFile;
import com.pelbelia.video.utils.MusicMediaPlayerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 热门视频音乐选择
 */
public class ChooseMusic2Activity extends AbsActivity implements IMusicActionListener {
    private ChooseMusic2Adapter chooseMusic2Adapter;
    private RecyclerView mMusicRecyclerView;
    /**
     * The adapter holds this same list instance, so new tracks are appended in place and then
     * announced with notifyDataSetChanged.
     */
    private List<MusicBean> lists;
    /**
     * Created on the first download and then shared by the preview and pick paths.
     */
    private DownloadUtil mDownloadUtil;
    /**
     * Stays null until the first preview, which is why every lifecycle method checks it before
     * use.
     */
    private MusicMediaPlayerUtil mMusicMediaPlayerUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_music;
    }

    @Override
    protected void main() {
        super.main();
        initViews();
        lists = new ArrayList<>();
        chooseMusic2Adapter = new ChooseMusic2Adapter(this, lists);
        chooseMusic2Adapter.setiMusicActionListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMusicRecyclerView.setLayoutManager(linearLayoutManager);
        mMusicRecyclerView.addItemDecoration(new DividerItemDecoration(this.getApplicationContext(), DividerItemDecoration.VERTICAL));
        mMusicRecyclerView.setAdapter(chooseMusic2Adapter);
        // Only page 1 is ever requested; this activity has no paging.
        VideoHttpUtil.getHotMusicList(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Arrays.toString wraps the JSON object strings in brackets so that fastjson can
                // read them as one array. If the result is null or empty, the list stays
                // unchanged.
                List<MusicBean> dataList = JSON.parseArray(Arrays.toString(info), MusicBean.class);
                if (dataList != null && dataList.size() > 0) {
                    lists.addAll(dataList);
                    chooseMusic2Adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onStopMusic() {
        //停止播放音乐
        if (mMusicMediaPlayerUtil != null) {
            mMusicMediaPlayerUtil.stopPlay();
        }
    }

    @Override
    public void onUseClick(MusicBean bean, int position) {
        //首先判断音乐是不是已经被下载过了
        //use点击时,需要判断音乐是不是在本地，在的话直接回传音乐数据，否则需要下载到本地再回传
        String musicName = "videoMusicName_" + bean.getId();
        String targetPath = CommonAppConfig.MUSIC_PATH + musicName;
        File f = new File(targetPath);
        if (f.exists()) {//本地音乐已存在
            bean.setLocalPath(targetPath);
            setBack(bean);
        } else {//需要下载音乐到本地
            //显示弹窗,关闭所有操作
            Dialog dialog = DialogUitl.loadingDialog(mContext);
            dialog.show();
            if (mDownloadUtil == null) {
                mDownloadUtil = new DownloadUtil();
            }
            ToastUtil.show("开始下载...");
            mDownloadUtil.download(musicName, CommonAppConfig.MUSIC_PATH, musicName, bean.getFileUrl(), new DownloadUtil.Callback() {
                @Override
                public void onSuccess(File file) {
                    dialog.dismiss();
                    String localPath = file.getAbsolutePath();
                    bean.setLocalPath(localPath);
                    setBack(bean);
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure only the dialog closes; no result is set, and the user stays on
                    // the list.
                    dialog.dismiss();
                }
            });
        }


    }

    /**
     * 设置音频数据回传到接受方
     *
     * @param bean
     */
    private void setBack(MusicBean bean) {
        // The track length arrives as a string and is parsed to an int. The int is used for the
        // AudioFile length and as the default endTime, while the raw string is also passed to
        // AudioFile.
        int length = StringUtil.parseString2Int(bean.getLength());
        // The two empty strings and the "mp3" type are the same for every track.
        AudioFile f = new AudioFile(bean.getId() + "", bean.getTitle(), length, bean.getAuthor(), "", "", "mp3", bean.getLength(), bean.getLocalPath());
        Intent intent = new Intent();
        intent.putExtra("selectedMusicFile", f);
        intent.putExtra("startTime", 0);//默认从音频的开始时间截取
        intent.putExtra("endTime", length);//默认结束时间为音频的结束时间
        // The result is set before finishActivity, which also stops any preview that is still
        // playing.
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public void onPlayMusic(MusicBean bean, int position) {
        L.e("---------onPlayMusic.position:" + position);
        //音乐列表播放时，需要判断音乐是不是在本地，在的话直接播放，否则需要下载音乐到本地再播放
        String musicName = "videoMusicName_" + bean.getId();
        String targetPath = CommonAppConfig.MUSIC_PATH + musicName;
        File f = new File(targetPath);
        if (f.exists()) {
            bean.setLocalPath(targetPath);
            // Recording the playing id before the full redraw lets the adapter mark which row is
            // active.
            chooseMusic2Adapter.setCurrentPlayingId(bean.getId());
            chooseMusic2Adapter.notifyDataSetChanged();
            startPlayMusic(targetPath);
        } else {
            //显示弹窗,关闭所有操作
            Dialog dialog = DialogUitl.loadingDialog(mContext);
            dialog.show();
            if (mDownloadUtil == null) {
                mDownloadUtil = new DownloadUtil();
            }
            ToastUtil.show("开始下载...");
            mDownloadUtil.download(musicName, CommonAppConfig.MUSIC_PATH, musicName, bean.getFileUrl(), new DownloadUtil.Callback() {
                @Override
                public void onSuccess(File file) {
                    dialog.dismiss();
                    String localPath = file.getAbsolutePath();
                    bean.setLocalPath(localPath);
                    // The download finishes asynchronously, so the adapter is checked again before
                    // it is used.
                    if (chooseMusic2Adapter != null) {
                        chooseMusic2Adapter.setCurrentPlayingId(bean.getId());
                        chooseMusic2Adapter.notifyDataSetChanged();
                    }
                    startPlayMusic(localPath);
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void startPlayMusic(String localPath) {
        L.e("---------startPlayMusic:" + localPath);
        if (mMusicMediaPlayerUtil == null) {
            mMusicMediaPlayerUtil = new MusicMediaPlayerUtil();
        }
        mMusicMediaPlayerUtil.startPlay(localPath);
    }

    private void initViews() {
        mMusicRecyclerView = (RecyclerView) findViewById(R.id.music_list);
        // With a notch, the back button is pushed below the bottom of the notch rectangle;
        // otherwise it gets a fixed 24dp top margin.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(findViewById(R.id.back_btn), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.back_btn), 24);
        }
    }


    public void onClickBack(View view) {
        // Backing out still reports RESULT_OK, but with no data, so the caller receives no
        // selectedMusicFile extra.
        setResult(RESULT_OK, null);
        finishActivity();
    }

    private void finishActivity() {
        onStopMusic();
        finish();
    }

    /**
     * 销毁所有数据，避免内存泄漏
     */
    public void release() {
        // Destroys the player, clears the reference so that a later resume or pause skips it, and
        // cancels any pending hot-music request by its "getHotMusicList" tag.
        if (mMusicMediaPlayerUtil != null) {
            mMusicMediaPlayerUtil.destroy();
        }
        mMusicMediaPlayerUtil = null;
        VideoHttpUtil.cancel("getHotMusicList");
    }


    @Override
    public void onResume() {
        super.onResume();
        // This resumes only a player that a preview has already created.
        if (mMusicMediaPlayerUtil != null) {
            mMusicMediaPlayerUtil.resumePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMusicMediaPlayerUtil != null) {
            mMusicMediaPlayerUtil.pausePlay();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }
}
