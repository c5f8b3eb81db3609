/*
 * Plain holder for one string tag, read and written through its getter and setter.
 */
package com.web.webproject.Bean;

public class Bean {
    // 标签
    String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
