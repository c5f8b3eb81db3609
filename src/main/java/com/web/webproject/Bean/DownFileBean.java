/*
 * Holds the source url of a saved file and the local path it was written to, as a greenDAO row.
 */
package com.web.webproject.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

// A file saved from a page (stored).
@Entity
public class DownFileBean {
    /**
     * Null until inserted, when greenDAO assigns it.
     */
    @Id
    private Long id;
    private String url;
    private String path;

    public DownFileBean(Long id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    public DownFileBean() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
