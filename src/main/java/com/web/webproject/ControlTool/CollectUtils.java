/*
 * Saves web pages as CollectBean records. collectURL rejects anything UrlTool.checkURL refuses. It
 * returns an existing record from CollectControler straight away on the caller's thread. Otherwise
 * it fetches the page with Jsoup on a new thread and fills in the URL, title, time, base URL and
 * an icon. The icon comes from the head's link tags, which getMapFormHtml parses into attribute
 * maps, with base URL plus "/favicon.ico" as the fallback. Results and errors reach the optional
 * CallBack on whichever thread produced them.
 */
package com.web.webproject.ControlTool;

import com.web.webproject.Bean.CollectBean;
import com.web.webproject.Bean.CollectControler;
import com.web.webproject.Tools.J;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CollectUtils {
    private static CollectUtils collectUtils;

    /**
     * Lazily creates the shared instance on first call and returns the same object afterwards.
     */
    public static CollectUtils single() {
        if (collectUtils == null) {
            collectUtils = new CollectUtils();
        }
        return collectUtils;
    }

    // 检查输入的链接是否存在， 存在返回对应CollectBean
    public static CollectBean checkCollectURL(String url) {
        if (UrlTool.checkURL(url)) {
            return CollectControler.single().getByUrl(url);
        }
        return null;
    }

    // 收藏网址
    public void collectURL(String url, CallBack callBack) {
        if (!UrlTool.checkURL(url)) {
            if (callBack != null) {
                callBack.error("error: ");
            }
            return;
        }
        CollectBean collectBean = checkCollectURL(url);
        // An already stored URL is reported back through the callback without any network fetch.
        if (collectBean != null) {
            if (callBack != null){
                callBack.result(collectBean);
            }
            return;
        }

        // The fetch runs on its own thread, so result and error callbacks arrive on that
        // background thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Document document;
                try {
                    document = Jsoup.connect(url).get();
                    String title = document.title();
                    Element head = document.head();
                    CollectBean collectBean = new CollectBean();
                    collectBean.setUrl(url);
                    collectBean.setTitle(title);
                    collectBean.setTime(System.currentTimeMillis());
                    collectBean.setBaseURL(getDomain(url));
                    Elements elements = head.children();
                    int size = elements.size();
                    // Every link tag mentioning "icon" or "image" is examined without stopping at
                    // the first hit, so the last qualifying link in the head sets the image.
                    for (int i = 0; i < size; i++) {
                        Element element = elements.get(i);
                        if (element.tagName().equals("link")) {
                            if (element.toString().contains("icon") ||
                                    element.toString().contains("image")) {
                                Map<String, String> map = getMapFormHtml(element.toString());
                                if (map != null) {
                                    String type = map.get("type");
                                    String rel = element.attr("rel");

                                    if ((type != null && type.contains("image")) ||
                                            (rel != null && rel.contains("icon"))) {
                                        String href = map.get("href");
                                        // 相对路径获取绝对路径
                                        if (href != null && href.startsWith("http")) {
                                            collectBean.setImage(href);
                                        } else if (href != null) {
                                            collectBean.setImage(element.absUrl("href"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (collectBean.getImage() == null) {
                        collectBean.setImage(collectBean.getBaseURL() + "/favicon.ico");
                    }
                    J.p("成功: " + collectBean.toString());
                    if (callBack != null){
                        callBack.result(collectBean);
                    }
                } catch (IOException e) {
                    // Only IOException from the Jsoup fetch is turned into an error callback.
                    if (callBack != null) {
                        callBack.error("error :" + e.getLocalizedMessage());
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 返回链接的协议和域名部分
    public String getDomain(String url) {
        return UrlTool.instance().getDomain(url);
    }


    /**
     * Parses a tag's HTML text into a map by stripping angle brackets and quotes and splitting on
     * single spaces. For example, `<link rel="icon" href="/i.png">` becomes {tag=link, rel=icon,
     * href=/i.png}. Each token is split at its first "=", and tokens without "=" overwrite the
     * "tag" entry. Strings under 3 characters, strings not starting with "<", and strings left
     * empty after stripping all give null.
     */
    public Map<String, String> getMapFormHtml(String value) {
        if (value != null && value.length() >= 3 && value.startsWith("<")) {
            String s = remove(value, new String[]{"<", ">", "\""});
            if (s.isEmpty()) {
                return null;
            } else {
                String[] split = s.split(" ");
                HashMap<String, String> map = new HashMap<>();
                for (int i = 0; i < split.length; i++) {
                    String token = split[i];
                    if (token.contains("=")) {
                        int index = token.indexOf("=");
                        String attributeName = token.substring(0, index);
                        String attributeValue = token.substring(index + 1, token.length());
                        map.put(attributeName, attributeValue);
                    } else {
                        map.put("tag", token);
                    }
                }
                return map;
            }
        } else {
            return null;
        }
    }


    /**
     * 剔除不需要的数据
     *
     * @param data 数据
     * @param ss   辣些数据
     * @return String 新数据
     */
    public String remove(String data, String[] ss) {
        // Each entry of ss is removed in array order, every occurrence of it, from the
        // progressively shortened string.
        for (int i = 0; i < ss.length; i++) {
            data = data.replace(ss[i], "");
        }
        return data;
    }


    /**
     * Receives either the finished CollectBean or an error message for one collectURL call.
     */
    public interface CallBack {
        void result(CollectBean collectBean);

        void error(String error);
    }
}
