/*
 * Keeps one static TLS connection to an instant-messaging server for the logged-in trainer.
 * imConnect drops any connected client, builds options from the trainer id and the session id,
 * connects synchronously and stores the client in a static field. getClient reuses that field or
 * rebuilds it. MyPimClientOptions handles the protocol side: it encodes the JSON login request and
 * reads the error code from the reply. It also shows each incoming message as a notification, logs
 * acks and send timeouts, reports disconnect reason 1 to the login observers and wakes any thread
 * waiting on LOCK.
 */
package com.selmenix.wakkaaedu.ui.msg;

import android.content.Context;
import android.util.Log;

import com.selmenix.wakkaaedu.bean.net.TrainerBean;
import com.selmenix.wakkaaedu.observe.login_observe.LoginObserverService;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.github.sunnysuperman.commons.utils.ByteUtil;
import com.github.sunnysuperman.commons.utils.DateUtil;
import com.github.sunnysuperman.commons.utils.FormatUtil;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.github.sunnysuperman.pimsdk.DisconnectInfo;
import com.github.sunnysuperman.pimsdk.LoginResponse;
import com.github.sunnysuperman.pimsdk.Packet;
import com.github.sunnysuperman.pimsdk.PimClient;
import com.github.sunnysuperman.pimsdk.PimClientOptions;
import com.github.sunnysuperman.pimsdk.PimLogger;
import com.github.sunnysuperman.pimsdk.keepalive.DefaultKeepAlivePolicy;
import com.github.sunnysuperman.pimsdk.keepalive.DefaultKeepAlivePolicyFactory;
import com.github.sunnysuperman.pimsdk.packet.Message;
import com.github.sunnysuperman.pimsdk.packet.MessageAck;
import com.github.sunnysuperman.pimsdk.util.PimUtil;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class ImConnect {
    private static ImConnect instance;
    /**
     * Zero-length array used only as a monitor, shared by onDisconnected and waitUntilClosed.
     */
    private static byte[] LOCK = new byte[0];
    /**
     * Counts connect attempts for the debug log only.
     */
    private static int connetctTime = 0;
    private static PimClient client=null;
    /**
     * Last context passed to imConnect; incoming-message notifications are shown with it.
     */
    private static Context mContext;



    public static ImConnect getInstance(){
        if(instance==null){
            instance=new ImConnect();
        }
        return instance;
    }

    public static void disConnet(){
        // Only a connected client is disconnected; the reference itself is kept.
        if(client!=null&&client.isConnected()){
            client.disconnect();
        }
    }

    /**
     * Every text level goes to verbose, which prints with an ISO 8601 timestamp, and throwables
     * are printed as stack traces.
     */
    private static PimLogger LOGGER = new PimLogger() {
        @Override
        public boolean isInfoEnabled() {
            return true;
        }

        @Override
        public void info(String msg) {
            verbose(msg);
        }

        @Override
        public void warn(String msg) {
            verbose(msg);
        }

        @Override
        public void error(String msg) {
            verbose(msg);
        }

        @Override
        public void error(Throwable t) {
            t.printStackTrace();
        }

        @Override
        public void error(String msg, Throwable t) {
            if (msg != null) {
                verbose(msg);
            }
            if (t != null) {
                t.printStackTrace();
            }
        }
    };
    /**
     * Set once a disconnect is seen; waitUntilClosed waits only while it is false, so a disconnect
     * that came first does not leave a waiter blocked.
     */
    private static boolean stop = false;

    public static PimClient imConnect(Context context) {
        mContext=context;
        // Any live connection is closed before a new client replaces it.
        disConnet();
        TrainerBean trainerBean= UserInforUtils.getTrainer();
        if(trainerBean==null){
            // Without a logged-in trainer no client is built and the static field is left as it
            // was.
            return null;
        }
        // Host and port can be overridden by the system properties named here; otherwise the
        // built-in defaults are used.
        final String LOCALHOST = System.getProperty("wakkaaedu.im.host", "im.service.example");
        // For example, trainer id 42 gives the username "r.42/android".
        final String USERNAME = "r." + trainerBean.getId() + "/android";
        // The session id is sent as the password.
        final String USERPSW =UserInforUtils.getSessionId();
        final int PORT = Integer.getInteger("wakkaaedu.im.port", 19001);
        PimClientOptions options = new MyPimClientOptions();
        options.setServerHost(LOCALHOST);
        options.setServerPort(PORT);
        options.setSsl(true);
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults, so the
            // server certificate is checked against the system trust store.
            sc.init(null, null, new SecureRandom());
            options.setSslSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        options.setUsername(USERNAME);
        options.setPassword(USERPSW);
        options.setSendTimeoutCheck(true);
        options.setSendTimeoutSeconds(20);
        options.setSendReceipt(true);
        options.setCompressEnabled(true);
        options.setConnectTimeoutSeconds(30);
        options.setLogger(LOGGER);
        // Read timeout is 1000*60*3 = 180000 ms, three minutes.
        options.setKeepAlivePolicyFactory(new DefaultKeepAlivePolicyFactory(new DefaultKeepAlivePolicy.DefaultKeepAlivePolicyOptions().setReadTimeout(1000*60*3)));
        client = new PimClient(options);
        LOGGER.info("连接中...");
        Log.d("IMConnect","connet"+(connetctTime++));
        // Blocks until the connect finishes; 0 means success. On any other code the static field
        // still holds this unconnected client.
        int error =client.connect();
        if (error != 0) {
            LOGGER.error("连接失败，error code: " + error);
            return null;
        }
        LOGGER.info("连接成功");
        return client;
    }

    private static class MyPimClientOptions extends PimClientOptions {

        @Override
        protected boolean onPacket(Packet packet) {
            // Every packet is reported as handled, because true is returned for all types.
            if (packet instanceof MessageAck) {
                MessageAck ack = (MessageAck) packet;
                LOGGER.info("消息发送成功：" + ack.getSequenceID() + ", " + ack.getMsgID());
            } else if (packet instanceof com.github.sunnysuperman.pimsdk.packet.Message) {
                com.github.sunnysuperman.pimsdk.packet.Message msg = (com.github.sunnysuperman.pimsdk.packet.Message) packet;
                NotificationUtils.showNotiClick(mContext,msg.getContentAsString(),msg.getMsgID());
                LOGGER.info("收到消息：" + msg.getContentAsString() + ", from: " + msg.getFrom() + ", time: "
                        + formatTime(msg.getTime()) + ", to: " + msg.getTo() + ","+"sequenceID: "+msg.getSequenceID()+
                        ","+"msgID: "+msg.getMsgID()+","+"extra: "+ByteUtil.bytes2string(msg.getExtra()));
            }
            return true;
        }

        @Override
        protected void onSendMessageTimeout(List<com.github.sunnysuperman.pimsdk.packet.Message> timeoutMessages) {
            for (Message msg : timeoutMessages) {
                LOGGER.info("发送消息超时: " + msg.getContentAsString());
            }
        }

        @Override
        protected void onDisconnected(DisconnectInfo disconnectInfo) {
            LOGGER.error("连接已断开，原因: " + disconnectInfo.getReason());
            // Reason 1 is treated as a login from another place and reported to the login
            // observers with code 2500.
            if (disconnectInfo.getReason()==1){//如果请求不合法，这里显示为异地登录
                loginInvaid();
            }
            // Messages still pending when the link dropped are only logged, not resent.
            if (disconnectInfo.getPendingMessages() != null) {
                for (com.github.sunnysuperman.pimsdk.packet.Message msg : disconnectInfo.getPendingMessages()) {
                    LOGGER.error("未发送成功消息: " + msg.getContentAsString());
                }
            }
            // Marks the connection closed and wakes a thread blocked in waitUntilClosed.
            synchronized (LOCK) {
                stop = true;
                LOCK.notify();
            }
        }



        private void reConnectIm() {
            imConnect(mContext);

        }

        @Override
        protected byte[] makeLoginRequest() {
            // Builds {"u":username,"p":password,"o":{...options,"c":1 or 0}}; the "c" flag
            // overrides any "c" already in the login options.
            Map<String, Object> auth = new HashMap<>(2);
            auth.put("u", getUsername());
            auth.put("p", getPassword());

            Map<String, Object> loginOptions = new HashMap<>(0);
            if (getLoginOptions() != null) {
                loginOptions.putAll(getLoginOptions());
            }
            loginOptions.put("c", isCompressEnabled() ? 1 : 0);
            auth.put("o", loginOptions);

            String s = JSONUtil.toJSONString(auth);
            // The JSON text is wrapped into bytes with the library's string wrapper.
            return PimUtil.wrapBytes(s);
        }

        @Override
        protected LoginResponse parseLoginResponse(byte[] body) {
            LoginResponse resp = new LoginResponse();
            // Defaults to 3, so a reply that cannot be parsed or has no "err" still gives error
            // code 3.
            resp.setErrorCode(3);
            String retAsStr = PimUtil.wrapString(body);
            Map<String, Object> retAsMap = JSONUtil.parseJSONObject(retAsStr);
            if (retAsMap != null) {
                resp.setErrorCode(PimUtil.parseIntValue(retAsMap.get("err"), 3));
                // A missing "cThreshold" gives a compression threshold of 0.
                resp.setCompressThreshold(PimUtil.parseIntValue(retAsMap.get("cThreshold"), 0));
            }
            return resp;
        }

    }

    private static void loginInvaid(){//im异地登录
        LoginObserverService.getInstance().notifyDataChanged(2500);
    }

    private static void verbose(String s) {
        System.out.println(FormatUtil.formatISO8601Date(new Date()) + ": " + s);
    }

    private SSLContext getSSLContext() throws Exception {
        TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[]{};
            }

            @Override
            public void checkServerTrusted(X509Certificate[] certs, String authType) {
                System.out.println(JSONUtil.toJSONString(certs[0]));
            }

            @Override
            public void checkClientTrusted(X509Certificate[] certs, String authType) {
            }
        }};
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trustManagers, null);
        return context;
    }

    private static String formatTime(Date time) {
        // A null time gives null; other times are formatted in the zone that
        // DateUtil.getTimezone(8) returns.
        return time == null ? null : FormatUtil.formatISO8601Date(time, DateUtil.getTimezone(8));
    }

    private void waitUntilClosed() {
        // Blocks the caller until onDisconnected sets stop; an interrupt is logged and the method
        // returns.
        synchronized (LOCK) {
            if (!stop) {
                try {
                    LOCK.wait();
                } catch (InterruptedException e) {
                    LOGGER.error(e);
                }
            }
        }
    }

    public static PimClient getClient(Context context) {
        // A client is rebuilt when there is none or it has lost its connection. If imConnect
        // returns early, the old field value is returned, which can be null or unconnected.
        if(client==null||!client.isConnected()){
            imConnect(context);
        }
        return client;
    }
}
