/*
 * Gives tab fragments one setup path in onCreateView. It inflates the layout, registers with
 * EventBus only when the class has subscriber methods, and then runs initView and initData. The
 * static register and unregister helpers are shared with BaseActivity, and isFirstLoadData
 * provides a one-shot flag.
 */
package com.pelbelia.main.anewthing.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelia.common.utils.ClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the tab pages: inflates initLayout() into mRootView, then initView() and initData(); a page
 * with EventBus subscriber methods is registered while it lives.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected Context context;
    private boolean mFirstLoadData = true;

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        mRootView = inflater.inflate(initLayout(), container, false);
        // This runs on every onCreateView, so it also runs when the view is rebuilt for the same
        // instance. The isRegistered check stops a second register, and unregistering waits until
        // onDestroy.
        registerEventBus(this);
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        unregisterEventBus(this);
        super.onDestroy();
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    /** True only the first time it is asked. */
    protected boolean isFirstLoadData() {
        boolean first = mFirstLoadData;
        // The flag is not reset when the view is rebuilt, so it stays false for the rest of this
        // instance's life.
        mFirstLoadData = false;
        return first;
    }

    static void registerEventBus(Object subscriber) {
        // EventBus.register throws when the class has no @Subscribe methods and when the object is
        // already registered. The two checks keep the call away from both cases.
        if (hasSubscriber(subscriber) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    static void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static boolean hasSubscriber(Object subscriber) {
        // getMethods lists public methods only, inherited ones included, so a non-public
        // @Subscribe method does not count here.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
