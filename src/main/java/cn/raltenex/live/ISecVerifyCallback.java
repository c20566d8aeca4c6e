/*
 * Reports which of four outcomes ended a verification run, with the result on success.
 */
package cn.raltenex.live;

import com.mob.secverify.datatype.VerifyResult;

public interface ISecVerifyCallback {
    void onOtherLogin();

    void onUserCanceled();

    void onComplete(VerifyResult data);

    void onFailure(String error);
}
