/*
 * Hosts a WebView that opens one fixed manga page and screens every resource request through
 * AdBlocker. Requests judged to be ads are answered with AdBlocker's empty resource, and each
 * verdict is cached per URL. onCreate inflates the layout, initialises AdBlocker, binds the views,
 * starts the load and then installs both clients. The WebViewClient shows and hides the progress
 * bar, and the WebChromeClient sets its value. The WebChromeClient also moves full-screen video
 * into the frame layout in landscape, and opens an image picker whose result onActivityResult
 * passes back to the page through the saved uploadMessage callback.
 */
package com.web.webproject.ClearAd;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.manga.mangaproject.R;
import com.web.webproject.utils.Los;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdWebActivity extends AppCompatActivity {


    protected WebView mWebView;
    protected ProgressBar mProSchedule;
    protected FrameLayout mFrameLayout;
    /**
     * Request code that links the chooser started in onShowFileChooser to the branch in
     * onActivityResult that answers the page.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    // 存储图片的信息
    private ValueCallback<Uri[]> uploadMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_ad);
        // AdBlocker is initialised with this context before the page load starts, so any isAd call
        // made by the interceptor finds it ready.
        AdBlocker.init(this);
        initView();
        mWebView.loadUrl("https://mangakakalot.com/manga/kz920689");
        setClient();
    }

    private void setClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            // Caches each URL's ad verdict so AdBlocker.isAd runs once per distinct URL; a
            // concurrent map is used because WebView calls shouldInterceptRequest off the UI
            // thread.
            private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mProSchedule.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                boolean ad;
                // On the first sight of a URL the verdict is computed and stored; later requests
                // for the same URL reuse the stored value.
                if (!loadedUrls.containsKey(url)) {
                    ad = AdBlocker.isAd(url);
                    loadedUrls.put(url, ad);
                } else {
                    ad = loadedUrls.get(url);
                }
                Los.e(" 日志：", (ad ? " 这是广告： " : "不是广告") + url);
                // A non-null response replaces the network load, so an ad URL gets the empty
                // resource; returning the default response lets WebView fetch normally.
                return ad ? AdBlocker.createEmptyResource() :
                        super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProSchedule.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Values below 100 update the bar; at 100 the bar is left alone because
                // onPageFinished hides it.
                if (newProgress < 100) {
                    mProSchedule.setProgress(newProgress);
                }

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // If a custom view is already showing, the new one is declined at once by telling
                // its callback it is hidden, so only one full-screen view is ever attached.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                this.mCustomView = view;
                mFrameLayout.addView(this.mCustomView);
                this.mCustomViewCallback = callback;
                mWebView.setVisibility(View.GONE);
                //设置横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                // The WebView is made visible again even when no custom view is stored, so a stray
                // hide call still restores the page.
                mWebView.setVisibility(View.VISIBLE);
                if (mCustomView == null) {
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                mFrameLayout.removeView(mCustomView);
                // The stored callback is told the view is gone before the reference is cleared,
                // then the activity goes back to portrait.
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true commits to calling filePathCallback later, which onActivityResult
                // does exactly once with the picked image or null.
                uploadMessage = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_CHOOSE);
                return true;
            }


        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && uploadMessage != null) {
            // A cancelled pick or missing data yields null, and WebView reads a null array as
            // "nothing selected"; otherwise the single picked Uri is wrapped in a one-element
            // array.
            Uri image = data == null || resultCode != RESULT_OK ? null : data.getData();
            uploadMessage.onReceiveValue(image == null ? null : new Uri[]{image});
            // Cleared so a later result with the same request code cannot call a callback that has
            // already been answered.
            uploadMessage = null;
        }
    }

    private void initView() {
        mProSchedule = (ProgressBar) findViewById(R.id.pro_schedule);
        mWebView = (WebView) findViewById(R.id.webview);
        mFrameLayout = (FrameLayout) findViewById(R.id.frameLayout);
    }
}
