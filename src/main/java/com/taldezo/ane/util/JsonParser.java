/*
 * Extracts the recognized text from one JSON result of the speech recognizer.
 */
package com.taldezo.ane.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * The text of one recognizer result, {"sn":1,"ls":false,"ws":[{"cw":[{"w":"hello"}]}, ...]}: the
     * first candidate word of each "ws" entry, joined in order. Bad JSON gives the words read before it.
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Takes only cw[0] of each entry. [{"cw":[{"w":"he"}]},{"cw":[{"w":"llo"}]}] gives
                // "hello"; a missing key throws a JSONException and ends the loop.
                text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            Log.e("JsonParser", e.getMessage());
        }
        return text.toString();
    }
}
