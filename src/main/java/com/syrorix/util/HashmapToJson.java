package com.syrorix.util;

import java.util.HashMap;

import org.json.JSONObject;

public class HashmapToJson {

    /**
     * The map as one JSON object string.
     */
    public String toJson(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
