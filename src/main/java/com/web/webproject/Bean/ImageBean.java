package com.web.webproject.Bean;

// One page image of a chapter: its address, file name and folder.
public class ImageBean {
    private String url;
    private String name;
    private String path;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    @Override
    public String toString() { return url + " " + name + " " + path; }
}
