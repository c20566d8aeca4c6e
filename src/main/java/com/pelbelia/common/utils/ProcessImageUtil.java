/*
 * Runs one image request through the system's camera, content picker and crop apps, using the
 * permission and result handling inherited from ProcessResultUtil. Both sources end in done, which
 * either reports the file at once or starts a square crop into a second cache file and reports
 * that file. Every image goes to a fresh temp file under the cache's images folder, shared with
 * other apps through the .fileprovider authority. The ImageResultCallback must be set before any
 * request, because each step calls it without a check.
 */
package com.pelbelia.common.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.pelbelia.common.interfaces.ActivityResultCallback;
import com.pelbelia.common.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets an image from the camera or the album through Android's apps, optionally cropped, and hands
 * the file to the ImageResultCallback.
 */
public class ProcessImageUtil extends ProcessResultUtil {

    private final FragmentActivity mActivity;
    private ImageResultCallback mResultCallback;
    /**
     * When true, every source goes through the crop step before success is reported.
     */
    private boolean mNeedCrop;

    public ProcessImageUtil(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setImageResultCallback(ImageResultCallback callback) {
        mResultCallback = callback;
    }

    public void setmNeedCrop(boolean needCrop) {
        mNeedCrop = needCrop;
    }

    public void getImageByCamera() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, new Runnable() {
            @Override
            public void run() {
                // beforeCamera runs inside the permission runnable, just before the camera file is
                // made and the capture starts.
                mResultCallback.beforeCamera();
                final File file = newFile();
                final Uri uri = uriOf(file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to this FileProvider uri, so its returned
                // intent is not read; write permission is granted for that uri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, new Result() {
                    @Override
                    public void onSuccess(Intent data) {
                        done(file, uri);
                    }
                });
            }
        });
    }

    public void getImageByAlumb() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, new Result() {
            @Override
            public void onSuccess(Intent data) {
                // Picked content may belong to another app, so it is copied into a cache file
                // first. Any read error, including a null intent or a null stream, reports
                // failure.
                File file = newFile();
                try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException | RuntimeException e) {
                    mResultCallback.onFailure();
                    return;
                }
                // The crop step reads the original content uri, not the cached copy.
                done(file, data.getData());
            }
        });
    }

    /**
     * Without cropping, the first file is reported directly. With cropping, the result goes to a
     * new file and the first file stays in the cache.
     */
    private void done(File file, Uri uri) {
        if (!mNeedCrop) {
            mResultCallback.onSuccess(file);
            return;
        }
        final File cropped = newFile();
        // aspectX and aspectY of 1 ask the crop app for a square; the grants let it read the
        // source uri and write the output uri.
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
                .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cropped))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, new Result() {
            @Override
            public void onSuccess(Intent data) {
                // A success result is taken to mean the crop app wrote to cropped; its returned
                // intent is not read.
                mResultCallback.onSuccess(cropped);
            }
        });
    }

    private File newFile() {
        File dir = new File(mActivity.getCacheDir(), "images");
        dir.mkdirs();
        try {
            // createTempFile gives a unique name per call; an IOException here is rethrown as an
            // unchecked exception.
            return File.createTempFile("img", ".jpg", dir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Uri uriOf(File file) {
        // The authority is the package name plus ".fileprovider", which must match a FileProvider
        // declared for the app.
        return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
    }

    /**
     * Every step shares this failure path, so a cancel or error at any stage reports onFailure.
     */
    private abstract class Result implements ActivityResultCallback {
        @Override
        public void onFailure() {
            mResultCallback.onFailure();
        }
    }
}
