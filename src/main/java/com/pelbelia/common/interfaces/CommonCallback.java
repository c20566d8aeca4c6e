/*
 * A single-method callback that hands one value of type T back to its caller.
 */
package com.pelbelia.common.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
