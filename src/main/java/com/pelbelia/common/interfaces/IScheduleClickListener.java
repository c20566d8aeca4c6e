/*
 * Callback interface with two methods, openDialog and subscribe, each taking a MatchInfoBean.
 */
package com.pelbelia.common.interfaces;

import com.pelbelia.common.bean.MatchInfoBean;

public interface IScheduleClickListener {

    void openDialog(MatchInfoBean bean);

    void subscribe(MatchInfoBean bean);
}
