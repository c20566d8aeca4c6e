/*
 * Downloads a URL with one shared OkHttp client into a .part file beside the target, and renames
 * it to the target name only after the whole body is written. The network read runs on OkHttp's
 * worker thread, but every callback is posted to the main looper, so callbacks may touch views. On
 * any failure the outcome is a single onError.
 */
package com.pelbelia.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file; progress and the outcome are reported on the main thread.
 */
public class DownloadUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void download(String tag, String dirPath, String fileName, String url, final Callback callback) {
        final File file = new File(dirPath, fileName);
        CLIENT.newCall(new Request.Builder().url(url).tag(tag).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The .part file keeps a half-written download from appearing under the final
                // name; the catch deletes it on any failure.
                File part = new File(file.getPath() + ".part");
                try (ResponseBody body = response.body()) {
                    // A non-2xx response becomes an IOException, so it takes the same
                    // delete-and-report path as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The result of mkdirs is not checked; if the directory still does not exist,
                    // opening the output stream fails into the catch.
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // contentLength is -1 when the server sends no length, so progress
                            // then stays 0. For example, 4096 of 8192 bytes gives 50. Posting only
                            // on a change keeps it to about 101 posts.
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                MAIN.post(() -> callback.onProgress(progress));
                            }
                        }
                    }
                    // A failed rename is treated like a write error, so the catch deletes the part
                    // file and reports the error.
                    if (!part.renameTo(file)) {
                        throw new IOException("can't write " + file);
                    }
                    MAIN.post(() -> callback.onSuccess(file));
                } catch (IOException e) {
                    part.delete();
                    error(e);
                }
            }

            private void error(Throwable e) {
                MAIN.post(() -> callback.onError(e));
            }
        });
    }

    public interface Callback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable e);
    }
}
