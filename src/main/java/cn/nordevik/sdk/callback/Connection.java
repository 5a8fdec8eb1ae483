/*
 * Wraps a single NetConfig that is fixed at construction and returned unchanged by getConfig.
 */
package cn.nordevik.sdk.callback;

public class Connection {

    private final NetConfig config;

    public Connection(NetConfig config) {
        this.config = config;
    }

    public NetConfig getConfig() {
        return config;
    }
}
