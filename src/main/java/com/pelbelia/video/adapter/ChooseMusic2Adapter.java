/*
 * Shows a list of music entries in a RecyclerView, with a play or pause icon per row and a button
 * to use the track. Each row's icon depends on currentPlayingId, which the caller sets. Taps on
 * either button are throttled by ClickUtil and passed to the IMusicActionListener, which does the
 * actual playback.
 */
package com.pelbelia.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.custom.RatioImageView;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.video.R;
import com.pelbelia.video.bean.MusicBean;
import com.pelbelia.video.interfaces.IMusicActionListener;

import java.util.List;

public class ChooseMusic2Adapter extends RecyclerView.Adapter<ChooseMusic2Adapter.ChooseMusicHolder> {
    private Context mContext;
    private List<MusicBean> lists;
    private IMusicActionListener iMusicActionListener;
    /**
     * Holds the id of the track being played, or -1 when nothing plays; onBindViewHolder compares
     * each bean's id with it.
     */
    private int currentPlayingId = -1;
    private Drawable mPlayDrawable;
    private Drawable mPauseDrawable;


    public ChooseMusic2Adapter(Context context, List<MusicBean> lists) {
        mContext = context;
        this.lists = lists;
        // The two icons are loaded once here and shared by all rows instead of being loaded on
        // every bind.
        mPlayDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_video_music_play);
        mPauseDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_video_music_pause);
    }

    @Override
    public ChooseMusicHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ChooseMusicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_music3, parent,false));
    }

    @Override
    public void onBindViewHolder(ChooseMusicHolder holder, int i) {
        MusicBean bean = lists.get(i);
        holder.title.setText(bean.getTitle());
        holder.author.setText("歌手："+bean.getAuthor());
        holder.length.setText(bean.getLength() + "秒");

        if (currentPlayingId == bean.getId()) {
            holder.btn_play.setImageDrawable(mPauseDrawable);
        } else {
            holder.btn_play.setImageDrawable(mPlayDrawable);
        }
    }

    /**
     * Only stores the id and triggers no redraw, so the caller must also notify the adapter before
     * the icons change.
     */
    public void setCurrentPlayingId(int currentPlayingId) {
        this.currentPlayingId = currentPlayingId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no holder exists and onClick is never reached with a
        // null list.
        return lists == null ? 0 : lists.size();
    }


    public void setiMusicActionListener(IMusicActionListener iMusicActionListener) {
        this.iMusicActionListener = iMusicActionListener;
    }

    public class ChooseMusicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView btn_play;
        TextView title;
        TextView author;
        TextView length;
        RatioImageView btn_use;

        public ChooseMusicHolder(View itemView) {
            super(itemView);
            btn_play = (ImageView) itemView.findViewById(R.id.btn_play);
            title = (TextView) itemView.findViewById(R.id.title);
            author = (TextView) itemView.findViewById(R.id.author);
            length = (TextView) itemView.findViewById(R.id.length);
            btn_use = (RatioImageView) itemView.findViewById(R.id.btn_use);
            btn_play.setOnClickListener(this);
            btn_use.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (!ClickUtil.canClick() || iMusicActionListener == null) {
                return;
            }
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 while the row is detached or the layout is changing,
            // and the list may have shrunk meanwhile, so both bounds are checked.
            if(position<0 || position >=lists.size())return;
            MusicBean bean = lists.get(position);
            int id = v.getId();
            if (id == R.id.btn_play) {
                // A tap on the row that is already playing stops it. Any other tap stops the
                // current track and starts this one, but does not record the new id; that comes
                // back through setCurrentPlayingId.
                if (currentPlayingId != -1 && currentPlayingId == bean.getId()) {
                    //正在播放时 停止当前音乐
                    iMusicActionListener.onStopMusic();
                    // Cleared here so the next bind shows the play icon, although no redraw is
                    // requested.
                    currentPlayingId = -1;
                } else {
                    iMusicActionListener.onStopMusic();
                    iMusicActionListener.onPlayMusic(bean, position);
                }
            } else if (id == R.id.btn_use) {
                //停止当前音乐
                iMusicActionListener.onStopMusic();
                iMusicActionListener.onUseClick(bean, position);
            }
        }
    }
}
