/*
 * Runs a search screen with a text box that fetches suggestions as the user types, plus a results
 * list whose rows open pages through PageControl. onCreate reads an optional "searchName" extra;
 * if one is present it fills the box and searches at once, otherwise the box takes focus for
 * typing. Each text change goes to getIndexString, whose reply feeds the suggestion adapter.
 * Choosing a suggestion or pressing the search button leads to searchMessage, whose reply refills
 * the resultBeans list shown by the ListView. The isIndex flag is shared by the suggestion click
 * and the text watcher, so text set by code does not start another suggestion request.
 */
package com.web.webproject.UI;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.ResultBean;
import com.web.webproject.Bean.ResultBuild;
import com.web.webproject.Network.NetWorkTool;
import com.web.webproject.Tools.ReportUtils;
import com.web.webproject.Tools.Tools;
import com.web.webproject.adapter.Adapter_Search;
import com.web.webproject.adapter.AutoAdapter;
import com.web.webproject.utils.Los;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    protected AutoCompleteTextView etSearch;
    protected ImageView imageSearchDelete;
    protected ImageView btnSearch;
    protected LinearLayout tvLlSearch;
    protected ListView listItemSearch;
    Adapter_Search adapter;

    AutoAdapter indexAdapter;
    List<ResultBean> indexData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_search);
        Intent intent = getIntent();
        String searchName = intent.getStringExtra("searchName");
        setDefaultTitle("Search");
        // The input gets focus only when no term was passed; with a term, the surrounding
        // container takes focus instead.
        initView(TextUtils.isEmpty(searchName));
        initData();
        // initData has already attached the text watcher, so this setText also requests
        // suggestions for the term before the search itself runs.
        if (!TextUtils.isEmpty(searchName)) {
            etSearch.setText(searchName);
            search();
        }
    }


    /**
     * When false, the next text change is treated as set by code: afterTextChanged skips the
     * suggestion request and sets the flag back to true.
     */
    boolean isIndex = true;

    /**
     * Asks NetWorkTool.GetTips for suggestions that match keyString and gives a code-200,
     * non-empty list to indexAdapter. An empty reply string returns early, while other codes,
     * empty lists and errors only go to Los.e, so the earlier suggestions stay in place.
     */
    void getIndexString(String keyString) {
        NetWorkTool.instant().GetTips(keyString, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                ResultBuild.Result<List<ResultBean>> data = new ResultBuild<List<ResultBean>>().fromJson(result, new ResultBuild.getData<List<ResultBean>>() {
                    @Override
                    public List<ResultBean> getData(String string) {
                        // TypeToken keeps the generic element type, so Gson builds ResultBean
                        // objects rather than untyped maps.
                        Type listType = new TypeToken<List<ResultBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<ResultBean> resultBeans = gson.fromJson(string, listType);
                        return resultBeans;
                    }
                });
                if (data.getCode() == 200) {
                    List<ResultBean> list = data.getData();
                    if (list != null && !list.isEmpty()) {
                        indexAdapter.setData(list);
                    } else {
                        Los.e(" 错误  data size is 0 ");
                    }

                } else {
                    Los.e(" 错误" + data.getCode() + "  " + data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Los.e(" 错误" + e.getLocalizedMessage());
            }
        });
    }

    private void initData() {
        indexAdapter = new AutoAdapter(this);
        indexAdapter.setData(indexData);
        indexAdapter.setCallBack(new AutoAdapter.CallBack() {
            @Override
            public void clikItem(String string) {
                if (!TextUtils.isEmpty(string)) {
                    isIndex = false;
                    etSearch.setText(string);
                    searchMessage(string);
                }
            }
        });
        etSearch.setAdapter(indexAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "ab" shows the delete icon and requests tips for "ab".
                // Emptying the box hides the icon with INVISIBLE, which keeps its space in the
                // layout, and sends no request.
                if (isIndex) {
                    String keyString = s.toString();
                    Los.e(" 内容 " + keyString);
                    if (!TextUtils.isEmpty(keyString)) {
                        imageSearchDelete.setVisibility(View.VISIBLE);
                        getIndexString(keyString);
                    } else {
                        imageSearchDelete.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isIndex = true;
                }

            }
        });
    }

    /**
     * Created by the first call to getDate and afterwards changed in place by searchMessage; this
     * same list object is passed to Adapter_Search and read by the item click listener.
     */
    List<ResultBean> resultBeans = null;

    /**
     * Lazily creates the result list, the adapter and the click listener; because of the null
     * checks, repeat calls do nothing, so searchMessage can call it on every reply.
     */
    public void getDate() {
        if (resultBeans == null) {
            resultBeans = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new Adapter_Search();
            adapter.setResultBeans(this, resultBeans);
            listItemSearch.setAdapter(adapter);
            listItemSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position at or past the list size, for example position 3 when there are 3
                    // results, opens the typed text instead of a result URL.
                    if (resultBeans == null || resultBeans.size() <= position) {
                        toMain(etSearch.getText().toString());
                        return;
                    }
                    ResultBean resultBean = resultBeans.get(position);
                    toMain(resultBean.getUrl());
                }
            });
        }

    }

    /**
     * The empty-box case, text that looks like an address and list clicks all navigate through
     * here, so each of them reports the value under "搜索" before opening it.
     */
    public void toMain(String value) {
        ReportUtils.getInstance().click(this, "搜索", value);
        PageControl.getInstance().toWebActivity(this, value);
    }

    /**
     * Empty text opens toMain with an empty string, and text starting with "http" is opened
     * directly as an address. Any other text, such as "cat", is sent to searchMessage as a query.
     */
    public void search() {
        String value = etSearch.getText().toString();
        if (TextUtils.isEmpty(value)) {
            toMain("");
            return;
        }
        if (value.startsWith("http")) {
            toMain(value);
        } else {
            searchMessage(value);
        }
    }

    public void searchMessage(String value) {
        //隐藏输入框
        Los.e("  关闭输入框");
        Tools.hideInput(this);
        // Reports the query before the request, so a search counts even if the request fails.
        // GetSearch is then called with page 0.
        ReportUtils.getInstance().click(this, "搜索", value);
        NetWorkTool.instant().GetSearch(value, 0, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {

                try {
                    // Ensures the adapter exists before the first results are applied. Any
                    // exception while parsing or updating is caught below and logged, so the list
                    // stays as it was.
                    getDate();
                    ResultBuild.Result<List<ResultBean>> data = new ResultBuild<List<ResultBean>>().fromJson(result, new ResultBuild.getData<List<ResultBean>>() {
                        @Override
                        public List<ResultBean> getData(String string) {
                            Type listType = new TypeToken<List<ResultBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            List<ResultBean> resultBeans = gson.fromJson(string, listType);
                            return resultBeans;
                        }
                    });
                    // Only a code-200 reply with at least one item replaces the results. clear and
                    // addAll keep the same list object that the adapter and click listener hold,
                    // and a reply with no items or another code leaves the previous results on
                    // screen.
                    if (data.getCode() == 200) {
                        List<ResultBean> list = data.getData();
                        if (list != null && !list.isEmpty()) {
                            resultBeans.clear();
                            resultBeans.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    Los.e(" " + e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Los.e(" " + e.getLocalizedMessage());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Emptying the box also runs the text watcher, which hides the delete icon again.
        if (v.getId() == R.id.image_search_delete) {
            // 清空输入框
            etSearch.setText("");
        } else if (v.getId() == R.id.btn_search) {
            search();
        }
    }

    /**
     * Binds the views and registers this activity as click listener for the delete icon and search
     * button. setInput chooses whether the text box or its container gets the first focus. The
     * transparent selector draws no highlight on pressed rows.
     */
    private void initView(boolean setInput) {
        etSearch = (AutoCompleteTextView) findViewById(R.id.et_search);
        imageSearchDelete = (ImageView) findViewById(R.id.image_search_delete);
        imageSearchDelete.setOnClickListener(this);
        btnSearch = (ImageView) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        tvLlSearch = (LinearLayout) findViewById(R.id.tv_ll_search);
        listItemSearch = (ListView) findViewById(R.id.list_item_search);
        listItemSearch.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if (setInput) {
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
        } else {
            tvLlSearch.setFocusable(true);
            tvLlSearch.setFocusableInTouchMode(true);
            tvLlSearch.requestFocus();
        }

    }
}
