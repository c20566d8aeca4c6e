/*
 * Static helpers that each start one Glide request tied to the given context. They differ only in
 * the source they load and the request options they apply.
 */
package com.pelbelia.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelia.common.R;

import java.io.File;

/**
 * Loads images into views through Glide.
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(Context context, int res, ImageView imageView) {
        Glide.with(context).load(res).into(imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        // An empty address or a failed load shows the default avatar.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().error(R.mipmap.ic_default_loading)).into(imageView);
    }

    /**
     * errorRes appears when the load fails; no placeholder is set while the image loads.
     */
    public static void displayWithError(Context context, String url, ImageView imageView, int errorRes) {
        Glide.with(context).load(url).apply(RequestOptions.errorOf(errorRes)).into(imageView);
    }

    public static void diaplayRound(Context context, String url, ImageView imageView, int radius) {
        // The radius is passed to RoundedCorners in pixels.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }

    public static void displayVideoThumb(Context context, String path, ImageView imageView) {
        // Loads from a local file path; for a video file, Glide decodes a frame to use as the
        // thumbnail.
        Glide.with(context).load(new File(path)).into(imageView);
    }
}
