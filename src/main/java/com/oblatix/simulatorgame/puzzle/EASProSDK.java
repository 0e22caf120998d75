/*
 * Turns JSON text from the caller into maps and passes them to YFDataAgent as an event or as user
 * property updates. The four tracking methods differ only in which YFDataAgent call receives the
 * map. getMapForJson flattens one JSON object and returns null when the text does not parse.
 * getlistForJson applies it to each object in a JSON array.
 */
package com.oblatix.simulatorgame.puzzle;

import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EASProSDK {

    public static void TrackEvent(String eventName, String jsonString) {
        YFDataAgent.trackEvents(eventName, getMapForJson(jsonString));
    }

    public static void UserSetOnce(String jsonString) {
        YFDataAgent.trackUserSetOnce(getMapForJson(jsonString));
    }

    public static void UserSet(String jsonString) {
        YFDataAgent.trackUserSet(getMapForJson(jsonString));
    }

    public static void UserAdd(String jsonString) {
        YFDataAgent.trackUserAdd(getMapForJson(jsonString));
    }

    public static Map<String, Object> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);

            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<String, Object>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // Numbers and booleans keep their type; any other value is stored as its string
                // form, so a nested object becomes its JSON text.
                value = jsonObject.get(key);
                // For example, {"lv":3,"win":true,"id":"a"} gives Integer 3 for lv, Boolean true
                // for win and the String a for id.
                if (!(value instanceof Number || value instanceof Boolean)) {
                    value = jsonObject.getString(key);
                }
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any parse failure, and the tracking methods then pass this null straight to
        // YFDataAgent.
        return null;
    }

    public static List<Map<String, Object>> getlistForJson(String jsonStr) {

        JSONArray jsonArray;
        List<Map<String, Object>> dataList = null;
        try {
            jsonArray = new JSONArray(jsonStr);
            dataList = new ArrayList<Map<String, Object>>();

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is cast to JSONObject and re-parsed from its text. A non-object
                // element throws, and the catch returns the list holding only the elements before
                // it.
                dataList.add(getMapForJson(((JSONObject) jsonArray.get(i)).toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is null only when the array text itself fails to parse; an empty array gives an
        // empty list.
        return dataList;
    }
}
