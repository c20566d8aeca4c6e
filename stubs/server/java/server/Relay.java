// Part of the API server's replacement (see StubServer): the live rooms' chat relay on loopback.
// One JSON message a line. A client's first line joins a room ({"_method_":"conn", uid, token,
// stream}); a guest's uid starts with "-". Chat lines and votes go to the room's other clients,
// with the sender's name as the server knows it. Gifts and guards are announced to the whole room
// only when the server has taken their payment (pend); the audience request (the room's viewers) is answered to the asker.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one daemon thread that accepts loopback connections, plus one daemon thread per client. A
 * client joins the shared clients list only after join accepts its token, so count, broadcast and
 * the audience answer see only joined clients. When a client leaves, it is removed from the list
 * and its room is told. A paid gift or guard waits in pending under method, uid and stream until
 * the payer's matching message takes it out, which can happen only once.
 */
class Relay {
    private final StubServer server;
    private final ServerSocket serverSocket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /** Announcements paid for over HTTP, by "method uid stream", waiting for the payer's socket message. */
    private final Map<String, JSONObject> pending = new ConcurrentHashMap<>();

    Relay(StubServer server) throws IOException {
        this.server = server;
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Client client = new Client(serverSocket.accept());
                    Thread t = new Thread(client, "relay-client");
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException closed) {
                // stopped
            }
        }, "relay");
        accept.setDaemon(true);
        accept.start();
    }

    String url() {
        return "tcp://127.0.0.1:" + serverSocket.getLocalPort();
    }

    void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) {
            c.close();
        }
    }

    /** How many are in the room of this stream. */
    int count(String stream) {
        int n = 0;
        for (Client c : clients) {
            n += stream.equals(c.stream) ? 1 : 0;
        }
        return n;
    }

    /** Keeps an announcement until the payer (uid) sends its socket message of this method. */
    void pend(String method, String uid, String stream, JSONObject msg) {
        msg.put("_method_", method);
        pending.put(method + " " + uid + " " + stream, msg);
    }

    void broadcast(String stream, JSONObject msg, Client except) {
        for (Client c : clients) {
            if (c != except && stream.equals(c.stream)) {
                c.send(msg);
            }
        }
    }

    private static JSONObject message(String method) {
        JSONObject msg = new JSONObject(true);
        msg.put("_method_", method);
        return msg;
    }

    private class Client implements Runnable {
        private final Socket socket;
        private String stream;
        private JSONObject user;

        Client(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                if (join(JSON.parseObject(in.readLine()))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        handle(JSON.parseObject(line));
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the client went away or sent no JSON
            }
            if (clients.remove(this)) {
                JSONObject leave = message("leave");
                leave.put("id", user.getString("id"));
                broadcast(stream, leave, this);
            }
            close();
        }

        private boolean join(JSONObject conn) {
            String uid = conn.getString("uid");
            JSONObject found = server.find("users", "id", uid);
            JSONObject answer = message("conn");
            if (uid.startsWith("-") && uid.equals(conn.getString("token"))) {
                user = new JSONObject(true);
                user.put("id", uid);
                user.put("user_nicename", "游客" + uid.substring(1));
                user.put("level", 0);
            } else if (found != null && conn.getString("token").equals(found.getString("token"))) {
                user = new JSONObject(true);
                for (String key : new String[]{"id", "user_nicename", "avatar_thumb", "level"}) {
                    user.put(key, found.get(key));
                }
            } else {
                answer.put("ok", 0);
                send(answer);
                return false;
            }
            stream = conn.getString("stream");
            answer.put("ok", 1);
            send(answer);
            clients.add(this);
            JSONObject enter = message("enter");
            enter.putAll(user);
            broadcast(stream, enter, this);
            return true;
        }

        private void handle(JSONObject msg) {
            String method = msg.getString("_method_");
            if ("SendMsg".equals(method) || "updateVotes".equals(method)) {
                msg.put("uid", user.getString("id"));
                msg.put("user_nicename", user.getString("user_nicename"));
                msg.put("level", user.get("level"));
                broadcast(stream, msg, this);
            } else if ("SendGift".equals(method) || "BuyGuard".equals(method)) {
                JSONObject paid = pending.remove(method + " " + user.getString("id") + " " + stream);
                if (paid != null) {
                    broadcast(stream, paid, null);
                }
            } else if ("requestFans".equals(method)) {
                JSONArray list = new JSONArray();
                for (Client c : clients) {
                    if (stream.equals(c.stream)) {
                        list.add(c.user);
                    }
                }
                JSONObject answer = message("requestFans");
                answer.put("list", list);
                send(answer);
            }
        }

        synchronized void send(JSONObject msg) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((msg.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
