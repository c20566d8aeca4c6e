/*
 * Called on each offset change with one boolean, nothing about the offset itself.
 */
package com.pelbelia.main.interfaces;

/**
 * Told whether the collapsing bar of the main screen still shows its top view.
 */
public interface MainAppBarLayoutListener {
    void onOffsetChanged(boolean appBarHasTopView);
}
