/*
 * Gson response bean whose one payload field, spread, holds a SpreadInfo with link, type, game
 * version and content strings. SpreadInfo can also write those four values back out as a JSON
 * string under the same keys Gson reads.
 */
package com.nordevik.common.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkUpdateResponse extends BaseResult {
    @SerializedName("spread")
    private SpreadInfo spread;

    public SpreadInfo getSpread() {
        return spread;
    }

    public void setSpread(SpreadInfo spread) {
        this.spread = spread;
    }

    @Override
    public String toString() {
        return "SpreadData{" +
                "spread='" + spread + '\'' +
                '}';
    }

    public class SpreadInfo {
        @SerializedName("link")
        private String link;//跳转地址
        @SerializedName("type")
        private String type;
        @SerializedName("game_version")
        private String gameVersion;
        @SerializedName("content")
        private String content;

        public SpreadInfo(String link, String type, String gameVersion, String content) {
            this.link = link;
            this.type = type;
            this.gameVersion = gameVersion;
            this.content = content;
        }

        public String getLink() {
            return link;
        }

        public String toJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put("link", link);
                json.put("type", type);
                json.put("game_version", gameVersion);
                json.put("content", content);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }
}
