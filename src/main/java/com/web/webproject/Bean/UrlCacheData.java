/*
 * Holds a tag and the reply text stored for it, one greenDAO row per tag through
 * UrlCacheControler.
 */
package com.web.webproject.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

// A cached API reply (stored), keyed by tag.
@Entity
public class UrlCacheData {
    /**
     * Null for a new row; UrlCacheControler.updata sets it so an existing row is replaced.
     */
    @Id
    private Long id;
    private String tag;
    private String result;

    public UrlCacheData(Long id, String tag, String result) {
        this.id = id;
        this.tag = tag;
        this.result = result;
    }

    public UrlCacheData() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
}
