/*
 * Holds the context, parent and inflated content view that every subclass works on. Subclasses
 * supply the layout id and init(), and optionally processArguments and the empty lifecycle hooks.
 * processArguments and init run inside this constructor, before any subclass field initializer. So
 * a field they set must have no initializer of its own, or that initializer would overwrite the
 * value afterwards.
 */
package com.pelbelia.common.views;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of a screen with its own layout: the constructor takes the arguments
 * (processArguments), inflates getLayoutId() and calls init(); addToParent puts it into the parent
 * given, and once subscribed it follows the activity's resume, pause and destroy.
 */
public abstract class AbsViewHolder {
    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;

    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        mContext = context;
        mParentView = parentView;
        processArguments(args);
        // Inflated against the parent to get its layout params but not attached (false);
        // addToParent attaches it later.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        // init() runs after inflation, so findViewById already works inside it.
        init();
    }

    protected void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public abstract void init();

    protected <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void addToParent() {
        // A view that already has a parent can't be added again, so a second call does nothing. A
        // call made with no parent given also does nothing.
        if (mParentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void removeFromParent() {
        // Detaches from whichever group holds the view, not only from mParentView.
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }

    public void subscribeActivityLifeCycle() {
        // Only LifecycleOwner contexts are followed; any other context gets no callbacks. Each
        // call registers one more observer, so every event reaches the hooks once per call.
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void resume() {
                    onResume();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void pause() {
                    onPause();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void destroy() {
                    onDestroy();
                }
            });
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
