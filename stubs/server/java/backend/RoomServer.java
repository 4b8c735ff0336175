/* Stand-in for the live rooms' WebSocket service: sockets join rooms, BackendServer's room listeners answer frames. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

class RoomServer extends WebSocketServer {
    private final BackendServer s;
    private final CountDownLatch started = new CountDownLatch(1);

    /** What a socket is: its room and the user of its URL. */
    record Peer(String user, String[] room) {}

    RoomServer(BackendServer s) throws InterruptedException {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.s = s;
        setReuseAddr(true);
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("room server did not start");
    }

    @Override
    public void onStart() { started.countDown(); }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String[] parts = handshake.getResourceDescriptor().split("\\?", 2);
        Map<String, String> q = new HashMap<>();
        BackendServer.parseForm(parts.length > 1 ? parts[1] : null, q);
        String trainerId = s.trainerIdOf(q.get("password"));
        if (trainerId == null) {
            conn.close(4005, "session invalid");
            return;
        }
        String path = parts[0];
        conn.setAttachment(new Peer(q.getOrDefault("username", "r." + trainerId + "/android"),
                new String[]{path.startsWith("/room/") ? path.substring(6) : ""}));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Peer peer = conn.getAttachment();
        if (peer == null) return;
        JsonObject packet;
        try {
            packet = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if ("join".equals(str(packet, "a")) && packet.get("p") instanceof JsonObject p && p.has("room")) {
            peer.room()[0] = p.get("room").getAsString();
        }
        synchronized (s) {
            for (BackendServer.RoomListener l : s.roomListeners) {
                try {
                    l.frame(peer.room()[0], packet, conn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    void broadcast(String room, String text) {
        for (WebSocket c : getConnections()) {
            Peer p = c.getAttachment();
            if (p != null && p.room()[0].equals(room) && c.isOpen()) c.send(text);
        }
    }

    int size(String room) {
        int n = 0;
        for (WebSocket c : getConnections()) {
            Peer p = c.getAttachment();
            if (p != null && p.room()[0].equals(room) && c.isOpen()) n++;
        }
        return n;
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) { }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) ex.printStackTrace();
    }
}
