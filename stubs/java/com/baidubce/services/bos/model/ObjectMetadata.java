// Part of the working replacement for the BOS object-storage client (not served): object metadata,
// built by the caller but never handed to the client.
package com.baidubce.services.bos.model;

public class ObjectMetadata {
    public void setContentLength(long contentLength) {
    }
}
