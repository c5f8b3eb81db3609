/*
 * Holds one visited page's url, title and visit time as a greenDAO row.
 */
package com.web.webproject.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

// A visited page (stored).
@Entity
public class HistoryBean {
    /**
     * HistoryControler.updata copies the id of the row with the same url so that row is replaced.
     */
    @Id
    private Long id;
    private String url;
    private String title;
    /**
     * getAll sorts on this, newest first.
     */
    private long time;

    public HistoryBean(Long id, String url, String title, long time) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.time = time;
    }

    public HistoryBean() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
