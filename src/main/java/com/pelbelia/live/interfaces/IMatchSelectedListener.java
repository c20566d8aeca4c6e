/*
 * Receives a tapped match together with its list holder, so the receiver can change its selection
 * and refresh that holder.
 */
package com.pelbelia.live.interfaces;

import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.live.views.RelatedMatchListViewHolder;

public interface IMatchSelectedListener {
    void onSelectedCallback(MatchInfoBean bean, RelatedMatchListViewHolder holder);
}
