package com.selmenix.wakkaaedu.utils;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The live rooms' WebSocket (one at a time), over OkHttp. connect() opens it and reports open and close to its
 * handler; sendMessage() sends a text frame and makes its handler the receiver of the frames that follow. All
 * callbacks run on the main thread. sendPing() sends {"a":"ping"}; the server's {"a":"pong"} (also its answer to
 * a join) arrives as onPongMessage.
 */
public class WebSocketUtil {
    private static final String PING = "{\"a\":\"ping\"}";
    private static final String PONG = "{\"a\":\"pong\"";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static WebSocketUtil instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private boolean connected;
    private WSCHandler connectHandler;
    private WSCHandler msgHandler;

    public static WebSocketUtil getInstance() {
        if (instance == null) {
            instance = new WebSocketUtil();
        }
        return instance;
    }

    /**
     * Closes the socket and forgets it with its handlers; the next getInstance() starts afresh.
     */
    public static void clearWebSocker() {
        if (instance != null) {
            instance.disconnect();
            instance = null;
        }
    }

    /** The connection: isConnected() and disconnect(). */
    public WebSocketUtil getWsc() {
        return this;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Closes the socket; its later events are not reported. */
    public void disconnect() {
        connected = false;
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    public void connect(String uri, WSCHandler handler) {
        disconnect();
        connectHandler = handler;
        msgHandler = handler;
        webSocket = CLIENT.newWebSocket(new Request.Builder().url(uri).build(), new Listener());
    }

    public void sendMessage(String text, WSCHandler handler) {
        msgHandler = handler;
        if (webSocket != null) {
            webSocket.send(text);
        }
    }

    public void sendPing() {
        if (webSocket != null) {
            webSocket.send(PING);
        }
    }

    /** Runs the event on the main thread if ws is still the current socket. */
    private void post(final WebSocket ws, final Runnable event) {
        mainHandler.post(() -> {
            if (ws == webSocket) {
                event.run();
            }
        });
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            post(ws, () -> {
                connected = true;
                connectHandler.onOpen();
            });
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            post(ws, () -> {
                if (text.startsWith(PONG)) {
                    msgHandler.onPongMessage();
                } else {
                    msgHandler.onTextMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            post(ws, () -> msgHandler.onBinaryMessage(bytes.toByteArray()));
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            closed(ws, code, reason);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            closed(ws, 1006, String.valueOf(t.getMessage()));
        }

        private void closed(WebSocket ws, int code, String reason) {
            post(ws, () -> {
                connected = false;
                webSocket = null;
                connectHandler.onClose(code, reason);
            });
        }
    }

    public interface WSCHandler {
        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);

        void onBinaryMessage(byte[] payload);

        void onPongMessage();
    }
}
