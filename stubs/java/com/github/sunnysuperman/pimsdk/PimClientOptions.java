/*
 * Stand-in for pimsdk's PimClientOptions: where and how PimClient connects, and the callbacks (login request and
 * reply, incoming packets, disconnects) that the app supplies by subclassing.
 */
package com.github.sunnysuperman.pimsdk;

import com.github.sunnysuperman.pimsdk.keepalive.DefaultKeepAlivePolicyFactory;
import com.github.sunnysuperman.pimsdk.packet.Message;

import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public abstract class PimClientOptions {
    private String serverHost;
    private int serverPort;
    private boolean ssl;
    private SSLSocketFactory sslSocketFactory;
    private String username;
    private String password;
    private Map<String, Object> loginOptions;
    private boolean sendReceipt;
    private boolean compressEnabled;
    private int connectTimeoutSeconds = 30;
    private PimLogger logger;
    private DefaultKeepAlivePolicyFactory keepAlivePolicyFactory;

    /** An incoming packet; true when it was handled (a handled message is acknowledged if sendReceipt is on). */
    protected abstract boolean onPacket(Packet packet);

    protected abstract void onSendMessageTimeout(List<Message> timeoutMessages);

    protected abstract void onDisconnected(DisconnectInfo disconnectInfo);

    protected abstract byte[] makeLoginRequest();

    protected abstract LoginResponse parseLoginResponse(byte[] body);

    public String getServerHost() {
        return serverHost;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Map<String, Object> getLoginOptions() {
        return loginOptions;
    }

    /** PimClient sends no messages of its own (only receipts and pings), so none can time out: not kept. */
    public void setSendTimeoutCheck(boolean sendTimeoutCheck) {
    }

    /** Not kept, as setSendTimeoutCheck. */
    public void setSendTimeoutSeconds(int sendTimeoutSeconds) {
    }

    public boolean isSendReceipt() {
        return sendReceipt;
    }

    public void setSendReceipt(boolean sendReceipt) {
        this.sendReceipt = sendReceipt;
    }

    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    public int getConnectTimeoutSeconds() {
        return connectTimeoutSeconds;
    }

    public void setConnectTimeoutSeconds(int connectTimeoutSeconds) {
        this.connectTimeoutSeconds = connectTimeoutSeconds;
    }

    public PimLogger getLogger() {
        return logger;
    }

    public void setLogger(PimLogger logger) {
        this.logger = logger;
    }

    public DefaultKeepAlivePolicyFactory getKeepAlivePolicyFactory() {
        return keepAlivePolicyFactory;
    }

    public void setKeepAlivePolicyFactory(DefaultKeepAlivePolicyFactory keepAlivePolicyFactory) {
        this.keepAlivePolicyFactory = keepAlivePolicyFactory;
    }
}
