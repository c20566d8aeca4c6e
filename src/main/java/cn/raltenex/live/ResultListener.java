/*
 * Generic listener that gets a typed result on success or a DemoException on failure.
 */
package cn.raltenex.live;

import cn.raltenex.live.exception.DemoException;

public abstract class ResultListener<T> {
    public abstract void onComplete(T t);

    public abstract void onFailure(DemoException e);
}
