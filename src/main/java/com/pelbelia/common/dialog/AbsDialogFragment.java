/*
 * Builds the dialog for subclasses: onCreateDialog inflates the layout and wraps it in a Dialog
 * with the subclass's style. It applies the cancel choice to both back presses and outside
 * touches, then lets the subclass adjust the window. mContext and mRootView are set only there, so
 * findViewById works only after onCreateDialog. The listener hears show when the dialog is created
 * and hide when the fragment is destroyed.
 */
package com.pelbelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's dialog fragments: inflates getLayoutId() into mRootView as the content of a
 * dialog in getDialogStyle(), lets the subclass size the window, and reports showing and hiding to
 * its LifeCycleListener.
 */
public abstract class AbsDialogFragment extends DialogFragment {
    protected Context mContext;
    protected View mRootView;
    private LifeCycleListener mLifeCycleListener;

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract void setWindowAttributes(Window window);

    protected abstract boolean canCancel();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // The fragment's flag governs back-press dismissal, while outside touches need the
        // Dialog's own flag.
        setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onDialogFragmentShow(this);
        }
        return dialog;
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void setLifeCycleListener(LifeCycleListener lifeCycleListener) {
        mLifeCycleListener = lifeCycleListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onDialogFragmentHide(this);
        }
    }

    public interface LifeCycleListener {
        void onDialogFragmentShow(AbsDialogFragment fragment);

        void onDialogFragmentHide(AbsDialogFragment fragment);
    }
}
