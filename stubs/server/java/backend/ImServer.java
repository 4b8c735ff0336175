/*
 * Stand-in for the IM push service (the pimsdk client's server), over TLS. Frames: type byte, int length, body.
 * Types: 1 login {u,p,o} -> 2 login reply {err,cThreshold}; 3 message {msgID,from,to,time,content} -> 4 ack (msgID);
 * 5 disconnect {reason} (1 = session invalid); 6 ping -> 7 pong. Messages stay queued until acknowledged.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

class ImServer {
    static final int LOGIN = 1, LOGIN_REPLY = 2, MESSAGE = 3, ACK = 4, DISCONNECT = 5, PING = 6, PONG = 7;

    private final BackendServer s;
    private final ServerSocket server;
    private final Map<String, List<Conn>> online = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> outbox = new HashMap<>();
    private final Thread acceptor = new Thread(this::accept, "im-accept");
    private long lastMsgId;

    private record Conn(Socket socket, DataOutputStream out, String trainerId) {}

    ImServer(BackendServer s) throws Exception {
        this.s = s;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = s.keyStore()) { ks.load(in, BackendServer.KEY_STORE_PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, BackendServer.KEY_STORE_PASSWORD.toCharArray());
        // the default provider: under Robolectric that is Conscrypt, with which the JDK's own TLS fails to start
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = tls.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() { return server.getLocalPort(); }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket c = server.accept();
                if (server.isClosed()) {
                    c.close();
                    return;
                }
                Thread t = new Thread(() -> serve(c), "im-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    private void serve(Socket socket) {
        Conn conn = null;
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            if (in.readByte() != LOGIN) return;
            JsonObject login = JsonParser.parseString(readBody(in)).getAsJsonObject();
            String trainerId = s.trainerIdOf(login.has("p") ? login.get("p").getAsString() : null);
            boolean ok = trainerId != null && ("r." + trainerId + "/android").equals(login.get("u").getAsString());
            JsonObject reply = new JsonObject();
            reply.addProperty("err", ok ? 0 : 1);
            reply.addProperty("cThreshold", 0);
            conn = new Conn(socket, out, trainerId);
            write(conn, LOGIN_REPLY, reply.toString());
            if (!ok) return;
            synchronized (this) {
                online.computeIfAbsent(trainerId, k -> new ArrayList<>()).add(conn);
                for (JsonObject m : outbox.getOrDefault(trainerId, Map.of()).values()) write(conn, MESSAGE, m.toString());
            }
            while (true) {
                int type = in.readByte();
                String body = readBody(in);
                if (type == ACK) synchronized (this) { outbox.getOrDefault(trainerId, new HashMap<>()).remove(body); }
                else if (type == PING) write(conn, PONG, "");
            }
        } catch (IOException | RuntimeException e) {
            // connection gone or bad frame: drop it
        } finally {
            if (conn != null) synchronized (this) { online.getOrDefault(conn.trainerId, new ArrayList<>()).remove(conn); }
        }
    }

    private static String readBody(DataInputStream in) throws IOException {
        int len = in.readInt();
        if (len < 0 || len > 1 << 20) throw new IOException("bad frame length " + len);
        return new String(in.readNBytes(len), StandardCharsets.UTF_8);
    }

    private static void write(Conn c, int type, String body) {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        synchronized (c.out) {
            try {
                c.out.writeByte(type);
                c.out.writeInt(b.length);
                c.out.write(b);
                c.out.flush();
            } catch (IOException e) {
                try { c.socket.close(); } catch (IOException ignored) { }
            }
        }
    }

    synchronized String push(String trainerId, String from, String content) {
        JsonObject m = new JsonObject();
        String id = String.valueOf(lastMsgId = Math.max(lastMsgId + 1, System.currentTimeMillis()));
        m.addProperty("msgID", id);
        m.addProperty("from", from);
        m.addProperty("to", "r." + trainerId);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("content", content);
        outbox.computeIfAbsent(trainerId, k -> new LinkedHashMap<>()).put(id, m);
        for (Conn c : online.getOrDefault(trainerId, List.of())) write(c, MESSAGE, m.toString());
        return id;
    }

    synchronized void kick(String trainerId) {
        for (Conn c : online.getOrDefault(trainerId, List.of())) {
            write(c, DISCONNECT, "{\"reason\":1}");
            // the client closes on reading it; a client that does not is dropped by the read timeout
            try { c.socket.setSoTimeout(3000); } catch (IOException ignored) { }
        }
        online.remove(trainerId);
    }

    /** Closes the port for good: the socket is released only once the accepting thread has left accept(). */
    void close() {
        try { server.close(); } catch (IOException ignored) { }
        try { acceptor.join(2000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        closeConnections();
    }

    /** With the sessions gone: drops their connections and the messages still waiting for them. */
    synchronized void reset() {
        outbox.clear();
        closeConnections();
    }

    private synchronized void closeConnections() {
        for (List<Conn> l : online.values()) for (Conn c : l) try { c.socket.close(); } catch (IOException ignored) { }
        online.clear();
    }
}
