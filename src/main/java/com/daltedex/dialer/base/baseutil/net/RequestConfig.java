package com.daltedex.dialer.base.baseutil.net;

/**
 * The server the net layer sends its requests to, as the app configures it.
 * <p>
 * The app names its server by a fixed IP address; no request goes there. Requests go to the host of the
 * system property {@value #SERVER_PROPERTY} ({@code host} or {@code host:port}), which is this machine,
 * {@value #LOCAL_HOST}, unless the property is set.
 */
public class RequestConfig {
    public static final String SERVER_PROPERTY = "daltedex.server";
    static final String LOCAL_HOST = "127.0.0.1";

    final boolean isDebugServer;
    final boolean isAdDebugServer;
    final String debugServer;
    final int debugPort;
    final boolean supportGzip;
    final String webviewUserAgent;

    private RequestConfig(RequestConfigBuilder builder) {
        isDebugServer = builder.isDebugServer;
        isAdDebugServer = builder.isAdDebugServer;
        debugServer = builder.debugServer;
        debugPort = builder.debugPort;
        supportGzip = builder.supportGzip;
        webviewUserAgent = builder.webviewUserAgent;
    }

    /** The base of every request: the app's server, moved to the host that {@value #SERVER_PROPERTY} names. */
    public String getBaseUrl() {
        String server = System.getProperty(SERVER_PROPERTY, LOCAL_HOST);
        if (server.indexOf(':') < 0) {
            server = server + ":" + debugPort;
        }
        return "http://" + server + "/";
    }

    public static class RequestConfigBuilder {
        private boolean isDebugServer;
        private boolean isAdDebugServer;
        private String debugServer;
        private int debugPort;
        private boolean supportGzip;
        private String webviewUserAgent;

        public RequestConfigBuilder isDebugServer(boolean isDebugServer) {
            this.isDebugServer = isDebugServer;
            return this;
        }

        public RequestConfigBuilder isAdDebugServer(boolean isAdDebugServer) {
            this.isAdDebugServer = isAdDebugServer;
            return this;
        }

        public RequestConfigBuilder debugServer(String debugServer) {
            this.debugServer = debugServer;
            return this;
        }

        public RequestConfigBuilder debugPort(int debugPort) {
            this.debugPort = debugPort;
            return this;
        }

        public RequestConfigBuilder supportGzip(boolean supportGzip) {
            this.supportGzip = supportGzip;
            return this;
        }

        public RequestConfigBuilder webviewUserAgent(String webviewUserAgent) {
            this.webviewUserAgent = webviewUserAgent;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
