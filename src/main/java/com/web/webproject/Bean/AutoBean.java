package com.web.webproject.Bean;

// One search suggestion: value is shown, baseUrl + data is opened.
public class AutoBean {
    private String value;
    private String data;
    private String baseUrl = "https://mangasite.example/";

    public String getValue() { return value; }
    public String getData() { return data; }
    public String getBaseUrl() { return baseUrl; }
}
