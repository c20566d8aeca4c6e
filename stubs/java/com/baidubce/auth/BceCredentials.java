// Part of the working replacement for the BOS object-storage client (not served).
package com.baidubce.auth;

public interface BceCredentials {
}
