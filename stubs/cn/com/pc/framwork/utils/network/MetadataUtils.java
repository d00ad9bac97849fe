// Stand-in for the maker's utility class cn.com.pc.framwork.utils.network.MetadataUtils, written from its callers.
package cn.com.pc.framwork.utils.network;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the JSON block a page carries between the markers the app's pages use. */
public class MetadataUtils {

    private static final String START = "/*@_HTML_META_START_";
    private static final String END = "_HTML_META_END_@*/";

    public static class Metadata {
        private final JSONObject json;

        Metadata(JSONObject json) {
            this.json = json;
        }

        public Object get(String key) {
            return json.opt(key);
        }

        public String getString(String key, String defaultValue) {
            return json.has(key) && !json.isNull(key) ? json.optString(key) : defaultValue;
        }

        public int getInt(String key, int defaultValue) {
            return json.optInt(key, defaultValue);
        }
    }

    /** Null when the html has no metadata block or the block is not a JSON object. */
    public static Metadata praseHtml(String html) {
        if (html == null) {
            return null;
        }
        int start = html.indexOf(START);
        int end = start < 0 ? -1 : html.indexOf(END, start + START.length());
        if (end < 0) {
            return null;
        }
        try {
            return new Metadata(new JSONObject(html.substring(start + START.length(), end)));
        } catch (JSONException e) {
            return null;
        }
    }
}
