/*
 * Methods here can be called from page JavaScript once the object is added to a WebView;
 * jsCallAndroidArgs logs what the page passes in.
 */
package com.web.webproject.UI;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.just.agentweb.LogUtils;

/**
 * JS 与 java 交互的复函数交互类
 */
public class JsInterface {
    @JavascriptInterface
    public void jsCallAndroid() {

    }

    @JavascriptInterface
    public void jsCallAndroidArgs(final String args) {
        LogUtils.e(" 日志,", "接收参数： " + args);

        if (TextUtils.isEmpty(args))
            return;


    }

    @JavascriptInterface
    public String getAndroidPhone() {

        return "";
    }


}
