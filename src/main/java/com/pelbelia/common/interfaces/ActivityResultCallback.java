/*
 * Reports how an activity started for a result ended, with the returned intent on success.
 */
package com.pelbelia.common.interfaces;

import android.content.Intent;

public interface ActivityResultCallback {

    /** The started activity answered RESULT_OK. */
    void onSuccess(Intent intent);

    void onFailure();
}
