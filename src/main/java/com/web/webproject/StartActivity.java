/*
 * Hosts the app's start screen. On create, it checks external-storage write permission. If the
 * permission is already held, it reports locally downloaded manga to the server once per install,
 * then hands off to the home page and closes itself. If the permission is missing, it requests it
 * instead, and both the granted and denied callbacks go straight home. The remaining members wire
 * up an alternative UI: a search box with server-side keyword suggestions, two grids of site
 * shortcuts, and click handlers that open web pages, bookmarks, local downloads or the tutorial
 * screen.
 */
package com.web.webproject;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.manga.mangaproject.R;
import com.web.webproject.Bean.AutoBean;
import com.web.webproject.Bean.AutoListBean;
import com.web.webproject.Bean.DownLoadBean;
import com.web.webproject.Bean.UrlBeann;
import com.web.webproject.CallBack.CallBack_Object;
import com.web.webproject.ControlTool.DownLoad.DownLoadUtils;
import com.web.webproject.ControlTool.DownLoad.Helper_Manga;
import com.web.webproject.ControlTool.ShareUtil;
import com.web.webproject.Network.NetWorkTool;
import com.web.webproject.Network.OKHttpUpdateHttpService;
import com.web.webproject.Tools.ReportUtils;
import com.web.webproject.Tools.Tools;
import com.web.webproject.UI.Activity_History;
import com.web.webproject.UI.CourseActivity;
import com.web.webproject.UI.LocalMangaActivity;
import com.web.webproject.UI.PageControl;
import com.web.webproject.view.CommonAdapter;
import com.web.webproject.utils.HomeHelp;
import com.web.webproject.utils.Los;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick serves every view that initView registers with this listener and branches on the
 * view id.
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {

    protected LinearLayout btnControl;
    protected RelativeLayout bgControl;
    protected TextView myDownLoad;
    protected RoundedImageView btnReddit;
    protected TextView btnDiscord;
    protected RoundedImageView btnFacebook;
    protected GridView gvDownlaod;
    protected GridView gvForums;
    protected AutoCompleteTextView etSearch;
    protected ImageButton ibtnClear;
    protected TextView tvSearch;
    protected TextView btnBookmarks;
    protected TextView btnHistory;
    protected TextView btnHelp;
    /**
     * Kept as a field because the grid item click listener indexes this list by position, so it
     * must stay the same list the adapter shows.
     */
    private ArrayList<UrlBeann> downLoadList;
    private CommonAdapter<UrlBeann> downLoadAdapter;
    private ArrayList<UrlBeann> forumsList;
    /**
     * Created lazily on the first getMangaData call and reused afterwards.
     */
    private Helper_Manga helperManga;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // getMangaData and toHome run only when the permission is already held. Otherwise
        // PermissionWrite starts a request whose callbacks call toHome directly, so the download
        // report is skipped on that launch.
        if (PermissionWrite()) {
            getMangaData();
            toHome();
        }
    }

    void toHome() {
        PageControl.getInstance().toHome(this);
        // Finishing removes the start screen from the back stack, so pressing back from home does
        // not return here.
        finish();
    }

    private void getMangaData() {
        // Re-checked because getMangaData can be reached without going through onCreate's check,
        // and a missing permission triggers the request flow here too.
        if (!PermissionWrite()) {
            return;
        }
        if (helperManga == null) {
            helperManga = new Helper_Manga();
        }
        List<DownLoadBean> data = helperManga.getLocalManga();
        // This is a one-time gate. With three local items and the flag unset, three report calls
        // are fired and the flag is then set, so later launches report nothing, even for manga
        // downloaded afterwards.
        if (data != null && data.size() > 0 && !getSharePre().getBoolean("reportDownlaod", false)) {
            for (DownLoadBean item : data) {
                reportManga(item.getUrl());
            }
            // commit writes synchronously, so the flag is persisted before the method returns,
            // regardless of whether the report calls succeed.
            getSharePre().edit().putBoolean("reportDownlaod", true).commit();
        }
    }

    /**
     * 上报已经下载的漫画
     */
    public void reportManga(String url) {
        // Fire-and-forget. Both callbacks are empty, so the result is discarded and a failed
        // report is not retried.
        NetWorkTool.instant().reportDownLoadManga(url, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // btn_rateus opens the app's store page even though initView stores that view in the field
        // named btnHistory.
        if (v.getId() == R.id.btn_facebook) {
            ReportUtils.getInstance().click(this, "按钮 facebook", "");
            PageControl.getInstance().toWebActivity(this, "");
        } else if (v.getId() == R.id.btn_reddit) {
            ReportUtils.getInstance().click(this, "按钮 reddit", "");
            PageControl.getInstance().toWebActivity(this, "https://www.reddit.com/r/ExampleManga/");
        } else if (v.getId() == R.id.btn_discord) {
            ReportUtils.getInstance().click(this, "按钮 discord", "");
            PageControl.getInstance().toWebActivity(this, "https://mangadex.org/title/24563/dragon-ball-sd");
        } else if (v.getId() == R.id.ibtn_clear) {
            etSearch.setText("");
        } else if (v.getId() == R.id.tv_search) {
            search();
            ReportUtils.getInstance().click(this, "搜索", "");
        } else if (v.getId() == R.id.myDownLoad) {
            myDownLoad(null);
        } else if (v.getId() == R.id.btn_bookmarks) {
            openBookMarks(0);
        } else if (v.getId() == R.id.btn_rateus) {
            Tools.launchAppDetail(this);
        } else if (v.getId() == R.id.btn_help) {
            help(null);
        }
    }

    /**
     * Starts as null, so the adapter created in setAdapter begins with a count of 0 until the
     * first suggestions arrive.
     */
    List<AutoBean> data = null;

    /**
     * Called from afterTextChanged, so every edit to the search box sends a new POST with the
     * whole current text as "query"; clearing the box sends nothing.
     */
    void getData(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        HashMap<String, Object> par = new HashMap<>();
        par.put("query", text);
        IUpdateHttpService st = new OKHttpUpdateHttpService();
        st.asyncPost("https://mangasite.example/index/keywordsearch/index", par, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String s) {
                Los.e("数据 success ", "dsaf");
                // An empty body, a null parse result or missing suggestions leaves the previously
                // shown suggestions in place.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                AutoListBean listBean = new Gson().fromJson(s, AutoListBean.class);
                if (listBean == null || listBean.getSuggestions() == null) {
                    return;
                }
                Los.e("数据 success ", listBean.getSuggestions().size() + "  个数  ");
                // Replaces the adapter's list wholesale and, through notifyDataSetChanged,
                // refreshes the dropdown.
                adapter.setData(listBean.getSuggestions());
            }

            @Override
            public void onError(Throwable throwable) {
                Los.e("数据 success ", throwable.getLocalizedMessage());
            }
        });
    }

    AutoAdapter adapter = null;

    /**
     * Connects the suggestion adapter to the search box and starts the text-driven fetch in
     * getData.
     */
    void setAdapter() {
        adapter = new AutoAdapter();
        adapter.setData(data);
        etSearch.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入完成 加载数据
                getData(s.toString());
            }
        });

    }

    /**
     * Each suggestion row is a plain TextView built in code. The rows shown come only from
     * setData, because the Filter returned here publishes no results.
     */
    class AutoAdapter extends BaseAdapter implements Filterable {
        List<AutoBean> data = null;

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            TextView textView = null;
            // The click listener is attached only when a row is first created. Recycled rows keep
            // their listener, and the tag refreshed below tells that listener which position it
            // now shows.
            if (convertView == null) {
                textView = new TextView(viewGroup.getContext());
                textView.setPadding(35, 15, 35, 15);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        // The bounds check guards against the list having been replaced by a newer
                        // response since this row was bound.
                        if (data != null && data.size() > position) {
                            AutoBean bn = data.get(position);
                            // The target page is the suggestion's base URL followed by its data
                            // string. The box is then cleared, which in turn fires
                            // afterTextChanged with empty text, so no new request is made.
                            PageControl.getInstance().toWebActivity(StartActivity.this, bn.getBaseUrl() + bn.getData());
                            etSearch.setText("");
                        }
                    }
                });
            } else {
                textView = (TextView) convertView;
            }
            textView.setTag(position);
            if (data != null && data.size() > position) {
                textView.setText(data.get(position).getValue());
            }
            return textView;
        }

        public void setData(List<AutoBean> text) {
            this.data = text;
            notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    return null;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                }
            };
        }
    }

    /**
     * The site checks only choose which analytics event to report. Navigation happens for any
     * input, including an empty string.
     */
    void search() {
        String ss = etSearch.getText().toString();
        if (!TextUtils.isEmpty(ss)) {
            if (ss.contains(UrlContest.URL_manganelo)) {
                ReportUtils.getInstance().click(this, "搜索 nelo", "");

            } else if (ss.contains(UrlContest.URL_mangakakalot)) {
                ReportUtils.getInstance().click(this, "搜索 kakalot", "");

            } else if (ss.contains(UrlContest.URL_mangadex)) {
                ReportUtils.getInstance().click(this, "搜索 dex", "");
            }
        }
        PageControl.getInstance().toWebActivity(this, ss);
    }

    /**
     * Binds the views and registers this activity as their click listener. Tapping the bgControl
     * overlay hides it, which pairs with the toggle in openController.
     */
    private void initView() {
        btnFacebook = (RoundedImageView) findViewById(R.id.btn_facebook);
        btnFacebook.setOnClickListener(this);
        btnReddit = (RoundedImageView) findViewById(R.id.btn_reddit);
        btnReddit.setOnClickListener(this);
        btnDiscord = (TextView) findViewById(R.id.btn_discord);
        btnDiscord.setOnClickListener(this);
        etSearch = findViewById(R.id.et_search);
        ibtnClear = (ImageButton) findViewById(R.id.ibtn_clear);
        ibtnClear.setOnClickListener(this);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

        gvDownlaod = (GridView) findViewById(R.id.gv_downlaod);
        gvForums = (GridView) findViewById(R.id.gv_forums);
        bgControl = findViewById(R.id.bg_control);
        btnControl = findViewById(R.id.btn_control);
        bgControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgControl.setVisibility(View.GONE);
            }
        });
        myDownLoad = findViewById(R.id.myDownLoad);
        myDownLoad.setOnClickListener(this);
        btnBookmarks = findViewById(R.id.btn_bookmarks);
        btnBookmarks.setOnClickListener(this);
        btnHistory = findViewById(R.id.btn_rateus);
        btnHistory.setOnClickListener(this);
        btnHelp = findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(this);
    }


    /**
     * Starts a download of one fixed URL and only logs the success flag, message and result
     * object.
     */
    void download() {
        DownLoadUtils.instance().startDownLoad(this, "https://manganelo.com/manga/kw919698", new CallBack_Object() {
            @Override
            public void result(boolean b, Object o, String s) {
                Los.e(" 下载结果; ", b + "    " + s + "   " + o);
            }
        });
    }

    int getImageWidth() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight without
        // allocating pixels. The toast shows those, while the method returns the constant 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile("/storage/emulated/0/download/manga/92b3f0e4dd943013da9b1e9098f0138c/Chapter1/6.jpg", options);
        ToastUtils.toast("高    " + options.outHeight + "  宽  " + options.outWidth + "    ");
        return 1;
    }

    /**
     * Both grids use the same item layout and binding, showing each entry's name and icon
     * resource. Their item clicks open the URL of the entry at the clicked position in the
     * matching field list.
     */
    void setGVData() {
        HomeHelp help = new HomeHelp();
        downLoadList = help.getDownUrl();
        forumsList = help.getForumsList();

        downLoadAdapter = new CommonAdapter<UrlBeann>(this, downLoadList, R.layout.item_lv_url) {
            @Override
            protected void onBindData(@NonNull ViewHolder holder, @NonNull UrlBeann item, int position, ViewGroup parent) {
                RoundedImageView icon = holder.find(R.id.item_riv_icon);
                TextView tvName = holder.find(R.id.item_tv_name);
                tvName.setText(item.getName());
                icon.setImageResource(item.getIcon());
            }
        };

        CommonAdapter forumsAdapter = new CommonAdapter<UrlBeann>(this, forumsList, R.layout.item_lv_url) {
            @Override
            protected void onBindData(@NonNull ViewHolder holder, @NonNull UrlBeann item, int position, ViewGroup parent) {
                RoundedImageView icon = holder.find(R.id.item_riv_icon);
                TextView tvName = holder.find(R.id.item_tv_name);
                tvName.setText(item.getName());
                icon.setImageResource(item.getIcon());
            }
        };
        gvDownlaod.setAdapter(downLoadAdapter);
        gvForums.setAdapter(forumsAdapter);
        gvForums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                PageControl.getInstance().toWebActivity(StartActivity.this, forumsList.get(position).getUrl());
            }
        });
        gvDownlaod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                PageControl.getInstance().toWebActivity(StartActivity.this, downLoadList.get(position).getUrl());
            }
        });
    }


    /**
     * When the permission is missing, the request's callbacks go to toHome, not to the local manga
     * screen.
     */
    public void myDownLoad(View v) {
        if (!PermissionWrite()) {
            return;
        }
        LocalMangaActivity.comeIn(this);
    }

    /**
     * The type is passed as the "type" extra; the bookmarks button passes 0.
     */
    public void openBookMarks(int type) {
        Intent intent = new Intent(this, Activity_History.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public void help(View v) {
        startActivity(new Intent(this, CourseActivity.class));
    }

    public void share(View v) {
        new ShareUtil(this).shareUrl(null, null, UrlContest.HomeURL, "mangadog", " ");
    }

    /**
     * Toggles the overlay between VISIBLE and GONE; any other state, such as INVISIBLE, becomes
     * VISIBLE.
     */
    public void openController(View v) {
        if (bgControl.getVisibility() == View.VISIBLE) {
            bgControl.setVisibility(View.GONE);
        } else {
            bgControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only if the permission is already held. Otherwise it returns false at once, and
     * the asynchronous request later calls toHome whether the user grants or denies, which also
     * finishes this activity.
     */
    public boolean PermissionWrite() {
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    toHome();
                }

                @Override
                public void onDenied() {
                    toHome();
                }
            }).request();
            return false;
        }
        return true;
    }

    /**
     * Opens the same tutorial screen as help.
     */
    public void studyDownLoad(View v) {
        startActivity(new Intent(this, CourseActivity.class));
    }
}
