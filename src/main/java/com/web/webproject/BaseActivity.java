/*
 * Wraps a screen's layout in a shared frame with a title bar, and gives subclasses that bar's
 * views and one preferences file. setContentLayout must run first; until then the getters return
 * null and setDefaultTitle does nothing.
 */
package com.web.webproject;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.manga.mangaproject.R;

/**
 * Screen base: a title bar (back, title, close image / text) above the screen's own layout.
 */
public class BaseActivity extends AppCompatActivity {

    private TextView baseTitle;
    private ImageView baseClose;
    private ImageView baseFinishImage;
    private TextView baseFinishTv;

    public void setContentLayout(int layoutId) {
        // The base frame is set first, and the screen's layout is then inflated into its
        // base_content container and attached there.
        super.setContentView(R.layout.activity_base);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(layoutId, content, true);
        baseTitle = (TextView) findViewById(R.id.base_title);
        baseClose = (ImageView) findViewById(R.id.base_close);
        baseFinishImage = (ImageView) findViewById(R.id.base_finish_image);
        baseFinishTv = (TextView) findViewById(R.id.base_finish_tv);
        // One listener is shared by the three close views, so each of them finishes the screen.
        View.OnClickListener finisher = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        baseClose.setOnClickListener(finisher);
        baseFinishImage.setOnClickListener(finisher);
        baseFinishTv.setOnClickListener(finisher);
    }

    public void setDefaultTitle(String title) {
        if (baseTitle != null) {
            baseTitle.setText(title);
        }
    }

    public TextView getBaseTitle() {
        return baseTitle;
    }

    public ImageView getBaseClose() {
        return baseClose;
    }

    public ImageView getBaseFinishImage() {
        return baseFinishImage;
    }

    public TextView getBaseFinishTv() {
        return baseFinishTv;
    }

    /**
     * Every caller opens the same private preferences file, named app.
     */
    public SharedPreferences getSharePre() {
        return getSharedPreferences("app", Context.MODE_PRIVATE);
    }
}
