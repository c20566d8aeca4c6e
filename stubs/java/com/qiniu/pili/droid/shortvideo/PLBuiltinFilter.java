// Part of the stand-in for the short-video recorder SDK (camera and encoder; not served): a filter the recorder offers, by name.
package com.qiniu.pili.droid.shortvideo;

public class PLBuiltinFilter {
    private final String name;

    PLBuiltinFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
