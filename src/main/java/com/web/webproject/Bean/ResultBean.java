/*
 * Gson fills these fields from API keys of the same names; a missing key leaves its field null.
 */
package com.web.webproject.Bean;

// A manga as the API returns it (Gson-mapped).
public class ResultBean extends Bean {
    private String name;
    private String image;
    private String url;
    private String chapter_name;
    private String[] tags;

    public String getName() { return name; }
    public String getImage() { return image; }
    public String getUrl() { return url; }
    public String getChapter_name() { return chapter_name; }
    public String[] getTags() { return tags; }
}
