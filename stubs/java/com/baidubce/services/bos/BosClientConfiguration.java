// Part of the working replacement for the BOS object-storage client (not served).
package com.baidubce.services.bos;

import com.baidubce.auth.BceCredentials;

public class BosClientConfiguration {
    String endpoint;

    public void setCredentials(BceCredentials credentials) {
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
