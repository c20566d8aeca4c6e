/*
 * Static helpers for view sizing and margins, dp and pixel conversion, reading input text, copying
 * to the clipboard, two-colour text and vertical gradients. The sizing and margin helpers change
 * the view's existing LayoutParams in place and then pass them back through setLayoutParams, which
 * requests a new layout. setTopDPMargin builds on dip2px.
 */
package com.pelbelia.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.common.R;

public class ViewsUtils {

    /**
     * 动态设置 view 的宽高
     *
     * @param view
     * @param width
     * @param height
     */
    public static void setViewMeasureSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // -1 selects MATCH_PARENT; any other value, including WRAP_CONTENT (-2), is stored as
        // given.
        if (width == -1) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = width;
        }

        if (height == -1) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void setViewMeasurHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        L.e("------width:"+lp.width);
        // Keeps the width-to-height ratio of the arguments against the current layout width. For
        // example, width 16, height 9 and lp.width 1080 give 9*1080/16 = 607.5, which is truncated
        // to 607. lp.width must already be a pixel size, and width must be non-zero.
        lp.height = (int) ((float) height * lp.width / width);
        view.setLayoutParams(lp);

    }


    /**
     * px转dip
     * @param context
     * @param px
     * @return
     */
    public static int px2dip(Context context, float px){
       final float scale= context.getResources().getDisplayMetrics().density;
       // Adding 0.5 before the int cast rounds positive results to the nearest integer. For
       // example, px 100 at density 2.75 gives 36.36 + 0.5 = 36.86, which becomes 36.
       return  (int)(px/scale+0.5f);
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 3 gives 30 + 0.5 = 30.5, which becomes 30. Negative inputs
        // round toward zero.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取输入框内容
     *
     * @param view
     * @return
     */
    public static String getEditextContent(EditText view) {
        if (view == null) {
            return null;
        }
        Editable text = view.getText();
        if (text == null) {
            return null;
        }
        String content = text.toString().trim();
        // Returns null for a null view, null text, or text that is blank after trimming. Callers
        // therefore test for null, never for an empty string.
        return content.length() > 0 ? content : null;
    }

    /**
     * 复制文字到剪切板
     * @param context
     * @param text
     */
    public static void copyToClipboard(Context context,String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "text" and holds plain text only. The success toast is shown after
        // the clip is set.
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clipData);
        ToastUtil.show(context.getString(R.string.copy_success));
    }

    /**
     * TextView  设置两种颜色
     *
     * @param textView
     * @param content
     * @param color1
     * @param color2
     * @param num
     */
    public static void setTextViewTwoColor(TextView textView,String content,int color1,int color2,int num){
        SpannableStringBuilder spanText = new SpannableStringBuilder(content);
        // The text is split at num: characters [0, num) get color1 and [num, length) get color2.
        // num must be between 0 and content.length(), or setSpan throws IndexOutOfBoundsException.
        spanText.setSpan(new ForegroundColorSpan(color1),
                0, num,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(color2),
                num, content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
    }
    public static int getSreenWidth(Activity activity){
        DisplayMetrics metrics=new DisplayMetrics();
        // Reads the metrics of the activity's default display; the width returned is in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;

    }

    public static void setTopMargin(View view,int topMargin){
        // The cast needs the parent's LayoutParams to extend MarginLayoutParams, or it throws
        // ClassCastException. The same holds for the other margin helpers.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin=topMargin;
        view.setLayoutParams(params);

    }
    public static void setBottomMargin(View view,int bottomMargin){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin=bottomMargin;
        view.setLayoutParams(params);

    }


    public static void setTopDPMargin(View view,int top){
        // top is in dp and is converted to pixels at the view's display density, for example 8 dp
        // at density 2 gives 16 px.
        int topPX = ViewsUtils.dip2px(view.getContext(),top);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin=topPX;
        view.setLayoutParams(params);

    }

    /**
     * 颜色过渡
     * @param startColor
     * @param endColor
     * @return
     */
    public static GradientDrawable setGradientDrawable(String startColor,String endColor){
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything it cannot parse. startColor is drawn at the top
        // and endColor at the bottom.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});

    }

}
