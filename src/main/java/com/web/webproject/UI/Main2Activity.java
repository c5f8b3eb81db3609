/*
 * Hosts a web browser screen that wraps a WebView built by AgentWeb, with ad filtering, history
 * recording, bookmarking, sharing, favorites and comic downloads. onCreate binds the views, takes
 * a start URL from the launching intent, builds the WebView in init and then swaps in an
 * ad-filtering client in setAdClear. Each page start or finish stores the address in mCurrentURL,
 * which every toolbar action reads, and refreshes the collect, download and favorite controls
 * through checkeUrlForDb. Favorite state is fetched and changed over the network, and the icon's
 * tag keeps the last known state for the toggle.
 */
package com.web.webproject.UI;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.CollectBean;
import com.web.webproject.Bean.DownLoadBean;
import com.web.webproject.Bean.HistoryBean;
import com.web.webproject.Bean.HistoryControler;
import com.web.webproject.CallBack.CallBack_Object;
import com.web.webproject.ClearAd.AdBlocker;
import com.web.webproject.ControlTool.CollectUtils;
import com.web.webproject.ControlTool.DownLoad.DownLoadUtils;
import com.web.webproject.ControlTool.DownLoad.Helper_Manga;
import com.web.webproject.ControlTool.File.FileUtils;
import com.web.webproject.ControlTool.ShareUtil;
import com.web.webproject.ControlTool.UrlTool;
import com.web.webproject.DataUtils;
import com.web.webproject.Network.NetWorkTool;
import com.web.webproject.Network.OKHttpUpdateHttpService;
import com.web.webproject.Tools.AdUtils;
import com.web.webproject.Tools.ReportUtils;
import com.web.webproject.eventbus.MessageWrap;
import com.web.webproject.utils.Los;
import com.web.webproject.view.LoadingDialog;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own toolbar clicks through onClick and the control panel's callbacks through
 * ControlHelper. Both paths act on whatever page mCurrentURL currently holds.
 */
