// Part of the stand-in for the casting SDK (not served): what to play, and on which receiver.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    LelinkServiceInfo serviceInfo;

    public void setUrl(String url) {
    }

    public void setType(int type) {
    }

    public void setLelinkServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
