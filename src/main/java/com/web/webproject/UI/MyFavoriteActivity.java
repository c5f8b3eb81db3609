/*
 * Fetches the user's favourites through NetWorkTool.getCollect and lists them with name, address,
 * chapter name and image, reusing the history screen's layouts. ResultBuild parses the response,
 * with a Gson list conversion for the data part. The list is replaced only when the code is 200
 * and data is present; errors are only logged, and the list stays unchanged. Tapping a row opens
 * its address in the browser through PageControl.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.ResultBean;
import com.web.webproject.Bean.ResultBuild;
import com.web.webproject.Network.NetWorkTool;
import com.web.webproject.utils.Los;
import com.web.webproject.view.CommonAdapter;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourites from the API (collect); an entry opens in the browser.
 */
public class MyFavoriteActivity extends BaseActivity {

    private final List<ResultBean> datas = new ArrayList<>();
    private CommonAdapter<ResultBean> adapter;

    public static void Comein(Context context) {
        Intent intent = new Intent(context, MyFavoriteActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity, such as the application context.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout and view ids as the history screen.
        setContentLayout(R.layout.activity_history);
        setDefaultTitle(getString(R.string.browser_favorites));
        ListView list = findViewById(R.id.history_list);
        // The empty view stays until a successful response fills datas.
        list.setEmptyView(findViewById(R.id.history_empty));
        adapter = new CommonAdapter<ResultBean>(this, datas, R.layout.item_history) {
            @Override
            protected void onBindData(@NonNull ViewHolder holder, @NonNull ResultBean item, int position, ViewGroup parent) {
                TextView title = holder.find(R.id.item_history_title);
                TextView url = holder.find(R.id.item_history_url);
                TextView time = holder.find(R.id.item_history_time);
                ImageView icon = holder.find(R.id.item_history_icon);
                title.setText(item.getName());
                url.setText(item.getUrl());
                // The time slot of the shared row shows the chapter name here.
                time.setText(item.getChapter_name());
                // Made visible explicitly; the history screen never touches this view.
                icon.setVisibility(View.VISIBLE);
                Glide.with(MyFavoriteActivity.this).load(item.getImage()).into(icon);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PageControl.getInstance().toWebActivity(MyFavoriteActivity.this, datas.get(position).getUrl());
            }
        });
        NetWorkTool.instant().getCollect(new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                ResultBuild.Result<List<ResultBean>> build = new ResultBuild<List<ResultBean>>().fromJson(result,
                        new ResultBuild.getData<List<ResultBean>>() {
                            @Override
                            public List<ResultBean> getData(String data) {
                                // The TypeToken keeps the element type, which a plain List.class
                                // would lose to erasure, so the elements become ResultBean
                                // objects.
                                return new Gson().fromJson(data, new TypeToken<List<ResultBean>>() {
                                }.getType());
                            }
                        });
                // Any code other than 200, or missing data, keeps the current rows.
                if (build.getCode() == 200 && build.getData() != null) {
                    datas.clear();
                    // Refilled in place because the adapter holds this list.
                    datas.addAll(build.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Nothing is shown to the user; the list stays as it was, which is empty on the
                // first load.
                Los.e("MyFavoriteActivity", "collect: " + throwable.getMessage());
            }
        });
    }
}
