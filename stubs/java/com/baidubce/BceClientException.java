// Part of the working replacement for the BOS object-storage client (not served): a request that
// couldn't be made or read (I/O).
package com.baidubce;

public class BceClientException extends RuntimeException {
    public BceClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
