// Part of the stand-in for the short-video recorder SDK (camera and encoder; not served).
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {
    public PLFaceBeautySetting(float beauty, float whiten, float redden) {
    }
}
