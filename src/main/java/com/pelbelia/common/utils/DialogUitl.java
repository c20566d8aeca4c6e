/*
 * Builds the app's small dialogs on the shared dialog style. The three public message variants all
 * go through one private show, whose flags decide whether the content text or an input box is
 * visible and whether a cancel button appears. The list dialog adds one TextView per string
 * resource to a window anchored at the bottom. Every dialog is shown before its method returns,
 * except the loading one, which the caller must show.
 */
package com.pelbelia.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelia.common.R;

/**
 * The app's plain dialogs: a loading spinner, a message with cancel and confirm, a tip, a text
 * input, and a bottom list of choices.
 */
public class DialogUitl {

    /** A spinner that blocks the screen; the caller shows and dismisses it. */
    public static Dialog loadingDialog(Context context) {
        return loadingDialog(context, null);
    }

    /**
     * Back and outside touches do not close it, so the caller must call dismiss. A null text keeps
     * the layout's default label.
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (text != null) {
            ((TextView) dialog.findViewById(R.id.text)).setText(text);
        }
        return dialog;
    }

    /** Confirm closes the dialog and calls back; cancel only closes it. */
    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        // Flags: no title, message visible, no input box, cancel button shown.
        show(context, null, content, false, true, callback);
    }

    /**
     * Tip only: there is no cancel button, and with a null callback, confirm just closes the
     * dialog.
     */
    public static void showSimpleTipDialog(Context context, String title, String content) {
        show(context, title, content, false, false, null);
    }

    /** Confirm hands the text to the callback and leaves closing the dialog to it. */
    public static void showSimpleInputDialog(Context context, String title, SimpleCallback callback) {
        show(context, title, null, true, true, callback);
    }

    /**
     * input swaps the message text for the edit box and changes who dismisses on confirm. cancel
     * only toggles the cancel button, which always just dismisses.
     */
    private static void show(Context context, String title, String content, final boolean input,
                             boolean cancel, final SimpleCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_simple);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        titleView.setText(title);
        // Only a null title hides the title row; an empty string still shows an empty row.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        TextView contentView = dialog.findViewById(R.id.tv_content);
        contentView.setText(content);
        contentView.setVisibility(input ? View.GONE : View.VISIBLE);
        final EditText editText = dialog.findViewById(R.id.et_input);
        editText.setVisibility(input ? View.VISIBLE : View.GONE);
        View cancelView = dialog.findViewById(R.id.tv_cancel);
        cancelView.setVisibility(cancel ? View.VISIBLE : View.GONE);
        cancelView.setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // For input, the dialog stays open so the callback can check the text and dismiss
            // through the dialog it receives; if it never does, the dialog stays up.
            if (!input) {
                dialog.dismiss();
            }
            if (callback != null) {
                // content is null for message dialogs; for input it is the typed text, which may
                // be empty.
                callback.onConfirmClick(dialog, input ? editText.getText().toString() : null);
            }
        });
        dialog.show();
    }

    /** A list of the given strings at the bottom; a choice closes it and reports the string and its id. */
    public static void showStringArrayDialog(Context context, Integer[] strings, final StringArrayDialogCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_string_array);
        LinearLayout container = dialog.findViewById(R.id.container);
        int height = DpUtil.dp2px(50);
        // Each entry is a string resource id, and the id itself comes back as the tag, so callers
        // switch on the resource id.
        for (final Integer id : strings) {
            final String text = context.getString(id);
            TextView item = new TextView(context);
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(0xFF1A1A1A);
            // The callback must be non-null, because a tap calls it without a check after
            // dismissing the dialog.
            item.setOnClickListener(v -> {
                dialog.dismiss();
                callback.onItemClick(text, id);
            });
            // Inserting at childCount - 1 keeps the layout's last child below the items and puts
            // the entries in array order. For example, with one fixed child, items go in at 0, 1
            // and 2, each 50 dp tall.
            container.addView(item, container.getChildCount() - 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        Window window = dialog.getWindow();
        // Bottom gravity plus full width and wrapped height make the dialog a bottom sheet sized
        // to its items.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }
}
