/*
 * Callbacks from the music list for stopping playback, playing a track or choosing it, each given
 * the track and its row position.
 */
package com.pelbelia.video.interfaces;

import com.pelbelia.video.bean.MusicBean;

public interface IMusicActionListener {
    void onStopMusic();

    void onPlayMusic(MusicBean bean, int position);

    void onUseClick(MusicBean bean, int position);
}
