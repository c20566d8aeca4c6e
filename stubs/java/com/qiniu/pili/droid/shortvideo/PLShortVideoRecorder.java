// Stand-in for the short-video recorder SDK (camera and native encoder; not served, not rebuilt).
// There is no camera: resume after prepare reports ready; a section lasts from beginSection to
// endSection (or to the length cap, which completes the recording) and is reported with its
// duration; only the back camera has a flash. concatSections writes, at the configured path, a
// text note of the sections (duration, speed) and the filter in place of the video, and reports it.
// Answers arrive on the main thread.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {
    private static final String[] FILTERS = {"none", "warm", "cool", "mono", "fresh", "film"};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> sections = new ArrayList<>();
    private PLRecordStateListener listener;
    private PLRecordSetting recordSetting;
    private PLCameraSetting.CAMERA_FACING_ID facing;
    private boolean ready;
    private double speed = 1;
    private String filter = FILTERS[0];
    private long recordedMs;
    private long sectionStart = -1;

    private final Runnable capReached = () -> {
        endSection();
        handler.post(() -> listener.onRecordCompleted());
    };

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    public void setCameraPreviewListener(PLCameraPreviewListener listener) {
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        facing = cameraSetting.cameraId;
        this.recordSetting = recordSetting;
    }

    public void resume() {
        if (recordSetting != null && !ready) {
            ready = true;
            handler.post(() -> listener.onReady());
        }
    }

    public void pause() {
        endSection();
        ready = false;
    }

    public void destroy() {
        pause();
        handler.removeCallbacksAndMessages(null);
        recordSetting = null;
    }

    public void setRecordSpeed(double speed) {
        this.speed = speed;
    }

    public PLBuiltinFilter[] getBuiltinFilterList() {
        PLBuiltinFilter[] list = new PLBuiltinFilter[FILTERS.length];
        for (int i = 0; i < list.length; i++) {
            list[i] = new PLBuiltinFilter(FILTERS[i]);
        }
        return list;
    }

    public void setBuiltinFilter(String name) {
        filter = name;
    }

    public boolean beginSection() {
        long left = ready ? recordSetting.getMaxRecordDuration() - recordedMs : 0;
        if (sectionStart >= 0 || left <= 0) {
            return false;
        }
        sectionStart = SystemClock.elapsedRealtime();
        handler.postDelayed(capReached, left);
        handler.post(() -> listener.onRecordStarted());
        return true;
    }

    public void endSection() {
        if (sectionStart < 0) {
            return;
        }
        handler.removeCallbacks(capReached);
        final long duration = SystemClock.elapsedRealtime() - sectionStart;
        sectionStart = -1;
        recordedMs += duration;
        sections.add(duration + " ms x" + speed);
        final long total = recordedMs;
        final int count = sections.size();
        handler.post(() -> {
            listener.onRecordStopped();
            listener.onSectionIncreased(duration, total, count);
        });
    }

    public void switchCamera() {
        facing = facing == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
    }

    public boolean isFlashSupport() {
        return facing == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    public void setFlashEnabled(boolean enabled) {
    }

    public void concatSections(final PLVideoSaveListener saveListener) {
        final String path = recordSetting.videoFilepath;
        int error = sections.isEmpty() ? -1 : 0;
        if (error == 0) {
            File file = new File(path);
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (Writer out = new FileWriter(file)) {
                out.write("filter " + filter + "\n" + TextUtils.join("\n", sections) + "\n");
            } catch (IOException e) {
                error = -2;
            }
        }
        final int result = error;
        handler.post(() -> {
            if (result != 0) {
                saveListener.onSaveVideoFailed(result);
            } else {
                saveListener.onProgressUpdate(1f);
                saveListener.onSaveVideoSuccess(path);
            }
        });
    }
}
