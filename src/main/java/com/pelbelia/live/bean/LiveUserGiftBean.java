package com.pelbelia.live.bean;

import com.pelbelia.common.bean.UserBean;

/**
 * A viewer in the room's audience list.
 */
public class LiveUserGiftBean extends UserBean {
}
