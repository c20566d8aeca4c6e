/*
 * Receives the steps of an image request: a signal just before the camera opens, then the file or
 * a failure.
 */
package com.pelbelia.common.interfaces;

import java.io.File;

public interface ImageResultCallback {

    void beforeCamera();

    /** The picked or taken image. */
    void onSuccess(File file);

    void onFailure();
}
