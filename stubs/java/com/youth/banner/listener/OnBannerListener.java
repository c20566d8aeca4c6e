// Part of the working replacement for Banner 1.x (not served): a tap on a slide, by its 0-based index.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
