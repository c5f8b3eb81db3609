package com.web.webproject.Tools;

import android.content.Context;

import com.web.webproject.utils.Los;

import java.util.Map;

/**
 * Analytics events (stand-in for the SDK's onEvent): a click is logged as event, label and optional params.
 */
public class ReportUtils {
    private static ReportUtils instance;

    public static synchronized ReportUtils getInstance() {
        if (instance == null) {
            instance = new ReportUtils();
        }
        return instance;
    }

    public void click(Context context, String event, String label) {
        click(context, event, label, null);
    }

    public void click(Context context, String event, String label, Map map) {
        Los.e("ReportUtils", event + " | " + label + (map == null ? "" : " | " + map));
    }
}
