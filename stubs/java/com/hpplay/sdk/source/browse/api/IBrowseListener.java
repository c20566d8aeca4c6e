// Part of the stand-in for the casting SDK (not served): a search's result; -1 means it failed.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
