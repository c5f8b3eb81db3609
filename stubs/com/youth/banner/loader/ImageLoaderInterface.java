// Stand-in for the banner library's ImageLoaderInterface: makes a page view and shows an image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface {

    void displayImage(Context context, Object path, View imageView);

    View createImageView(Context context);
}
