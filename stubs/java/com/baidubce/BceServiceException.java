// Part of the working replacement for the BOS object-storage client (not served): the service
// answered an error status; its JSON body gives the code, message and request id.
package com.baidubce;

public class BceServiceException extends BceClientException {
    public enum ErrorType { Client, Service }

    private final int statusCode;
    private final String errorCode;
    private final String requestId;

    public BceServiceException(int statusCode, String errorCode, String message, String requestId) {
        super(message, null);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public ErrorType getErrorType() {
        return statusCode >= 500 ? ErrorType.Service : ErrorType.Client;
    }
}
