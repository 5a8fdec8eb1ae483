/*
 * An immutable settings bundle: the handler that performs requests, the total number of attempts
 * and a logger. All three are set once in the constructor.
 */
package cn.nordevik.sdk.callback;

public class NetConfig {

    private final RequestHandler provider;
    private final int retryCount;
    private final Logger logger;

    public NetConfig(RequestHandler provider, int retryCount, Logger logger) {
        this.provider = provider;
        this.retryCount = retryCount;
        this.logger = logger;
    }

    /**
     * 实际执行网络请求
     */
    public RequestHandler getProvider() {
        return provider;
    }

    /**
     * 总请求次数
     */
    public int getRetryCount() {
        return retryCount;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * A two-level log sink; each caller chooses debug or info per message.
     */
    public interface Logger {
        void debug(String msg);

        void info(String msg);
    }
}
