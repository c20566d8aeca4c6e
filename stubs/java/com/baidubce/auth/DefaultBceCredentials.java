// Part of the working replacement for the BOS object-storage client (not served): the key pair.
// Requests here go unsigned: the endpoint is this machine's stub server, which checks no signature.
package com.baidubce.auth;

public class DefaultBceCredentials implements BceCredentials {
    public DefaultBceCredentials(String accessKeyId, String secretKey) {
    }
}
