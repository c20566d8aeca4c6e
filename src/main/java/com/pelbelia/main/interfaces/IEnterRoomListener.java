/*
 * Callback that receives a MatchInfoBean together with a MatchInfoBean.Lives value.
 */
package com.pelbelia.main.interfaces;

import com.pelbelia.common.bean.MatchInfoBean;

public interface IEnterRoomListener {
    void enterRoom(MatchInfoBean matchInfoBean,MatchInfoBean.Lives lives);
}
