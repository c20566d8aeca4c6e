/*
 * Adapts ImgLoader to the image picker library's ImageLoader interface and wraps the picker's
 * builder setup in two static launchers. Both load methods delegate to ImgLoader.displayVideoThumb
 * using the view's own context, and clearMemoryCache does nothing.
 */
package com.pelbelia.common.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.pelbelia.common.glide.ImgLoader;

public class GlideImagePickerLoader implements ImageLoader {

    /**
     * Request code that defaultImagePicker passes to start.
     */
    public static final int REQUEST_CODE = 23445;

    @Override
    public void loadImage(ImageView view, String url) {
        L.e("---------imagePath:" + url);
        ImgLoader.displayVideoThumb(view.getContext(), url, view);
    }

    @Override
    public void loadPreImage(ImageView view, String url) {
        ImgLoader.displayVideoThumb(view.getContext(), url, view);
    }

    @Override
    public void clearMemoryCache() {
    }


    public static void defaultImagePicker(Activity mContext, String title) {
        // Preset: camera on, images on, video off, single type, at most 9 items.
        startImagePicker(mContext, title, true, true, false, true, 9, REQUEST_CODE);
    }


    public static void startImagePicker(Activity mContext, String title, boolean showCamera,
                                        boolean showImage, boolean showVideo,
                                        boolean singleType, int maxNumber, int requestCode) {
        // Each call sets these seven options and a fresh loader on the ImagePicker returned by
        // getInstance before starting it with requestCode.
        ImagePicker.getInstance()
                .setTitle(title)
                .showCamera(showCamera)
                .showImage(showImage)
                .showVideo(showVideo)
                .setSingleType(singleType)
                .setMaxCount(maxNumber)
                .setImageLoader(new GlideImagePickerLoader())
                .start(mContext, requestCode);
    }

}
