/*
 * Supplies NineGridAdapter with a count and one fresh ImageView per image URL. Each view is
 * centre-cropped over a fixed background colour, and its URL is handed to ImgLoader.display.
 */
package com.pelbelia.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelbelia.common.glide.ImgLoader;
import com.w4lle.library.NineGridAdapter;

import java.util.List;

/**
 * The images of a post for NineGridlayout: each one cropped into its cell.
 */
public class NineImageAdapter extends NineGridAdapter {
    private final Context mContext;
    private final List<String> mImages;

    public NineImageAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public View getView(int position) {
        // Makes a new view on every call; none is reused.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFEEEEEE);
        ImgLoader.display(mContext, mImages.get(position), imageView);
        return imageView;
    }
}
