/*
 * Answers lookups on the per-placement ad config in the asset ad_config.json: placement(id) parses
 * the whole file once into the static config and returns that id's object, slot(id, i) takes entry
 * i of its ads array, and each public getter reads one field through one of these two. A missing
 * placement, array, slot or field falls back to an empty object and then to the opt default, so
 * callers get "0", 0 or "" rather than an exception. Until AdModel.mActivity is set the read
 * fails, and every lookup gets the defaults.
 */
package torsavan.sns.com.admodel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 广告点配置: the per-placement ad config, read once from the asset ad_config.json through the
 * context that AdModel holds. An unknown placement or slot gives "0", 0 or "", never null.
 */
public class ChannelTool {

    /**
     * Stays null after a failed read, so the next lookup tries the asset again.
     */
    static JSONObject config;

    private static JSONObject placement(String id) {
        if (config == null) {
            try (InputStream in = AdModel.mActivity.getAssets().open("ad_config.json")) {
                // The \\A delimiter makes next() return the whole stream as one token.
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                MLog.e("ChannelTool", "ad_config.json读取失败:" + e);
                return new JSONObject();
            }
        }
        JSONObject placement = config.optJSONObject(id);
        return placement == null ? new JSONObject() : placement;
    }

    private static JSONObject slot(String id, int i) {
        JSONArray ads = placement(id).optJSONArray("ads");
        JSONObject slot = ads == null ? null : ads.optJSONObject(i);
        return slot == null ? new JSONObject() : slot;
    }

    public static String hasAd(String id) {
        return placement(id).optString("hasAd", "0");
    }

    public static int getADForm(String id) {
        return placement(id).optInt("adForm");
    }

    public static int getAdsLength(String id) {
        JSONArray ads = placement(id).optJSONArray("ads");
        return ads == null ? 0 : ads.length();
    }

    public static int getChannelName(String id, int i) {
        return slot(id, i).optInt("channel");
    }

    public static String getADID(String id, int i) {
        return slot(id, i).optString("adId");
    }

    public static String getADTime(String id) {
        return placement(id).optString("adTime");
    }

    public static String getBHP(String id) {
        return placement(id).optString("bhp");
    }

    public static String getBWP(String id) {
        return placement(id).optString("bwp");
    }

    public static String getBSP(String id) {
        return placement(id).optString("bsp");
    }
}
