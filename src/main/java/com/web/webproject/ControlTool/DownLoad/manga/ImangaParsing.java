package com.web.webproject.ControlTool.DownLoad.manga;

import com.web.webproject.Bean.DirectoryBean;
import com.web.webproject.CallBack.CallBack_Object;

import java.util.List;

import org.jsoup.nodes.Element;

/** A site parser: a manga page gives a DownLoadBean, a chapter page its ImageBean list. */
public interface ImangaParsing {
    void DownLoadFromURL(String url, String baseUrl, CallBack_Object callBack_object);

    void getIconFormURL(DirectoryBean bean, CallBack_Object callBack_object);

    List<DirectoryBean> getList(String html, String icon, String mangaurl, Element E_html, String name);
}
