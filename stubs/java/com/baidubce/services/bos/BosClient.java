// Working replacement for the BOS object-storage client (the Android SDK isn't served): an object
// lives at <endpoint>/<bucket>/<key>; putObject sends it there by HTTP PUT and answers the ETag.
// An error status becomes BceServiceException (from the JSON error body), I/O BceClientException.
package com.baidubce.services.bos;

import android.util.Log;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.baidubce.util.BLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BosClient {
    private final String endpoint;

    public BosClient(BosClientConfiguration config) {
        endpoint = config.endpoint;
    }

    public PutObjectResponse putObject(String bucketName, String key, InputStream input) {
        try {
            URL url = generatePresignedUrl(bucketName, key, -1);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setChunkedStreamingMode(0);
            String type = URLConnection.guessContentTypeFromName(key);
            connection.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                copy(input, out);
            }
            int status = connection.getResponseCode();
            if (BLog.isEnabled()) {
                Log.d("BosClient", "PUT " + url + " -> " + status);
            }
            if (status >= 300) {
                throw serviceException(connection, status);
            }
            return new PutObjectResponse(connection.getHeaderField("ETag"));
        } catch (IOException e) {
            throw new BceClientException("Unable to execute HTTP request: " + e.getMessage(), e);
        }
    }

    public URL generatePresignedUrl(String bucketName, String key, int expirationInSeconds) {
        try {
            return new URL(endpoint + "/" + bucketName + "/" + key);
        } catch (IOException e) {
            throw new BceClientException("Bad endpoint: " + endpoint, e);
        }
    }

    private static BceServiceException serviceException(HttpURLConnection connection, int status) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream error = connection.getErrorStream();
        if (error != null) {
            try (InputStream in = error) {
                copy(in, body);
            }
        }
        try {
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            return new BceServiceException(status, json.optString("code"), json.optString("message"), json.optString("requestId"));
        } catch (JSONException e) {
            return new BceServiceException(status, null, connection.getResponseMessage(), connection.getHeaderField("x-bce-request-id"));
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
