/*
 * Lists the manga that Helper_Manga reports as downloaded, each with its name and cover. Tapping
 * one opens LocalContentActivity with that manga's url. The list reloads in every onResume, so
 * downloads finished or removed while the user was away appear when the screen returns.
 */
package com.web.webproject.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.DownLoadBean;
import com.web.webproject.ControlTool.DownLoad.Helper_Manga;
import com.web.webproject.view.CommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The downloaded manga; tapping one opens it. */
public class LocalMangaActivity extends BaseActivity {
    private final List<DownLoadBean> datas = new ArrayList<>();
    /**
     * One helper serves both the reload in onResume and the cover lookups during binding.
     */
    private final Helper_Manga helperManga = new Helper_Manga();
    private CommonAdapter<DownLoadBean> adapter;

    public static void comeIn(Context context) {
        context.startActivity(new Intent(context, LocalMangaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_local_manga);
        setDefaultTitle(getString(R.string.mydownlaod));
        ListView list = findViewById(R.id.list_local_manga);
        adapter = new CommonAdapter<DownLoadBean>(this, datas, R.layout.item_local_manga) {
            @Override
            protected void onBindData(@NonNull ViewHolder holder, @NonNull DownLoadBean item, int position, ViewGroup parent) {
                ImageView icon = holder.find(R.id.item_local_icon);
                TextView name = holder.find(R.id.item_local_name);
                name.setText(item.getName());
                // A local cover file from getMangaIcon is used first; when it returns null, the
                // icon address itself is loaded.
                File cover = helperManga.getMangaIcon(item.getUrl(), item.getIcon());
                if (cover != null) {
                    // logo_error replaces a cover that fails to load.
                    Glide.with(LocalMangaActivity.this).load(cover).error(R.mipmap.logo_error).into(icon);
                } else {
                    Glide.with(LocalMangaActivity.this).load(item.getIcon()).error(R.mipmap.logo_error).into(icon);
                }
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // datas is the adapter's list, so position picks the row that was tapped.
                LocalContentActivity.comeIn(LocalMangaActivity.this, datas.get(position).getUrl());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared and refilled in place because the adapter holds this list; reloading here rather
        // than in onCreate also covers the first display.
        datas.clear();
        datas.addAll(helperManga.getLocalManga());
        adapter.notifyDataSetChanged();
    }
}
