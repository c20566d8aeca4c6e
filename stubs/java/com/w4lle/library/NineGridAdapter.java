// Part of the working replacement for NineGridlayout (a nine-image grid; not served): what the grid
// asks of its adapter, the number of images and a view for each.
package com.w4lle.library;

import android.view.View;

public abstract class NineGridAdapter {

    public abstract int getCount();

    public abstract View getView(int position);
}
