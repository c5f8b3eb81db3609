/*
 * Shows one downloaded chapter as a scrolling list of its local image files. ComeIn passes a
 * chapter index, and onCreate parses the chapter list from Helper_Manga's temp file as JSON and
 * picks that index. It then maps each image URL to a file name inside the chapter's folder under
 * the download base directory. Only files that exist are listed, and Glide loads each one into a
 * row.
 */
package com.web.webproject.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.DirectoryBean;
import com.web.webproject.Bean.ImageBean;
import com.web.webproject.ControlTool.DownLoad.DownLoadUtils;
import com.web.webproject.ControlTool.DownLoad.Helper_Manga;
import com.web.webproject.ControlTool.UrlTool;
import com.web.webproject.view.CommonAdapter;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A saved chapter's images in order: entry "item" of the chapter list in the temp file. */
public class ReadMangaActivity extends BaseActivity {

    /**
     * The index is the chapter's position in the temp-file list. The context goes straight to
     * startActivity with no new-task flag.
     */
    public static void ComeIn(Context context, int item) {
        Intent intent = new Intent(context, ReadMangaActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_read_manga);
        // A missing extra gives chapter 0.
        int item = getIntent().getIntExtra("item", 0);
        List<DirectoryBean> chapters = new Gson().fromJson(new Helper_Manga().getTempFile(),
                new TypeToken<List<DirectoryBean>>() {
                }.getType());
        // Guards against a null parse result and an out-of-range index, for example item 5 when
        // there are 5 chapters. In that case the screen closes with a toast instead of throwing on
        // chapters.get.
        if (chapters == null || item < 0 || item >= chapters.size()) {
            ToastUtils.toast("Error：Chapter missing");
            finish();
            // Stops the rest of onCreate from running after finish().
            return;
        }
        DirectoryBean chapter = chapters.get(item);
        setDefaultTitle(chapter.getName());
        List<File> images = new ArrayList<>();
        // Without an image list or a folder path, the list stays empty rather than failing.
        if (chapter.getImageList() != null && chapter.getPath() != null) {
            File folder = new File(DownLoadUtils.instance().getManagerBaseDirectory(), chapter.getPath());
            for (ImageBean image : chapter.getImageList()) {
                // Only files saved under the same name that UrlTool derives from the image URL are
                // found.
                File file = new File(folder, UrlTool.getImageNameFramUrl(image.getUrl()));
                // Missing files are skipped, so the rows shift up. A row's position then no longer
                // equals that image's index in getImageList.
                if (file.isFile()) {
                    images.add(file);
                }
            }
        }
        ListView list = findViewById(R.id.list_read);
        list.setAdapter(new CommonAdapter<File>(this, images, R.layout.item_read_image) {
            @Override
            protected void onBindData(@NonNull ViewHolder holder, @NonNull File file, int position, ViewGroup parent) {
                ImageView image = holder.find(R.id.item_read_image);
                // If the file can't be loaded, the logo is shown instead.
                Glide.with(ReadMangaActivity.this).load(file).error(R.mipmap.logo_error).into(image);
            }
        });
    }
}
