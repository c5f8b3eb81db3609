/*
 * Carries a manga's name, url, cover, base url and chapter lists; Helper_Manga writes it out as
 * data.json and copies it through a JSON round trip.
 */
package com.web.webproject.Bean;

import com.google.gson.Gson;

import java.util.List;

// A manga read from its series page: its chapters, and those already saved; JSON both ways.
public class DownLoadBean extends Bean {
    private String name;
    private String url;
    private String icon;
    private String baseURL;
    /**
     * Every chapter of the series; entries in state 1 with no path are the ones Helper_Manga
     * queues.
     */
    private List<DirectoryBean> directory;
    /**
     * Saved chapters, filled from the database when the manga is read locally and set to null
     * before data.json is written.
     */
    private List<DirectoryBean> downloadDirectorys;

    /**
     * Malformed text gives null rather than an exception.
     */
    public static DownLoadBean getBean(String json) {
        try {
            return new Gson().fromJson(json, DownLoadBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() { return new Gson().toJson(this); }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setBaseURL(String baseURL) { this.baseURL = baseURL; }
    public List<DirectoryBean> getDirectory() { return directory; }
    public void setDirectory(List<DirectoryBean> directory) { this.directory = directory; }
    public List<DirectoryBean> getDownloadDirectorys() { return downloadDirectorys; }
    public void setDownloadDirectorys(List<DirectoryBean> downloadDirectorys) { this.downloadDirectorys = downloadDirectorys; }
}
