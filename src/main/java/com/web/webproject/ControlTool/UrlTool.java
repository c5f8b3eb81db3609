/*
 * Helpers for URLs and parsed HTML. A lazily created singleton owns a reused hidden WebView that
 * loads a page with JavaScript enabled. When the page finishes, it injects a script that sends the
 * whole document HTML to the current CallBack_String. Null-guarded Jsoup lookups return the first
 * element by class, tag or id, or the full lists. Static string helpers cut names out of URLs and
 * chapter titles, and getDomain keeps the scheme and host part.
 */
package com.web.webproject.ControlTool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.web.webproject.CallBack.CallBack_String;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UrlTool {

    //单例
    private static UrlTool urlTool;
    //静默加载
    WebView webView;
    //回调
    CallBack_String callBackString;

    private UrlTool() {
    }


    public static UrlTool instance() {
        if (urlTool == null) {
            urlTool = new UrlTool();
        }
        return urlTool;
    }

    /**
     * 从字符串中匹配指定的第n次的元素
     *
     * @param s        数据
     * @param markup   表记
     * @param position 位置
     * @return index
     */
    public static int getCharacterPosition(String s, String markup, int position) {
        // markup is compiled as a regular expression, so characters like "." or "(" keep their
        // regex meaning.
        try {
            Matcher matcher = Pattern.compile(markup).matcher(s);
            int mIdx = 0;
            while (matcher.find()) {
                mIdx++;
                if (mIdx == position) {
                    break;
                }
            }
            // Returns the start of the position-th match; with fewer matches, or a position of 0
            // or less, the last find fails and start() throws, which the catch turns into -1. For
            // example, s="a/b/c", markup="/", position 2 gives 3.
            return matcher.start();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 1
     * 从指定元素获取类
     */
    public Element EClass(Element order, String className) {
        // Returns null for null arguments or when no element carries the class, since Jsoup's
        // first() is null on an empty list.
        if (order != null && className != null) {
            Elements elements = order.getElementsByClass(className);
            return elements.first();
        } else {
            return null;
        }
    }

    public Elements EClassS(Element order, String className) {
        if (order != null && className != null) {
            return order.getElementsByClass(className);
        } else {
            return null;
        }
    }

    /**
     * 2
     * 从指定元素中或唯一标签
     */
    public Element ETag(Element order, String TagName) {
        if (order != null && TagName != null) {
            Elements elements = order.getElementsByTag(TagName);
            return elements.first();
        } else {
            return null;
        }
    }

    public Elements ETagS(Element order, String TagName) {
        if (order != null && TagName != null) {
            return order.getElementsByTag(TagName);
        } else {
            return null;
        }
    }

    /**
     * 3
     * 从指定元素中获取唯一Id
     */
    public Element Eid(Element order, String id) {
        if (order != null && id != null) {
            return order.getElementById(id);
        } else {
            return null;
        }
    }


    /**
     * 静默加载网址数据
     *
     * @param context
     * @param url
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void getStringFromURL(Context context, String url, CallBack_String callBackString) {
        this.callBackString = callBackString;
        if (webView == null) {
            // A WebView must be built on the UI thread, so this call needs the main thread.
            webView = new WebView(context);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After each finished page, including redirect steps, the injected script
                    // hands the full outerHTML to MyJavaScriptInterface.processHTML under the name
                    // HTMLOUT.
                    webView.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);");
                }
            });
        }
        //加载需要显示的网页
        webView.loadUrl(url);
    }

    /*
     * 处理WebView返回过来的数据
     */
    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            if (TextUtils.isEmpty(html)) {
                if (callBackString != null) {
                    callBackString.result(false, "");
                }
            } else {
                if (callBackString != null) {
                    callBackString.result(true, html);
                }
            }
        }

    }


    /**
     * https://www.mangakakalot.com/chapter/jh922481/chapter_48
     * https://www.mangakakalot.com/chapter/i_may_be_a_villain/chapter_48
     * 从第四个"/"到第五个"/" ，替换掉"-" 变成漫画名字"_"
     * return : i_may_be_a_villain
     */
    public static String getMangaNameFramUrl(String url) {
        if (url == null || !url.startsWith("http")) {
            return "";
        } else {
            int max = 0;
            int thelast = url.length() - 1;
            int end = url.length();
            for (int i = 0; i < url.length(); i++) {
                if (url.charAt(i) == '/') {
                    max = max + 1;
                    if (max == 4) {
                        thelast = i;
                    }
                    if (max == 5) {
                        end = i;
                        break;
                    }
                }
            }
            return url.substring(thelast + 1, end).replaceAll("-", "_");
        }
    }

    public static String replaceAllBlank(String str) {
        if (str != null) {
            String dest = "";
            // The "\\s*" alternative already matches every whitespace run, so all whitespace is
            // removed; null becomes "".
            String regEx = "\\s*|\t|\r|\n";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
            return dest;
        } else {
            return "";
        }
    }

    /**
     * 图片链接名字
     * https://img.mangakakalot.com/storage/manga_pages/200833_URbfBvLTI-9cb4ba577a8fe5586129
     */
    public static String getImageNameFramUrl(String url) {
        // Whitespace is removed first, then everything after the last "/" is returned, e.g.
        // ".../manga_pages/200833_x" gives "200833_x".
        url = replaceAllBlank(url);
        if (url == null || !url.startsWith("http")) {
            return "";
        } else {
            int thelast = 0;
            for (int i = 0; i < url.length(); i++) {
                if (url.charAt(i) == '/') {
                    thelast = i;
                }
            }
            return url.substring(thelast + 1, url.length());
        }
    }

    /**
     * 漫画目录名字 Chapter 10 ISSAC
     *
     * @return 10ISSAC
     */
    public static String getNameFromDirectoryTitle(String url) {
        if (url != null && url.contains(" ")) {
            // Doubled spaces are collapsed before splitting. Titles with more than two words join
            // the last two, so "Chapter 10 ISSAC" gives "10ISSAC". A two-word title gives its last
            // word, and a string without a space, or null, is returned unchanged.
            url = url.replaceAll("  ", " ").replaceAll("   ", " ");
            String[] s = url.split(" ");
            if (s != null) {
                if (s.length > 2)
                    return s[s.length - 2] + s[s.length - 1];
                else {
                    return s[s.length - 1];
                }
            } else {
                return "";
            }
        } else {
            return url;
        }
    }

    /**
     * 检查url报文是否可解析
     *
     * @return true or false
     */
    public static Boolean checkURL(String url) {
        // Only checks for a non-null string starting with "http"; no further URL syntax is
        // validated.
        if (url != null && url.startsWith("http")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取 域名：端口
     *
     * @return 域名:端口
     */
    public String getDomain(String url) {
        if (url == null || !url.startsWith("http")) {
            return "";
        } else {
            int max = 0;
            int thelast = url.length();
            for (int i = 0; i < url.length(); i++) {
                if (url.charAt(i) == '/') {
                    max = max + 1;
                    if (max == 3) {
                        thelast = i;
                        break;
                    }
                }
            }
            return url.substring(0, thelast);
        }
    }

}
