/*
 * Gives every list item the same margins, read in pixels from a map by four fixed keys.
 */
package com.web.webproject.ATest;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Item spacing (px) from the map keys top_decoration, bottom_decoration, left_decoration, right_decoration.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final HashMap<String, Integer> spaces;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    /**
     * A null map or a missing key counts as 0.
     */
    private int get(String key) {
        Integer v = spaces == null ? null : spaces.get(key);
        return v == null ? 0 : v;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: a map holding only top_decoration 10 gives left 0, top 10, right 0, bottom 0.
        outRect.set(get("left_decoration"), get("top_decoration"), get("right_decoration"), get("bottom_decoration"));
    }
}
