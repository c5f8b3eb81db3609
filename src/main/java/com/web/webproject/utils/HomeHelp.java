/*
 * Supplies two fixed lists of site entries for the home screen, each entry pairing a display name,
 * a start address and a mipmap icon resource. Each call builds a new ArrayList, so a caller can
 * reorder or edit its copy without changing what later calls return. Entries come back in the
 * order they are added here.
 */
package com.web.webproject.utils;

import com.manga.mangaproject.R;
import com.web.webproject.Bean.UrlBeann;

import java.util.ArrayList;

/**
 * Built-in index of sites shown on home when no recommendation is available.
 */
public class HomeHelp {

    /**
     * Download sites: six entries in fixed order. Addresses are kept exactly as written, so some
     * use http and some https, and one points at a path below the site root.
     */
    public ArrayList<UrlBeann> getDownUrl() {
        ArrayList<UrlBeann> list = new ArrayList<>();
        list.add(new UrlBeann("FzMovies", "https://fzmovies.net/", R.mipmap.fzmovies));
        list.add(new UrlBeann("NetNaija", "https://www.thenetnaija.com/", R.mipmap.netnaija));
        list.add(new UrlBeann("9jaflaver", "https://9jaflaver.com/", R.mipmap.jalaver9));
        list.add(new UrlBeann("TvShows4Mobile", "http://tvshows4mobile.com/s", R.mipmap.tvshows));
        list.add(new UrlBeann("Naijiapals", "http://www.naijapals.com/", R.mipmap.naijapals));
        list.add(new UrlBeann("ToxicWap", "http://toxicwap.com/", R.mipmap.toxicwap));
        return list;
    }

    /**
     * Forum and news sites: eight entries in fixed order. Some addresses have a trailing slash and
     * some do not, so code that compares them with loaded URLs cannot rely on a single form.
     */
    public ArrayList<UrlBeann> getForumsList() {
        ArrayList<UrlBeann> list = new ArrayList<>();
        list.add(new UrlBeann("HoneyAnime", "https://honeysanime.com", R.mipmap.honeysanime));
        list.add(new UrlBeann("Anime News Network", "https://animenewsnetwork.com", R.mipmap.animenewsnetwork));
        list.add(new UrlBeann("Anime Planet", "https://anime-planet.com", R.mipmap.animeplanet));
        list.add(new UrlBeann("My Anime List", "http://myanimelist.net", R.mipmap.myanimelist));
        list.add(new UrlBeann("Mangaupdates", "http://mangaupdates.com", R.mipmap.mangaupdates));
        list.add(new UrlBeann("Mangahelpers", "http://mangahelpers.com", R.mipmap.mangahelpers));
        list.add(new UrlBeann("Funimation", "http://funimation.com", R.mipmap.funimation));
        list.add(new UrlBeann("Exmanga", "http://www.exmanga.com", R.mipmap.exmanga));
        return list;
    }
}
