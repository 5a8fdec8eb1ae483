/*
 * Pairs a channel string with a map of extra key/value entries; getExtras returns the same map
 * reference given to the constructor, not a copy.
 */
package cn.nordevik.sdk.channel;

import java.util.Map;

public class ChannelInfo {

    private final String channel;
    private final Map<String, String> extras;

    public ChannelInfo(String channel, Map<String, String> extras) {
        this.channel = channel;
        this.extras = extras;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
