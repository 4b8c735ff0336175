/*
 * Stand-in for pimsdk's PimClient: one connection to the IM server (the backend stand-in's IM part), over TLS when
 * the options ask for it. Frames: type byte, int length, body. 1 login (makeLoginRequest) -> 2 reply
 * (parseLoginResponse); 3 message JSON {msgID, from, to, time, content} -> 4 receipt (msgID); 5 disconnect
 * {reason}; 6 ping -> 7 pong. A silent connection is pinged after half the keep-alive read timeout and dropped
 * after the whole.
 */
package com.github.sunnysuperman.pimsdk;

import com.github.sunnysuperman.pimsdk.keepalive.DefaultKeepAlivePolicyFactory;
import com.github.sunnysuperman.pimsdk.packet.Message;
import com.github.sunnysuperman.pimsdk.util.PimUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Date;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class PimClient {
    /** connect(): the server could not be reached or did not answer the login. */
    public static final int ERROR_NETWORK = -1;
    private static final int LOGIN = 1, LOGIN_REPLY = 2, MESSAGE = 3, RECEIPT = 4, DISCONNECT = 5, PING = 6;

    private final PimClientOptions options;
    private volatile Socket socket;
    private volatile boolean closing;
    private DataOutputStream out;

    public PimClient(PimClientOptions options) {
        this.options = options;
    }

    /** Connects and logs in; 0 on success, else the login reply's error code or ERROR_NETWORK. */
    public synchronized int connect() {
        if (isConnected()) {
            return 0;
        }
        int timeout = Math.max(1, options.getConnectTimeoutSeconds()) * 1000;
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(options.getServerHost(), options.getServerPort()), timeout);
            if (options.isSsl()) {
                SSLSocketFactory f = options.getSslSocketFactory() != null ? options.getSslSocketFactory()
                        : (SSLSocketFactory) SSLSocketFactory.getDefault();
                SSLSocket tls = (SSLSocket) f.createSocket(s, options.getServerHost(), options.getServerPort(), true);
                tls.setSoTimeout(timeout);
                tls.startHandshake();
                s = tls;
            }
            s.setSoTimeout(timeout);
            final DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream o = new DataOutputStream(s.getOutputStream());
            write(o, LOGIN, options.makeLoginRequest());
            if (in.readByte() != LOGIN_REPLY) {
                throw new IOException("no login reply");
            }
            LoginResponse resp = options.parseLoginResponse(readBody(in));
            int err = resp == null ? ERROR_NETWORK : resp.getErrorCode();
            if (err != 0) {
                s.close();
                return err;
            }
            DefaultKeepAlivePolicyFactory keepAlive = options.getKeepAlivePolicyFactory();
            final int readTimeout = keepAlive == null ? 0 : keepAlive.getOptions().getReadTimeout();
            s.setSoTimeout(readTimeout / 2);
            out = o;
            closing = false;
            socket = s;
            final Socket connected = s;
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    read(connected, in);
                }
            }, "pim-reader");
            reader.setDaemon(true);
            reader.start();
            return 0;
        } catch (IOException | RuntimeException e) {
            log("connect to " + options.getServerHost() + ":" + options.getServerPort() + " failed: " + e);
            close(s);
            return ERROR_NETWORK;
        }
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && !s.isClosed();
    }

    /** Closes the connection; onDisconnected follows with REASON_CLIENT_CLOSED. */
    public void disconnect() {
        closing = true;
        close(socket);
    }

    private void read(Socket s, DataInputStream in) {
        int reason = DisconnectInfo.REASON_NETWORK;
        boolean pinged = false;
        try {
            while (true) {
                int type;
                try {
                    type = in.readByte();
                } catch (SocketTimeoutException e) {
                    if (pinged) {
                        break;
                    }
                    pinged = true;
                    send(PING, new byte[0]);
                    continue;
                }
                pinged = false;
                byte[] body = readBody(in);
                if (type == MESSAGE) {
                    receive(body);
                } else if (type == DISCONNECT) {
                    JsonObject o = JsonParser.parseString(PimUtil.wrapString(body)).getAsJsonObject();
                    reason = o.get("reason").getAsInt();
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            if (closing) {
                reason = DisconnectInfo.REASON_CLIENT_CLOSED;
            } else {
                log("connection lost: " + e);
            }
        }
        close(s);
        if (socket == s) {
            socket = null;
        }
        options.onDisconnected(new DisconnectInfo(reason, Collections.<Message>emptyList()));
    }

    private void receive(byte[] body) {
        JsonObject o = JsonParser.parseString(PimUtil.wrapString(body)).getAsJsonObject();
        String msgID = o.get("msgID").getAsString();
        Message m = new Message(msgID, null, o.get("from").getAsString(), o.get("to").getAsString(),
                new Date(o.get("time").getAsLong()), PimUtil.wrapBytes(o.get("content").getAsString()), null);
        boolean handled = false;
        try {
            handled = options.onPacket(m);
        } catch (RuntimeException e) {
            log("onPacket failed: " + e);
        }
        if (handled && options.isSendReceipt()) {
            try {
                send(RECEIPT, PimUtil.wrapBytes(msgID));
            } catch (IOException e) {
                // the connection is closing: the next read reports why
            }
        }
    }

    private void send(int type, byte[] body) throws IOException {
        synchronized (out) {
            write(out, type, body);
        }
    }

    private static void write(DataOutputStream o, int type, byte[] body) throws IOException {
        o.writeByte(type);
        o.writeInt(body.length);
        o.write(body);
        o.flush();
    }

    private static byte[] readBody(DataInputStream in) throws IOException {
        int len = in.readInt();
        if (len < 0 || len > 1 << 20) {
            throw new IOException("bad frame length " + len);
        }
        byte[] b = new byte[len];
        in.readFully(b);
        return b;
    }

    private static void close(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void log(String msg) {
        if (options.getLogger() != null) {
            options.getLogger().error(msg);
        }
    }
}
