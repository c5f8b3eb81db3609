/*
 * Shows the bookmark passed as JSON in the "data" extra, with its title, address and icon. It
 * saves the bookmark through CollectControler only when the confirm button is tapped, then returns
 * RESULT_OK.
 */
package com.web.webproject.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.CollectBean;
import com.web.webproject.Bean.CollectControler;

/**
 * Confirms a bookmark (extra "data" = CollectBean JSON) and saves it.
 */
public class AddCollectActivity extends BaseActivity {

    private CollectBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_collect);
        setDefaultTitle(getString(R.string.btn_collect_add));
        bean = CollectBean.getBean(getIntent().getStringExtra("data"));
        // Missing or unparsable data closes the screen, and the return stops the later lines from
        // using a null bean.
        if (bean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.add_collect_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.add_collect_url)).setText(bean.getUrl());
        // collect_y is shown while the icon loads.
        Glide.with(this).load(bean.getImage()).placeholder(R.mipmap.collect_y)
                .into((ImageView) findViewById(R.id.add_collect_icon));
        findViewById(R.id.add_collect_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved time is the moment the user confirms, not the moment the screen
                // opened.
                bean.setTime(System.currentTimeMillis());
                CollectControler.single().insert(bean);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
