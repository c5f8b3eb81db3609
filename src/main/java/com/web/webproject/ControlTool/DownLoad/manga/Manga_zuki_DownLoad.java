/*
 * Scrapes manga pages on the mangazuki.online site with Jsoup. DownLoadFromURL turns a manga or
 * chapter URL into a DownLoadBean that holds the title, the cover and the chapter list, and
 * getIconFormURL turns one chapter's DirectoryBean into a list of page images. Both fetch on a
 * ThreadPoolUtils pool kept in one field that the two methods share, so whichever runs first fixes
 * the pool's constructor arguments. Results reach the caller through CallBack_Object, not as
 * return values. iszukiUrl classifies a URL, getURl trims it before fetching, and getUrl pulls the
 * cover from the page body.
 */
package com.web.webproject.ControlTool.DownLoad.manga;

import com.web.webproject.Bean.DirectoryBean;
import com.web.webproject.Bean.DownLoadBean;
import com.web.webproject.Bean.ImageBean;
import com.web.webproject.CallBack.CallBack_Object;
import com.web.webproject.ControlTool.UrlTool;
import com.web.webproject.Tools.J;
import com.web.webproject.utils.Los;
import com.xuexiang.xutil.system.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Manga_zuki_DownLoad implements ImangaParsing{

    private String TAG="下载 zuki ";


    private static Manga_zuki_DownLoad manga_zuki_downLoad;

    private boolean isJava=true;


    private Manga_zuki_DownLoad() {

    }
    /**
     * Creates the single instance on first call and returns that same object on every later call.
     */
    public static Manga_zuki_DownLoad getInstanse(){
        if(manga_zuki_downLoad==null){
            manga_zuki_downLoad=new Manga_zuki_DownLoad();
        }
        return  manga_zuki_downLoad;
    }

    /**
     * 判断是不是zuki路径
     * @param url2
     * @return  0 表示  zuki 主页；  1 表示 zuki 章节。  -1 表示目录信息有误
     */
    /*
    https://mangazuki.online/mangas/the-portal-of-wonderland/
    https://mangazuki.online/mangas/the-portal-of-wonderland/1/
     */
    public static int iszukiUrl(String url2) {
        // Only strings that start with http and contain the mangas path are considered; anything
        // else, including null, gives -1. Spaces are stripped only after this check.
        if (url2 != null && url2.startsWith("http") && url2.contains("mangazuki.online/mangas/")) {
            String url = url2.replaceAll(" ", "");
            String jsonurl = url.substring(url.indexOf("mangazuki.online/mangas/") + "mangazuki.online/mangas/".length(), url.length());
            if (jsonurl.endsWith("/")) {
                jsonurl = jsonurl.substring(0, jsonurl.length() - 1);
            }
            // A remainder of zero or one character, as with a bare .../mangas/ URL, is reported as
            // a home page (0) rather than rejected.
            if (jsonurl.length() < 2) {
                Los.e("    url" + "  " + 0 + "   ");
                return 0;
            }
            // A remaining slash means another segment follows the manga slug, so
            // 'the-portal-of-wonderland/1' gives 1 while 'the-portal-of-wonderland' gives 0.
            if (jsonurl.contains("/")) {
                Los.e("    url" + "   " + 1 + "   ");
                return 1;
            } else {
                Los.e("    url" + "    " + 0 + "   ");
                return 0;
            }
        } else {
            Los.e("    url" + "  " + -1 + "   ");
            return -1;
        }
    }

    /**
     * Created on first use by DownLoadFromURL with (2, 1) or by getIconFormURL with (1, 10),
     * whichever runs first; the other method then reuses that pool.
     */
    private ThreadPoolUtils threadPoolUtils;

    /**
     * Manual entry point that parses one sample manga page with a callback that ignores the
     * outcome.
     */
    public static void main(String[] args) {
        DirectoryBean bean = new DirectoryBean();
        bean.setUrl("https://mangazuki.online/mangas/the-portal-of-wonderland/");
        getInstanse().DownLoadFromURL(bean.getUrl(), "", new CallBack_Object() {
            @Override
            public void result(boolean success, Object result, String message) {
            }
        });
    }

    /**
     * 从链接里面 下载  信息
     * 我输入  参数   出参
     *
     * @param url              参数
     * @param baseUrl
     * @param callBack_object
     */

    @Override
    public void DownLoadFromURL(String url, String baseUrl, final CallBack_Object callBack_object) {
        //检查 url 是不是完整的。 不是的话修整一下
        url = getURl(url);

        // getURl hands back null or empty input unchanged, so missing input is rejected here. This
        // is the only callback fired on the caller's thread; every later outcome comes from the
        // pool thread.
        if (url == null || url.isEmpty()) {
            if (callBack_object != null) {
                callBack_object.result(false, null, "url is error");
            }
            return;
        }


        if (threadPoolUtils == null)
            threadPoolUtils = new ThreadPoolUtils(2, 1);

        // The anonymous Runnable needs an effectively final copy, because url was reassigned
        // above.
        final String finalurl = url;

        threadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // result stays null on every failure path, and the finally block uses that to
                // choose between the error and success callbacks.
                Object result = null;

                DownLoadBean downLoadBean = null;

                try {
                    ArrayList<DirectoryBean> directorylist = null;
                    // Blocking fetch and parse of the whole page; network and HTTP errors throw
                    // and land in the catch block.
                    Element body = Jsoup.connect(finalurl).get().body();

                    Elements E_cover = UrlTool.instance().EClassS(body, "wp-manga-chapter");


                    String iconurl = getUrl(body);

                    String name = UrlTool.getImageNameFramUrl(finalurl);

                    // Returning here still runs the finally block with result null, so the caller
                    // gets a failure callback.
                    if (E_cover == null) {
                        showLog("  个数为： " + " null");
                        return;
                    }

                    downLoadBean = new DownLoadBean();
                    // Chapters are added in page order, each element contributing at most one.
                    // Elements without a link are skipped, and if none has one, directorylist
                    // stays null.
                    for (Element hmap : E_cover) {

                        Element E_a = UrlTool.instance().ETag(hmap, "a");
                        if (E_a != null) {
                            // The href is stored as found in the page, without being resolved
                            // against finalurl.
                            String download_url = E_a.attr("href");
                            if (directorylist == null) {
                                directorylist = new ArrayList<>();
                            }
                            // Each chapter copies the manga-level name, cover URL and root URL
                            // alongside its own link and link text.
                            DirectoryBean directoryBean = new DirectoryBean();
                            directoryBean.setManganame(name);
                            directoryBean.setUrl(download_url);
                            directoryBean.setMangaIcon(iconurl);
                            directoryBean.setName(E_a.text());
                            directoryBean.setMangaurl(finalurl);
                            directorylist.add(directoryBean);


                        }
                    }


                    downLoadBean.setName(name);
                    downLoadBean.setUrl(finalurl);
                    downLoadBean.setIcon(iconurl);
                    downLoadBean.setBaseURL(UrlTool.instance().getDomain(finalurl));
                    downLoadBean.setDirectory(directorylist);


                    // Setting result is what makes the finally block report success and pass this
                    // bean.
                    result = downLoadBean;
                    showLog("  名称 ： " + downLoadBean.getName() + "\n" +
                            " url： " + downLoadBean.getUrl() + "\n" +
                            "  icon ： " + downLoadBean.getIcon() + " \n" +
                            "  章节个数：" + downLoadBean.getDirectory().size());
                } catch (Exception e) {
                    // The exception is only printed; the caller learns of it through the failure
                    // callback in finally, which passes a new Object rather than null.
                    e.printStackTrace();
                } finally {
                    if (result == null) {
                        if (callBack_object != null) {
                            callBack_object.result(false, new Object(), "error");
                        }
                        J.p("失败: ");
                    } else {
                        if (callBack_object != null) {
                            callBack_object.result(true, result, "success");
                        }
                        J.p("成功: ");
                    }
                }
            }
        });

    }

    public String getURl(String url) {
        if (url != null && !url.isEmpty()) {
            if (url.startsWith("http")) {
                int charaIndex = UrlTool.getCharacterPosition(url, "/", 5);
                if (charaIndex > 0)
                    return url.substring(0, charaIndex);
            }
            return url;
        } else {
            return url;
        }
    }



    public String getUrl(Element body) {
        Element E_cover_wrap = UrlTool.instance().EClass(body, "summary_image");
        Element E_a = UrlTool.instance().ETag(E_cover_wrap, "a");

        Element E_img = UrlTool.instance().ETag(E_a, "img");

        if (E_img != null) {
            String oldstr = E_img.attr("srcset");
            String[] strs = oldstr.split(" ");
            if (strs != null) {
                for (String str : strs) {
                    if (str.startsWith("http")) {
                        showLog("  \n 头像 ： " + str);
                        return str;
                    }
                }
            }

        }

        return "";
    }


    /**
     * 从链接中  获得 图片  信息
     *
     * @param bean            参数
     * @param callBack_object
     */
    @Override
    public void getIconFormURL(DirectoryBean bean, final CallBack_Object callBack_object) {

        // A null bean fails at once with an empty message. Every later callback carries the
        // chapter URL as its message.
        if (bean == null) {
            if (callBack_object != null) {
                callBack_object.result(false, null, "");
            }
            return;
        }
        final String url = bean.getUrl();

        if (threadPoolUtils == null)
            threadPoolUtils = new ThreadPoolUtils(1, 10);

        threadPoolUtils.addTask(new Runnable() {
            @Override
            public void run() {
                try {

                    showLog(" 图片：进入下载");
                    Element body = Jsoup.connect(url).get().body();

                    // An absent or empty selection is reported as failure before any list is
                    // built.
                    Elements E_cover = UrlTool.instance().EClassS(body, "page-break ");

                    if (E_cover == null || E_cover.size() == 0) {
                        if (callBack_object != null) {
                            callBack_object.result(false, null, url);
                        }
                        return;
                    }

                    List<ImageBean> imagelist = null;
                    for (Element E_hmap : E_cover) {

                        Element E_img = UrlTool.instance().ETag(E_hmap, "img");
                        if (E_img != null) {
                            // Jsoup's attr gives an empty string, not null, when src is missing,
                            // so every img found here produces an ImageBean.
                            String str = E_img.attr("src");
                            if (str != null) {

                                showLog(" 图片：" + str);
                                ImageBean imageBean = new ImageBean();
                                // Whitespace is removed from the stored URL, but the name is taken
                                // from the raw src string.
                                imageBean.setUrl(UrlTool.replaceAllBlank(str));
                                imageBean.setName(UrlTool.getImageNameFramUrl(str));
                                if (imagelist == null) {
                                    imagelist = new ArrayList<>();
                                }
                                imagelist.add(imageBean);
                            }
                        }
                    }


                    // imagelist stays null when no page-break element contained an img, and that
                    // is reported as failure.
                    if (imagelist == null) {
                        if (callBack_object != null) {
                            callBack_object.result(false, null, url);
                        }
                    } else {
                        if (callBack_object != null) {
                            callBack_object.result(true, imagelist, url);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a failed fetch, becomes a failure callback without
                    // being printed.
                    if (callBack_object != null) {
                        callBack_object.result(false, null, url);
                    }
                }
            }
        });
    }

    /**
     * Prints without a trailing newline, so callers put line breaks into their own messages.
     */
    private void showLog(String str) {
        System.out.print(str);
    }

    @Override
    public List<DirectoryBean> getList(String html, String icon, String mangaurl, Element E_html, String name) {
        return null;
    }


}
