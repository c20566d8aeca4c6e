// Part of the stand-in for the short-video recorder SDK (camera and encoder; not served).
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
    public void setHWCodecEnabled(boolean enabled) {
    }
}
