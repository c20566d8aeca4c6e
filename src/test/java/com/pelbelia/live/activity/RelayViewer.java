/*
 * Acts as another viewer through a plain socket to the stub server's chat relay, speaking
 * newline-separated JSON. The constructor connects and starts a daemon thread that appends each
 * received line to received. It then sends a conn message and blocks until the relay answers, so
 * the viewer is in the room before the test goes on. Tests read messages by their _method_ field
 * and push their own with send.
 */
package com.pelbelia.live.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yemaoty.sportlive.ServerRule;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.LiveApi;
import server.StubServer;

/** Another viewer of a room: a plain client of the stub server's chat relay, keeping what reaches it. */
class RelayViewer {
    private final Socket socket;
    /**
     * Written by the reader thread while tests read it; the copy-on-write list lets them iterate
     * without locking.
     */
    final List<JSONObject> received = new CopyOnWriteArrayList<>();

    RelayViewer(StubServer server, String uid, String token, String stream) throws IOException {
        URI uri = URI.create(LiveApi.chatServer(server));
        socket = new Socket(uri.getHost(), uri.getPort());
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    received.add(JSON.parseObject(line));
                }
            } catch (IOException ignored) {
            }
        });
        // A daemon thread, so a reader still blocked on the socket does not keep the JVM alive
        // after the tests.
        reader.setDaemon(true);
        reader.start();
        send("{\"_method_\":\"conn\",\"uid\":\"" + uid + "\",\"token\":\"" + token + "\",\"stream\":\"" + stream + "\"}");
        awaitMessage("conn");
    }

    void send(String json) throws IOException {
        socket.getOutputStream().write((json + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Waits (running the main looper) for a message of this method and answers the last one. */
    JSONObject awaitMessage(String method) {
        ServerRule.await(() -> last(method) != null);
        return last(method);
    }

    /**
     * Scans from the newest message backwards, so an older message of the same method is never
     * returned while a newer one exists.
     */
    JSONObject last(String method) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (method.equals(received.get(i).getString("_method_"))) {
                return received.get(i);
            }
        }
        return null;
    }
}
