/*
 * Central launcher for the app's screens: each public method builds an Intent for one activity,
 * attaches any extras that screen needs, and hands it to start. start adds the new-task flag when
 * the Context is not an Activity. Favorites and downloads instead go through their activities' own
 * static entry methods. Callers reach the shared object through getInstance.
 */
package com.web.webproject.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
public class PageControl {
    private static PageControl instance;

    /**
     * Lazily creates the one shared object; synchronized so two threads calling at once still get
     * the same object.
     */
    public static synchronized PageControl getInstance() {
        if (instance == null) {
            instance = new PageControl();
        }
        return instance;
    }

    private void start(Context context, Intent intent) {
        // Android refuses to start an activity from a non-Activity context, such as the
        // application context, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void toHome(Context context) {
        start(context, new Intent(context, Home_RecommendActivity.class));
    }

    public void toWebActivity(Context context, String url) {
        Intent intent = new Intent(context, Main2Activity.class);
        // The page address travels under the key "url", so the receiving screen has to read that
        // same key.
        intent.putExtra("url", url);
        start(context, intent);
    }

    public void toHowToUse(Context context, boolean isFirst) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("isfirst", isFirst);
        start(context, intent);
    }

    public void toSearch(Context context, String name) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchName", name);
        start(context, intent);
    }

    public void toFavoritePage(Context context) {
        MyFavoriteActivity.Comein(context);
    }

    public void toDownLoadPage(Context context) {
        LocalMangaActivity.comeIn(context);
    }

    public void toSimilarPage(Context context) {
        start(context, new Intent(context, SimilarMangaActivity.class));
    }
}
