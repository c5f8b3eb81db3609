// Stand-in for an analytics SDK's TCAgent: logs the calls, sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {

    private static final String TAG = "TCAgent";

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init " + appId + " / " + channelId);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.i(TAG, "reportUncaughtExceptions " + report);
    }
}
