/*
 * Turns the text stored under one fixed ID in an APK's signing block into a ChannelInfo.
 * readRawText fetches that text through SigningBlockReader, readJsonMap parses it as a flat JSON
 * object into a string map, and readChannel splits the "channel" key off from the remaining
 * entries. A null from any stage makes every later stage return null.
 */
package cn.nordevik.sdk.channel;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ChannelParser {
    public static final String CHANNEL_KEY = "channel";

    private ChannelParser() {
    }

    public static ChannelInfo readChannel(File apk) {
        Map<String, String> extras = readJsonMap(apk);
        if (extras == null) {
            return null;
        }
        // The channel may be null when the JSON has no "channel" key; a ChannelInfo is still
        // returned in that case.
        String channel = extras.get(CHANNEL_KEY);
        // remove the unused key for the extras
        extras.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, extras);
    }

    public static Map<String, String> readJsonMap(File apk) {
        Map<String, String> extras = null;
        try {
            String rawData = readRawText(apk);
            if (rawData == null) {
                return null;
            }
            // The text must be a single JSON object; malformed text or an array throws
            // JSONException and the method returns null.
            JSONObject json = new JSONObject(rawData);
            Iterator it = json.keys();
            extras = new HashMap<String, String>();
            while (it.hasNext()) {
                String key = it.next().toString();
                // A JSONException on any key discards the whole map, so callers get either every
                // entry or null.
                extras.put(key, json.getString(key));
            }

        } catch (JSONException e) {
            //if the json format invalid, then return null
            e.printStackTrace();
            return null;
        }
        return extras;
    }

    public static String readRawText(File apkFile) {
        String rawText = null;
        // id of the channel entry inside the APK signing block
        rawText = SigningBlockReader.readEntryText(apkFile, 1903654775);
        return rawText;
    }

}
