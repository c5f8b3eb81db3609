/*
 * Lists bookmarks when the "type" extra is 0 or absent, and history for any other value, each
 * entry with its title, address and formatted time. Entries from CollectControler or
 * HistoryControler are copied once into string rows in onCreate, so the list stays the same while
 * the screen is open. Tapping a row passes its address to PageControl, which opens it in the
 * browser.
 */
package com.web.webproject.UI;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.CollectBean;
import com.web.webproject.Bean.CollectControler;
import com.web.webproject.Bean.HistoryBean;
import com.web.webproject.Bean.HistoryControler;
import com.web.webproject.DataUtils;
import com.web.webproject.view.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks (extra "type" 0) or history (1), newest first; an entry opens in the browser.
 */
public class Activity_History extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_history);
        // A missing extra defaults to 0, which selects the bookmark list.
        int type = getIntent().getIntExtra("type", 0);
        setDefaultTitle(getString(type == 0 ? R.string.browser_bookmarks : R.string.browser_history));
        // each row: {title, url, time}
        final List<String[]> rows = new ArrayList<>();
        if (type == 0) {
            for (CollectBean b : CollectControler.single().getAll()) {
                rows.add(new String[]{b.getTitle(), b.getUrl(), DataUtils.getCalendar(b.getTime())});
            }
        } else {
            for (HistoryBean b : HistoryControler.single().getAll()) {
                rows.add(new String[]{b.getTitle(), b.getUrl(), DataUtils.getCalendar(b.getTime())});
            }
        }
        ListView list = findViewById(R.id.history_list);
        // The empty view is shown instead of the list while rows is empty.
        list.setEmptyView(findViewById(R.id.history_empty));
        list.setAdapter(new CommonAdapter<String[]>(this, rows, R.layout.item_history) {
            @Override
            protected void onBindData(@NonNull ViewHolder holder, @NonNull String[] item, int position, ViewGroup parent) {
                TextView title = holder.find(R.id.item_history_title);
                TextView url = holder.find(R.id.item_history_url);
                TextView time = holder.find(R.id.item_history_time);
                // An empty or null title falls back to the address.
                title.setText(TextUtils.isEmpty(item[0]) ? item[1] : item[0]);
                url.setText(item[1]);
                time.setText(item[2]);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // rows is also the adapter's list, so position indexes the same row that was
                // tapped.
                PageControl.getInstance().toWebActivity(Activity_History.this, rows.get(position)[1]);
            }
        });
    }
}