public class Main2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the file chooser result that is handed to uploadFile in onActivityResult.
     */
    private static final int REQUEST_SELECT_FILE_LOLLIPOP = 0;

    /**
     * Request code for AddCollectActivity; when it returns OK the collect button state is re-read.
     */
    private static final int REQUEST_COLLECT_PAGE = 1;


    /**
     * Address of the page being shown, set from the intent extra and then from onPageStarted and
     * onPageFinished. Refresh, share, collect, favorite and download all use it.
     */
    private String mCurrentURL;

    private boolean mNeedTestPage = false;

    private AgentWeb mAgentWeb;

    private WebView mWebView;

    /**
     * Pending file-chooser callback from the page; it is completed and cleared once a result or a
     * cancel arrives.
     */
    private ValueCallback<Uri> uploadFile;

    private ViewGroup mViewParent;

    protected LinearLayout layout;


    private ImageView mBack, mForward, mExit, mHome;

    /**
     * Alpha values out of 255 for the back and forward arrows: 120 dims an arrow with no history
     * in that direction, 255 shows it fully.
     */
    private final int disable = 120;

    private final int enable = 255;

    /**
     * Set to true when the start input was turned into a search, and cleared again when the next
     * page finishes.
     */
    private boolean dialogState;

    private ImageView imageFavorite;

    private LinearLayout btnFavoriteFlow;

    private ProgressBar mPageLoadingProgressBar = null;

    /**
     * Search URL template; %s receives the encoded query.
     */
    final String GOOGLE = "https://www.google.com/search?q=%s";

    /**
     * Turns user input into a loadable address: an http or https URL is returned unchanged, and
     * anything else becomes a search query.
     */
    private String getSearchEngine(String url) {
        String ret = url.toLowerCase();
        if (ret.startsWith("http://") || ret.startsWith("https://")) {
            return url;
        } else {
            dialogState = true;
        }
        // Spaces become underscores before encoding, so "one piece" yields the template filled
        // with "one_piece".
        return String.format(Locale.getDefault(), GOOGLE, Uri.encode(url.replaceAll(" ", "_")));
    }


    /**
     * Mirrors the WebView's back and forward history onto the two arrow icons. It is called after
     * navigation events, so the icons track the current page.
     */
    private void changGoForwardButton() {
        if (mWebView.canGoBack()) {
            mBack.setAlpha(enable);
        } else {
            mBack.setAlpha(disable);
        }
        if (mWebView.canGoForward()) {
            mForward.setAlpha(enable);
        } else {
            mForward.setAlpha(disable);
        }
    }

    /**
     * Scales the progress bar to 0–100, the range WebView reports load progress in, and applies
     * the custom drawable.
     */
    private void initProgressBar() {
        mPageLoadingProgressBar.setMax(100);
        Drawable drawable = getResources().getDrawable(R.drawable.color_progressbar);
        mPageLoadingProgressBar.setProgressDrawable(drawable);
    }

    /**
     * Needs mCurrentURL to be non-null and the layout view bound first, because the AgentWeb view
     * is attached to that layout. It must also run before setAdClear, which needs mWebView.
     */
    protected void init() {
        String startAddress = getSearchEngine(mCurrentURL);
        Los.e("url: ", "  搜索的网站 " + startAddress);
        //创建AgentWeb
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(startAddress);


        // Exposes a JsInterface instance to page scripts under the name "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new JsInterface());


        // The raw WebView is kept so this activity can set clients, listeners and navigation
        // directly.
        mWebView = mAgentWeb.getWebCreator().getWebView();


        WebSettings webSettings = mWebView.getSettings();
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true); //启用内置缩放装置
        webSettings.setDisplayZoomControls(false); //是否显示缩放按钮

        //处理下载
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                // The URL is decoded only for the log line; downLoadFile receives the original,
                // still-encoded URL.
                try {
                    Los.e(" 下载监听 ", " url :  " + url + "  \n userAgent: "
                            + userAgent + "  \n contentDisposition:  " + contentDisposition + "  \n mimetype: "
                            + mimetype + "  \n 文件名称: " + UrlTool.getImageNameFramUrl(URLDecoder.decode(url, "utf-8")) + "  \n contentLength:   " + contentLength);

                    // Files the page offers for download are fetched by this activity's own HTTP
                    // download, not by the platform download manager.
                    downLoadFile(url);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * WebViewClient 主要是对页面的错误处理和网页在页面加载前的事件处理。
     */
    WebViewClient mWebViewClient = new WebViewClient() {
    };


    /**
     * WebChromeClient 主要处理解析，渲染网页等浏览器的事情。
     */
    WebChromeClient mWebChromeClient = new WebChromeClient() {


        // Each time a page title arrives, a history entry is written pairing that title with the
        // URL held in mCurrentURL at that moment.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Los.e("下载 标题：", title);
            updataHistory(title);
        }


        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

            super.onReceivedIcon(view, icon);

        }


    };

    /**
     * 替换 WebViewClient，拦截广告请求
     */
    void setAdClear() {

        // Replaces the client passed to AgentWeb, so page events from here on go only to these
        // overrides. That is why this has to run after init.
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded before anything else so that the button, collect and download checks
                // below see the new address.
                mCurrentURL = url;
                Los.e(" 开始加载页面网址： " + url);


                // Page-level ad removal is started for each new page and stopped again in
                // onPageFinished and onReceivedError.
                AdUtils.getInstance().removeAd(view, url);


                changGoForwardButton();

                // Updates the collect, download and favorite controls for the page that has just
                // started.
                checkeUrlForDb();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Los.e("加载结束页面网址： " + url);
                AdUtils.getInstance().stopJS();

                // A redirect can make the finished URL differ from the started one; only then is
                // the address updated and the controls re-checked, which avoids a second identical
                // lookup.
                if (!url.equals(mCurrentURL)) {
                    mCurrentURL = url;
                    checkeUrlForDb();
                }
                changGoForwardButton();

                // Resets the search flag once the first page after a search has loaded.
                if (dialogState) {
                    dialogState = !dialogState;
                }

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            //存储已读URL的状态
            private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

            // WebView calls this off the UI thread for every resource, so AdBlocker verdicts are
            // cached per URL in a concurrent map. Each distinct URL is classified only once, and
            // repeated loads reuse the stored result.
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                try {
                    boolean getAd;
                    //存放已经识别过的URL
                    if (!loadedUrls.containsKey(url)) {
                        // The first time a URL is seen it is classified and the verdict is stored
                        // for later requests.
                        getAd = AdBlocker.isAd(url);
                        loadedUrls.put(url, getAd);
                    } else {
                        // A cached verdict is used, so later requests for the same URL skip
                        // AdBlocker.
                        getAd = loadedUrls.get(url);
                    }

                    // An ad gets AdBlocker's empty response in place of the network data, while
                    // every other request loads normally.
                    return getAd ? AdBlocker.createEmptyResource() :
                            super.shouldInterceptRequest(view, url);

                } catch (Exception e) {
                    // Any failure while classifying lets the request load normally rather than
                    // blocking it.
                    return super.shouldInterceptRequest(view, url);
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Los.e("加载 错误 ： ");
                // Stops the page ad-removal script on a load error as well, the same as on a
                // normal finish.
                AdUtils.getInstance().stopJS();

            }
        });
    }


    /**
     * Writes the current page to history through HistoryControler and then reads the full list
     * back.
     */
    void updataHistory(String title) {

        HistoryBean bean = new HistoryBean();

        bean.setTitle(title);
        bean.setUrl(mCurrentURL);
        bean.setTime(System.currentTimeMillis());

        // Called once per received title, so one page can produce several updates if its title
        // changes.
        HistoryControler.single().updata(bean);


        List<HistoryBean> all = HistoryControler.single().getAll();

        // Returns early when history is null or empty, so the loop below never sees a null list.
        if (all == null || all.size() == 0) {

            return;
        }
        for (HistoryBean b : all) {
            DataUtils.getCalendar(b.getTime());

        }

    }


    private void initBtnListenser() {
        // Build.VERSION.SDK is a numeric string, parsed here to compare against the Jelly Bean
        // level. On those versions both arrows start dimmed until the first page reports its
        // history.
        int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            mBack.setAlpha(disable);
            mForward.setAlpha(disable);
        }
    }


    private void toHome() {

        // Navigation to the home screen is delegated to PageControl.
        PageControl.getInstance().toHome(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Los.e(" 声明周期  onstop");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView's history first. Only when there is no earlier page does it close
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After goBack the arrows are refreshed at once; onPageStarted refreshes them again
            // when the earlier page loads.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
                if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) changGoForwardButton();

                return true;
            } else {
                // Finishes explicitly and then lets the default handling run as well.
                Main2Activity.this.finish();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK and RESULT_CANCELED are handled; any other result code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_FILE_LOLLIPOP:

                    // The chooser callback must be answered exactly once, so it is cleared
                    // straight after delivery. A null intent delivers a null Uri.
                    if (uploadFile != null) {
                        Uri result = data == null || resultCode != RESULT_OK ? null
                                : data.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    break;
                case REQUEST_COLLECT_PAGE://收藏页面


                    // After the add-bookmark screen returns, the button text and icon are re-read
                    // for the current page.
                    checkeUrlForDb();


                    break;
                default:
                    break;
            }

        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled chooser still answers the page with null, so its pending file request
            // completes instead of staying open.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this activity for a new "url" extra by loading it into the existing WebView.
        // Intents without that extra, or arriving before the WebView exists, are ignored.
        if (intent != null && mWebView != null && intent.getStringExtra("url") != null) {
            mWebView.loadUrl(intent.getStringExtra("url"));

        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity is still alive.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }


    protected RelativeLayout bgControl;
    protected RelativeLayout bgFragment;
    protected LinearLayout btnControl;

    protected TextView userName;

    protected TextView refresh;

    protected TextView btnHistory;
    private TextView btnBookmarks;
    private LinearLayout btnFlow;

    protected TextView collectPage;
    protected TextView sharePage;
    protected LinearLayout btnDownFlow;

    protected TextView myDownLoad;


    protected TextView logView1;
    protected LinearLayout toolbar1;
    protected RoundedImageView image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout before any findViewById in initView; the order of the steps below
        // matters.
        super.setContentView(R.layout.activity_main2);

        // Bridges the control panel's back, forward, home, refresh, share and collect actions to
        // this activity.
        controlHelper = new ControlHelper(this);
        controlHelper.setCallBack(new ControlHelper.CallBack() {
            @Override
            public void clickBack() {

                Los.e(" 上一页 ");
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();

                }
            }

            @Override
            public void clickForward() {
                Los.e(" 下一页 ");
                if (mWebView != null && mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            }

            @Override
            public void clickHome() {
                Los.e(" 首页 ");
                toHome();
            }

            @Override
            public void refresh() {
                Los.e(" 刷新 ");
                Main2Activity.this.refresh();
            }

            @Override
            public void share() {

                shareURL();

            }

            @Override
            public void collectPage() {

                collectNewPage();

            }
        });


        // An empty or missing "url" extra falls back to the fixed default address on the next
        // line.
        mCurrentURL = getIntent().getStringExtra("url");

        if (TextUtils.isEmpty(mCurrentURL)) mCurrentURL = "https://mangakakalot.com/";

        // Must come before ImmersionBar, init and setAdClear, which all use views bound here.
        initView();

        // The progress bar serves as the title bar, so ImmersionBar pads it below the status bar.
        ImmersionBar.with(this).titleBar(mPageLoadingProgressBar)
                .statusBarColor(R.color.titlebar).init();

        // Dims the arrows before the first page loads.
        initBtnListenser();
        init();


        // Installs the ad-filtering client last, because init must already have created mWebView.
        setAdClear();


    }

    /**
     * Binds the views and attaches this activity as the click listener for share, collect,
     * download, favorite, bookmarks and history.
     */
    private void initView() {

        sharePage = findViewById(R.id.sharePage);
        sharePage.setOnClickListener(this);
        collectPage = findViewById(R.id.collectPage);
        collectPage.setOnClickListener(this);

        mViewParent = (ViewGroup) findViewById(R.id.webView1);
        mPageLoadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);

        mBack = (ImageView) findViewById(R.id.btnBack1);

        mForward = (ImageView) findViewById(R.id.btnForward1);

        mExit = (ImageView) findViewById(R.id.btnControl);

        mHome = (ImageView) findViewById(R.id.btnHome1);


        bgControl = (RelativeLayout) findViewById(R.id.bg_control);

        logView1 = (TextView) findViewById(R.id.logView1);

        toolbar1 = (LinearLayout) findViewById(R.id.toolbar1);

        bgFragment = (RelativeLayout) findViewById(R.id.bg_fragment);

        userName = (TextView) findViewById(R.id.user_name);

        refresh = (TextView) findViewById(R.id.refresh);

        btnDownFlow = (LinearLayout) findViewById(R.id.btn_down_flow);

        btnDownFlow.setOnClickListener(this);


        btnFlow = (LinearLayout) findViewById(R.id.btn_flow);

        btnFavoriteFlow = (LinearLayout) findViewById(R.id.btn_Favorite_flow);

        btnFavoriteFlow.setOnClickListener(this);

        layout = findViewById(R.id.layout);

        btnHistory = findViewById(R.id.btn_rateus);
        btnHistory.setOnClickListener(this);

        btnBookmarks = findViewById(R.id.btn_bookmarks);
        btnBookmarks.setOnClickListener(this);

        imageFavorite = (ImageView) findViewById(R.id.image_Favorite);


        // Gives the favorite icon an initial Integer tag of 0; onClick unboxes that tag, so it has
        // to exist before the first tap.
        setFavoriteState(0);


    }

    @Override
    public void onClick(View view) {


        // Views are told apart by id, and ids not listed here are ignored.
        if (view.getId() == R.id.btn_Favorite_flow) {
            // Tag 0 means not yet a favorite, so the tap adds it; any other tag removes it. The
            // icon only changes after the server confirms.
            if (((Integer) imageFavorite.getTag()) == 0) {
                addFavorite();
            } else {
                removeFavoriteManga();
            }

        } else if (view.getId() == R.id.btn_down_flow) {


            downLoad();
        } else if (view.getId() == R.id.sharePage) {
            shareURL();
        } else if (view.getId() == R.id.collectPage) {
            collectNewPage();
        } else if (view.getId() == R.id.btn_bookmarks) {
            // The bookmarks button opens the history screen with type 0, and the btn_rateus button
            // opens it with type 1.
            history(0);
        } else if (view.getId() == R.id.btn_rateus) {
            history(1);
        }

    }

    /**
     * Shows a loading dialog while CollectUtils resolves the current page into a CollectBean. Both
     * the result and the error path dismiss it.
     */
    private void collectNewPage() {
        showLoading();
        CollectUtils.single().collectURL(mCurrentURL, new CollectUtils.CallBack() {
            @Override
            public void result(CollectBean bean) {

                // The bean is passed as its string form under "data", and the result comes back
                // with REQUEST_COLLECT_PAGE.
                Intent intent = new Intent(Main2Activity.this, AddCollectActivity.class);
                intent.putExtra("data", bean.toString());
                startActivityForResult(intent, REQUEST_COLLECT_PAGE);

                // Dismissed after the next screen is launched, so the dialog covers the whole
                // collect step.
                hideLoading();


            }

            @Override
            public void error(String error) {
                Los.e("eerror", error);
                hideLoading();
                ToastUtils.toast(error);


            }
        });
    }

    /**
     * Asks the server to add the current URL as a favorite. The icon turns on only when the
     * reply's code is 200.
     */
    private void addFavorite() {

        NetWorkTool.instant().AddCollect(mCurrentURL, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {

                try {

                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    // Replies that are not 200, or bodies that cannot be parsed, leave the icon as
                    // it was.
                    if (code == 200) {
                        setFavoriteState(1);

                    }


                } catch (JSONException e) {
                }

            }

            @Override
            public void onError(Throwable throwable) {
                Los.e(" 添加收藏" + throwable.getLocalizedMessage());

            }
        });


    }

    /**
     * Runs only with storage permission and a URL that DownLoadUtils supports. It logs analytics,
     * fetches the comic data and opens DownSelectActivity once that data is stored.
     */
    private void downLoad() {
        // On the first attempt without permission, the request is started and this call stops; the
        // user has to tap again once it is granted.
        if (!PermissionWrite()) {

            /*失败统计*/
            ReportUtils.getInstance().click(this, "没有读写权限", "");
            return;
        }


        // A state of 0 means the site is not supported; the user is told so and the failure is
        // reported.
        if (DownLoadUtils.instance().getURLState(mCurrentURL) == 0) {
            ToastUtils.toast("Does not support the web page");
            /*失败统计*/
            ReportUtils.getInstance().click(this, "不支持的URL", "");
            return;
        }

        // The loading dialog is dismissed at the start of the callback, before it takes any
        // branch.
        showLoading();

        /*下载册数*/
        HashMap<String, String> map = new HashMap<>();
        map.put("网址", mCurrentURL);
        map.put("分类", UrlTool.instance().getDomain(mCurrentURL));
        ReportUtils.getInstance().click(this, " 下载漫画： ", "", map);

        // On success, data holds a DownLoadBean whose string form is saved as a temp file before
        // DownSelectActivity opens with it.
        DownLoadUtils.instance().startDownLoad(this, mCurrentURL, new CallBack_Object() {
            @Override
            public void result(boolean success, Object data, String errorString) {

                hideLoading();
                Map<String, String> params = new HashMap<>();


                if (success) {

                    // A success carrying empty data is reported as a failure, with ". Object is
                    // null" added to the error text.
                    if (TextUtils.isEmpty(data.toString())) {

                        reportDownLoad(false, errorString + ". Object is null");
                        ToastUtils.toast("Error， Please try again！");
                        return;
                    }

                    // The select screen opens only if the temp file was written; otherwise the
                    // save failure is reported and a toast asks the user to retry.
                    if (new Helper_Manga().saveTempfile(data.toString())) {
                        reportDownLoad(true, "");
                        DownSelectActivity.ComeIn(Main2Activity.this, (DownLoadBean) data);

                    } else {
                        reportDownLoad(false, errorString + "sava file is error");
                        ToastUtils.toast("Error， Please try again！");
                    }

                } else {
                    reportDownLoad(false, errorString + ".");
                    ToastUtils.toast("Error， Please try again！");


                }


            }
        });


    }

    /**
     * The event name carries the outcome, as "下载解析true" or "下载解析false". Only failures attach the
     * URL, its domain and the error text.
     */
    public void reportDownLoad(boolean success, String errorMessage) {

        if (success) {
            ReportUtils.getInstance().click(this, "下载解析" + success, "");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("网址", mCurrentURL);
            map.put("分类", UrlTool.instance().getDomain(mCurrentURL));
            map.put("errorMessage", errorMessage);
            ReportUtils.getInstance().click(this, "下载解析" + success, "", map);
        }
    }


    public void login() {


        developing();


    }

    public void developing() {
        ToastUtils.toast(getString(R.string.t_developing));

    }

    /**
     * Opens the history screen and passes the given type under the "type" extra.
     */
    public void history(int type) {

        Intent intent = new Intent(this, Activity_History.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    //刷新
    private void refresh() {
        // Reloads mCurrentURL rather than calling reload, so it loads the last address that
        // onPageStarted or onPageFinished recorded.
        if (mWebView != null) {
            mWebView.loadUrl(mCurrentURL);
        }
    }

    /**
     * Toggles the control panel between visible and gone.
     */
    public void showControl() {
        if (bgControl.getVisibility() == View.VISIBLE) {
            bgControl.setVisibility(View.GONE);
        } else {
            bgControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the control panel only if it is visible; calling it again does nothing.
     */
    public void closeControl() {
        if (bgControl.getVisibility() == View.VISIBLE) {
            bgControl.setVisibility(View.GONE);
        }
    }

    /**
     * Shares only the current URL through ShareUtil, with no title or image.
     */
    public void shareURL() {
        new ShareUtil(this).shareUrl(null, null, mCurrentURL, "mangadog", " ");
    }


    /**
     * Runs on each page start, on redirects and after bookmarking. It updates the collect button
     * text and icon for the current address, then the download and favorite buttons.
     */
    public void checkeUrlForDb() {
        Los.e("网页 ，", "检查网页 : " + mCurrentURL);

        // For an address that UrlTool.checkURL rejects, only clickability changes; the download
        // and favorite buttons keep their previous visibility.
        if (!UrlTool.checkURL(mCurrentURL)) {
            collectPage.setClickable(false);
        } else {
            collectPage.setClickable(true);

            CollectBean bean = CollectUtils.checkCollectURL(mCurrentURL);

            Los.e("网页 ，", bean == null ? " 未收藏网页 " : " 收藏过得网页");

            Drawable drawable;

            // A bookmarked page shows the "added" text, and any other page shows "add".
            if (bean != null) {
                collectPage.setText(R.string.btn_collect_added);
                drawable = getResources().getDrawable(R.mipmap.collect_n);
            } else {
                collectPage.setText(R.string.btn_collect_add);
                drawable = getResources().getDrawable(R.mipmap.collect_y);
            }
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // intrinsic minimum first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectPage.setCompoundDrawables(null, drawable, null, null);

            // The download and favorite checks run only for addresses that pass checkURL.
            checkDownLoad();
        }


    }

    /**
     * The download and favorite buttons each appear when DownLoadUtils reports a non-zero state
     * for the current URL.
     */
    public void checkDownLoad() {
        // When the download button is visible, the favorite status is queried so the icon matches
        // the server.
        if (DownLoadUtils.instance().getURLState(mCurrentURL) != 0) {
            Los.e("网页 ，", "下载状态  :YeS    " + mCurrentURL);
            btnDownFlow.setVisibility(View.VISIBLE);

            checkMangaFavoriteState();

        } else {
            Los.e("网页 ，", "下载状态  : NO   " + mCurrentURL);
            btnDownFlow.setVisibility(View.GONE);

        }

        // If both states are non-zero, the status query below runs a second time for the same
        // page.
        if (DownLoadUtils.instance().getURLFavoriteState(mCurrentURL) != 0) {
            Los.e("网页 ，", "下载状态  :YeS    " + mCurrentURL);
            btnFavoriteFlow.setVisibility(View.VISIBLE);

            checkMangaFavoriteState();

        } else {
            Los.e("网页 ，", "下载状态  : NO   " + mCurrentURL);
            btnFavoriteFlow.setVisibility(View.GONE);

        }
    }

    /*检查此地址是否已收藏*/
    private void checkMangaFavoriteState() {
        // Fetches whether the current URL is a favorite and shows the reply's data.state on the
        // icon. Network errors are ignored.
        NetWorkTool.instant().checkMangaState(mCurrentURL, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {

                Los.e(" 状态：  " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    // Only a code of 200 is used. A missing data or state field throws
                    // JSONException, which is caught and leaves the icon unchanged.
                    if (code == 200) {
                        JSONObject data = json.getJSONObject("data");
                        int state = data.getInt("state");
                        // Only the states 0 and 1 change the icon; setFavoriteState ignores any
                        // other value.
                        setFavoriteState(state);
                    }
                } catch (JSONException e) {
                }


            }

            @Override
            public void onError(Throwable throwable) {

            }
        });


    }

    /**
     * Asks the server to remove the favorite. The icon turns off only when the reply's code is
     * 200.
     */
    public void removeFavoriteManga() {
        NetWorkTool.instant().Delcollect(mCurrentURL, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    if (code == 200) {
                        setFavoriteState(0);

                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onError(Throwable throwable) {
                Los.e(" 添加收藏" + throwable.getLocalizedMessage());

            }
        });


    }


    /**
     * The Integer tag stored next to each image is what onClick reads to decide between adding and
     * removing.
     */
    void setFavoriteState(int state) {

        // Values other than 0 and 1 leave both the image and the tag unchanged.
        if (state == 0) {
            imageFavorite.setImageResource(R.mipmap.favority_n);
            imageFavorite.setTag(0);
        } else if (state == 1) {
            imageFavorite.setImageResource(R.mipmap.favority_y);
            imageFavorite.setTag(1);
        }


    }

    /**
     * Returns true only when write storage permission is already granted. Otherwise it starts an
     * asynchronous request and returns false at once, before the user answers.
     */
    public boolean PermissionWrite() {
        boolean result = true;
        // Both grant callbacks are empty, so a grant does not resume the action that asked for it.
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied() {
                        }

                    }).request();
            // False even when the user goes on to grant, since the answer arrives after this
            // returns.
            result = false;
        }
        return result;
    }


    private ControlHelper controlHelper;


    /**
     * Saves the URL's content into a "download" folder under FileUtils' directory, naming the file
     * from the URL.
     */
    public void downLoadFile(String url) {
        // For example, a base directory D gives the target folder D + "/download".
        String filepath = FileUtils.instanc().getSDKDirectory() + File.separator + "download";
        String filepic = UrlTool.getImageNameFramUrl(url);

        Los.e(" 下载： ", filepath + "    filepic   " + filepic);

        // Progress, start and error events are not acted on; only success shows a toast.
        new OKHttpUpdateHttpService().download(url, filepath, filepic, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onProgress(float progress, long total) {


            }

            @Override
            public void onSuccess(File path) {
                Toast.makeText(Main2Activity.this, "", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }


    LoadingDialog loadingDialog;

    /**
     * The loading dialog is created the first time it is needed and then reused for every show and
     * hide.
     */
    private LoadingDialog getLoadingDialog() {
        // Cancelable, so the user can dismiss it with back while a request is still running.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(true)
                    .create();
        }
        return loadingDialog;
    }

    private void showLoading() {
        getLoadingDialog().show();
    }

    private void hideLoading() {
        getLoadingDialog().dismiss();
    }


    /**
     * Shows a one-button notice telling the user to tap the comic cover to start a download. Any
     * exception while building or showing it is swallowed.
     */
    public void showDialog() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("click the manga cover to start download");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            }).create().show();
        } catch (Exception e) {


        }
    }

    /**
     * Opens CourseActivity.
     */
    public void HelpClick() {

        Intent intent=new Intent(this,CourseActivity.class);

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Posts a MessageWrap on the default EventBus, delivered to any registered subscribers.
     */
    private void publishContent() {
        //发布消息

        EventBus.getDefault().post(
                MessageWrap.getInstance("数据传递"));
    }
}
