// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): an offline message (sender, id, target, time).
package cn.jpush.im.android.c.b.g;

public abstract class ae {
    public abstract long g();

    public abstract long c();

    public abstract long v();

    public abstract long x();
}
