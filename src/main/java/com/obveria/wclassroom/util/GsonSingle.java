package com.obveria.wclassroom.util;

import com.google.gson.Gson;

/**
 * One shared Gson, with Gson's defaults (null fields are left out when writing).
 */
public class GsonSingle {

    private static Gson gson;

    public static synchronized Gson getInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
