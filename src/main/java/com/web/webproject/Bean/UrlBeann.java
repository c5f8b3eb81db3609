package com.web.webproject.Bean;

// A built-in site: name, address and an icon resource id.
public class UrlBeann extends Bean {
    private String name;
    private String url;
    private int icon;

    public UrlBeann(String name, String url, int icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    public String getName() { return name; }
    public String getUrl() { return url; }
    public int getIcon() { return icon; }
}
