/*
 * Holds one pending permission callback and one pending result callback, and each new request
 * replaces the previous one. requestPermissions runs its callback at once when everything is
 * granted; otherwise the system is asked, and the callback runs only if every permission comes
 * back granted. Activity results go to onSuccess or onFailure, and release drops both callbacks so
 * that a late answer does nothing.
 */
package com.pelbelia.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.pelbelia.common.interfaces.ActivityResultCallback;

/**
 * A headless fragment that asks for permissions and starts activities for a result on behalf of
 * ProcessResultUtil.
 */
public class ProcessFragment extends Fragment {

    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_ACTIVITY = 2;

    private Runnable mPermissionCallback;
    private ActivityResultCallback mResultCallback;

    /** Runs the callback once all the permissions are granted. */
    public void requestPermissions(String[] permissions, Runnable callback) {
        for (String permission : permissions) {
            // The first missing permission triggers a request for the whole array, including the
            // permissions already held.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionCallback = callback;
                requestPermissions(permissions, REQUEST_PERMISSIONS);
                return;
            }
        }
        callback.run();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denial returns here without running or clearing the callback; an empty result array
        // also runs nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (grantResults.length > 0 && requestCode == REQUEST_PERMISSIONS && mPermissionCallback != null) {
            mPermissionCallback.run();
        }
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        mResultCallback = callback;
        startActivityForResult(intent, REQUEST_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ACTIVITY && mResultCallback != null) {
            // Anything other than RESULT_OK, including a cancelled activity, counts as failure.
            if (resultCode == Activity.RESULT_OK) {
                mResultCallback.onSuccess(data);
            } else {
                mResultCallback.onFailure();
            }
        }
    }

    public void release() {
        mPermissionCallback = null;
        mResultCallback = null;
    }
}
