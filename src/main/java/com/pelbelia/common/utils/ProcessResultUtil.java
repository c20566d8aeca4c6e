/*
 * Routes permission requests and activity launches through a view-less ProcessFragment attached to
 * the given activity, and passes the caller's callbacks to it. One instance owns one fragment, and
 * release hands cleanup to that fragment.
 */
package com.pelbelia.common.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.pelbelia.common.fragment.ProcessFragment;
import com.pelbelia.common.interfaces.ActivityResultCallback;

/**
 * Describe: 操作结果回调 辅助类
 */

public class ProcessResultUtil {
    protected ProcessFragment mFragment;

    public ProcessResultUtil(FragmentActivity context) {
        mFragment = new ProcessFragment();
        // The fragment is added by tag with no container. commitAllowingStateLoss permits the add
        // even after the activity has saved its state, and the commit runs asynchronously rather
        // than immediately.
        context.getSupportFragmentManager().beginTransaction().add(mFragment, "ProcessFragment").commitAllowingStateLoss();
    }

    /**
     * 请求权限
     *
     * @param permissions
     * @param callback
     */
    public void requestPermissions(String permissions[], Runnable callback) {
        mFragment.requestPermissions(permissions, callback);

    }

    /**
     * 跳转Activity 回调结果
     * @param intent
     * @param callback
     */
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        mFragment.startActivityForResult(intent, callback);
    }

    /**
     * 释放资源
     */
    public void release() {
        // A null check guards this call, although the constructor always assigns the fragment.
        if (mFragment != null) {
            mFragment.release();
        }
    }

}
