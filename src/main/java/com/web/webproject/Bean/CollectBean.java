/*
 * Holds one bookmark's page url, title, image, base url and time; CollectControler keeps one row
 * per url and orders the rows by time.
 */
package com.web.webproject.Bean;

import com.google.gson.Gson;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

// A stored bookmark; toString is its JSON, getBean reads it back.
@Entity
public class CollectBean {
    /**
     * Null until stored, when greenDAO assigns it; CollectControler.insert copies an existing
     * row's id so that row is replaced.
     */
    @Id
    private Long id;
    private String url;
    private String title;
    private String image;
    private String baseURL;
    /**
     * Sort key for CollectControler.getAll, newest first.
     */
    private long time;

    public CollectBean(Long id, String url, String title, String image, String baseURL, long time) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.image = image;
        this.baseURL = baseURL;
        this.time = time;
    }

    public CollectBean() {
    }

    /**
     * Malformed JSON gives null instead of throwing, so callers must check the result.
     */
    public static CollectBean getBean(String json) {
        try {
            return new Gson().fromJson(json, CollectBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gson writes every field, including id.
     */
    @Override
    public String toString() { return new Gson().toJson(this); }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getBaseURL() { return baseURL; }
    public void setBaseURL(String baseURL) { this.baseURL = baseURL; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
