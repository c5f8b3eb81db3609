/*
 * Holds the shared string constants for the app: site base URLs, prefixes that identify
 * downloadable and favoritable pages, relative storage folder names, the update endpoint and a
 * JSON file name. StartActivity.search matches user input against the site base URLs with
 * String.contains.
 */
package com.web.webproject;

import java.io.File;

public class UrlContest {

    public static final String HomeURL = "https://www.google.com/";

    public static final String URL_manganelo = "https://manganelo.com";
    public static final String URL_mangakakalot = "https://mangakakalot.com";
    public static final String URL_mangadex = "https://mangadex.org";
    /**
     * With no scheme, this entry matches both http and https forms of the address.
     */
    public static final String URL_mangadog = "mangasite.example";
    public static final String URL_mangazuki = "mangazuki.online";

    //下载的url
    public static final String downloadUrl_manganelo = "https://manganelo.com/manga";
    public static final String downloadUrl_mangadog = "ma dsaf il/";
    public static final String downloadUrl_kakalot = "https://mangakakalot.com/manga";
    public static final String downloadUrl_mangadex = "https://mangadex.org/title";
    public static final String downloadUrl_mangadex2 = "https://mangadex.org/manga";
    public static final String downloadUrl_kamik = "https://komikmanga.com/manga/";
    public static final String downloadUrl_yoinfo = "yomanga.info/manga/";
    public static final String downloadUrl_zuki = "mangazuki.online/mangas/";
    public static final String downloadUrl_wk = "mangawk.com/read-";
    public static final String downloadUrl_ore = "http://www.oremanga.com/";
    //收藏的url
    public static final String favoriteUrl_manganelo = "https://manganelo.com/manga";
    public static final String favoriteUrl_mangadog = "mangasite.example/detail/";
    public static final String favoriteUrl_kakalot = "https://mangakakalot.com/manga";
    public static final String favoriteUrl_mangakakalot = "https://mangakakalot.com/";
    public static final String favoriteUrl_mangakakalot2 = "https://mangakakalot.com/read";
    public static final String favoriteUrl_mangadex = "https://mangadex.org/title";
    public static final String favoriteUrl_kamik = "https://komikmanga.com/manga/";
    public static final String favoriteUrl_bat = "https://mangabat.com/manga/";
    public static final String favoriteUrl_info = "https://yomanga.info/manga";
    public static final String favoriteUrl_zuki = "https://www.mangazuki.online/manga/";
    public static final String favoriteUrl_ore = "http://www.oremanga.com/";

    public static final String FilePath = "download";
    /**
     * Joined with the platform separator, so on Android this is "download/mangadog". The path is
     * relative and has no storage root.
     */
    public static final String downLoadPath = FilePath + File.separator + "mangadog";
    public static final String downLoadFilePath = FilePath + File.separator + "mangadog_file";
    public static final String updataURL = "https://mangasite.example/queue/apk/Downurl";
    public static final String jsonName = "data.json";

}
