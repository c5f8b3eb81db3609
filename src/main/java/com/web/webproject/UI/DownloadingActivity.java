/*
 * Shows the manga download queue, rebuilt from Helper_Manga on every refresh, with each chapter's
 * paused, progress or waiting state. onCreate points DownLoadHelper's shared callback at this
 * screen, and onDestroy clears it. Progress reports fill a map keyed by chapter url, which row
 * binding reads. Each report, pause, start or result refreshes the list on the UI thread. Tapping
 * a row restarts a paused chapter or pauses any other, then refreshes.
 */
package com.web.webproject.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.DirectoryBean;
import com.web.webproject.CallBack.CallBack_DownLoad;
import com.web.webproject.ControlTool.DownLoad.DownLoadHelper;
import com.web.webproject.ControlTool.DownLoad.Helper_Manga;
import com.web.webproject.view.CommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The download queue with each chapter's progress; tapping a chapter pauses or resumes it. */
public class DownloadingActivity extends BaseActivity {
    /**
     * The adapter's backing list; refresh replaces its contents in place so the adapter keeps the
     * same reference.
     */
    private final List<DirectoryBean> datas = new ArrayList<>();
    /** Chapter url to {done, total}. */
    private final Map<String, int[]> progress = new HashMap<>();
    private CommonAdapter<DirectoryBean> adapter;

    /**
     * Opens the queue screen with an intent that carries no extras.
     */
    public static void ComeIn(Context context, String mangaUrl) {
        context.startActivity(new Intent(context, DownloadingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_downloading);
        setDefaultTitle(getString(R.string.downloading));
        ListView list = findViewById(R.id.list_downloading);
        adapter = new CommonAdapter<DirectoryBean>(this, datas, R.layout.item_downloading) {
            @Override
            protected void onBindData(@NonNull ViewHolder holder, @NonNull DirectoryBean item, int position, ViewGroup parent) {
                TextView name = holder.find(R.id.item_down_name);
                TextView state = holder.find(R.id.item_down_state);
                name.setText(item.getManganame() + "  " + item.getName());
                // The lookup uses the chapter url, so an entry only matches when the reported
                // data's string form equals that url.
                int[] p = progress.get(item.getUrl());
                // State 5 shows the paused text, state 2 shows the progress, and every other value
                // shows the waiting text.
                if (Integer.valueOf(5).equals(item.getState())) {
                    state.setText(R.string.down_paused);
                } else if (Integer.valueOf(2).equals(item.getState())) {
                    int total = item.getImageList() == null ? 0 : item.getImageList().size();
                    // With no report yet, a chapter of 12 images shows 0 and 12; after Progress(3,
                    // 10, url) it shows 3 and 10.
                    state.setText(getString(R.string.down_progress, p == null ? 0 : p[0], p == null ? total : p[1]));
                } else {
                    state.setText(R.string.down_waiting);
                }
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DirectoryBean bean = datas.get(position);
                // Uses the same test as binding, so a row shown as paused resumes on tap and any
                // other row pauses.
                if (Integer.valueOf(5).equals(bean.getState())) {
                    DownLoadHelper.instance().reStart(bean);
                } else {
                    DownLoadHelper.instance().pause(bean);
                }
                refresh();
            }
        });
        DownLoadHelper.instance().setDownLoadCallBack(new CallBack_DownLoad() {
            @Override
            public void Progress(final int done, final int maxSize, final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored under the data's string form, so a later report for the same
                        // chapter overwrites the pair.
                        progress.put(String.valueOf(data), new int[]{done, maxSize});
                        refresh();
                    }
                });
            }

            @Override
            public void pause(Object data) {
                // pause, start and result ignore their arguments and just reload the queue, going
                // through runOnUiThread so that the list and adapter change only on the UI thread.
                onChange();
            }

            @Override
            public void start(Object data) {
                onChange();
            }

            @Override
            public void result(Object data, boolean success, String message, File file) {
                onChange();
            }
        });
        refresh();
    }

    private void onChange() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        datas.clear();
        datas.addAll(new Helper_Manga().getDownLoadQueue());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared callback so reports no longer reach this finished screen.
        DownLoadHelper.instance().setDownLoadCallBack(null);
    }
}
