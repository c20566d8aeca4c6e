/*
 * Callback for an auth status change, given as a single int.
 */
package com.pelbelia.common.interfaces;

public interface IAuthStatusListener {
    void authStatusChange(int auth);
}
