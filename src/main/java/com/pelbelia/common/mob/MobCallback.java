/*
 * Outcome callbacks of a share; MobShareUtil calls onSuccess with null and then onFinish.
 */
package com.pelbelia.common.mob;

public interface MobCallback {

    void onSuccess(Object data);

    void onError();

    void onCancel();

    void onFinish();
}
