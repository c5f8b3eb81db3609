/*
 * Application that only starts TalkingData analytics, with uncaught-exception reporting turned on,
 * when the process starts.
 */
package com.web.webproject;

import android.app.Application;

import com.tendcloud.tenddata.TCAgent;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TCAgent.init(getApplicationContext(), "YOUR_TALKINGDATA_APP_ID", "Channel ID");
        TCAgent.setReportUncaughtExceptions(true);
    }


}
