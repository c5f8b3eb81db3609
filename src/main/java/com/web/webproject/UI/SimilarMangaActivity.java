/*
 * Shows a three-column grid of results for a name under a header row, with suggestions while
 * typing and loading page by page. A search from the button or from a chosen suggestion goes to
 * getSimilarData. When the name changes, it resets objects to only the header and requests page 1;
 * each successful reply appends items and stores extraString for the next request. When
 * Adapter_similar asks for more, checkPage requests the next page of lastName, and loadingState
 * keeps a single request pending at a time. Clicking a result opens the search screen for its
 * name.
 */
package com.web.webproject.UI;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manga.mangaproject.R;
import com.web.webproject.ATest.RecyclerViewSpacesItemDecoration;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.Bean;
import com.web.webproject.Bean.ResultBean;
import com.web.webproject.Bean.ResultBuild;
import com.web.webproject.Bean.TitleBean;
import com.web.webproject.Network.NetWorkTool;
import com.web.webproject.Tools.Tools;
import com.web.webproject.adapter.Adapter_similar;
import com.web.webproject.adapter.AutoAdapter;
import com.web.webproject.utils.Los;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimilarMangaActivity extends BaseActivity implements View.OnClickListener {

    private Adapter_similar adapter;
    protected AutoCompleteTextView etSearch;
    protected ImageView imageSearchDelete;
    protected ImageView btnSearch;
    protected LinearLayout tvLlSearch;
    /**
     * Rows shown by Adapter_similar: a TitleBean header at index 0 followed by ResultBean results.
     * initRecycle adds the first header, and getSimilarData rebuilds it whenever the name changes.
     */
    List<Bean> objects = new ArrayList<>();

    protected RecyclerView listItemSearch;

    AutoAdapter indexAdapter;
    List<ResultBean> indexData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentLayout(R.layout.activity_similar);
        initView();
        initRecycle();
        setDefaultTitle("Similar");
        initData();
    }

    /**
     * Sets up the grid, spacing, header and adapter callbacks. It must run after initView, which
     * binds listItemSearch, and before any search, because getSimilarData notifies the adapter
     * created here.
     */
    private void initRecycle() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // 设置Item占的列数
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // TitleBean rows and positions past the end of objects, such as 5 when objects
                // holds 5 rows, span all three columns; every other row takes one column. For
                // example, a header plus four results gives a full-width header, a row of three
                // and a row holding the fourth.
                if (objects.size() <= position) {
                    return 3;
                }
                if (objects.get(position) instanceof TitleBean) {
                    return 3;
                }
                return 1;
            }
        });
        listItemSearch.setLayoutManager(gridLayoutManager);
        // The same spacing of 10 is set under all four side keys.
        HashMap<String, Integer> itemDecorationMap = new HashMap<>();
        itemDecorationMap.put("top_decoration", 10);
        itemDecorationMap.put("bottom_decoration", 10);
        itemDecorationMap.put("left_decoration", 10);
        itemDecorationMap.put("right_decoration", 10);
        listItemSearch.addItemDecoration(new RecyclerViewSpacesItemDecoration(itemDecorationMap));
        objects.add(new TitleBean(getString(R.string.similar_manga)));
        adapter = new Adapter_similar(objects, this);
        listItemSearch.setAdapter(adapter);
        adapter.setCallBack(new Adapter_similar.CallBack() {
            @Override
            public void loadMore() {
                checkPage();
            }

            @Override
            public void clickItem(Bean resultBean) {
                // Only ResultBean rows navigate, passing their name to PageControl.toSearch; a
                // click on any other Bean row does nothing.
                if (resultBean instanceof ResultBean) {
                    ResultBean resultBean1 = (ResultBean) resultBean;
                    PageControl.getInstance().toSearch(SimilarMangaActivity.this, resultBean1.getName());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_search_delete) {
            // 清空输入框
            etSearch.setText("");
        } else if (v.getId() == R.id.btn_search) {
            // An empty box is allowed here, because getSimilarData then picks a random letter as
            // the name.
            String searchKey=etSearch.getText().toString();
            getSimilarData(searchKey,1);
        }
    }

    /**
     * loadingState starts true, so loadMore is ignored until the first response or error arrives.
     * Each response or error for the current name sets it back to false.
     */
    String lastName = null;
    /**
     * The last page number requested; getSimilarData sets it and checkPage advances it.
     */
    int page = 1;
    boolean loadingState = true;

    /**
     * Called through the adapter's loadMore. It returns while a request is pending; otherwise it
     * marks loading and asks for page + 1 of lastName. For example, after page 1 arrives, one
     * loadMore requests page 2, and further calls are ignored until that reply or an error comes
     * back.
     */
    public void checkPage() {
        if (loadingState) {
            return;
        }
        loadingState = true;
        page++;
        getSimilarData(lastName, page);
    }

    /**
     * Binds the views, registers the click listener for the delete icon and search button, and
     * gives the text box focus from the start.
     */
    private void initView() {
        etSearch = (AutoCompleteTextView) findViewById(R.id.et_search);
        imageSearchDelete = (ImageView) findViewById(R.id.image_search_delete);
        imageSearchDelete.setOnClickListener(this);
        btnSearch = (ImageView) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        tvLlSearch = (LinearLayout) findViewById(R.id.tv_ll_search);
        listItemSearch = (RecyclerView) findViewById(R.id.list_item_search);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
    }

    /**
     * A chosen suggestion clears isIndex before setText, so the watcher fetches no tips for it,
     * and then starts page 1 for that text.
     */
    private void initData() {
        indexAdapter = new AutoAdapter(this);
        indexAdapter.setData(indexData);
        indexAdapter.setCallBack(new AutoAdapter.CallBack() {
            @Override
            public void clikItem(String string) {
                if (!TextUtils.isEmpty(string)) {
                    isIndex = false;
                    etSearch.setText(string);
                    getSimilarData(string,1);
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
                // Text typed by the user shows the delete icon and fetches tips; empty text hides
                // the icon. Text set by code only resets isIndex.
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
     * When false, the next text change came from code and afterTextChanged skips the suggestion
     * request.
     */
    boolean isIndex = true;

    /**
     * Fetches tips for keyString and gives a code-200, non-empty list to indexAdapter; an empty
     * reply returns early, and other outcomes only go to Los.e.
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


    /**
     * Loads one page of results for name and appends it to objects, replacing the list first when
     * the name differs from lastName.
     */
    private void getSimilarData(String name, int pageNum) {
        if (TextUtils.isEmpty(name)) {
            // Math.random() is in [0, 1), so the value runs from 97 to 122, which are 'a' to 'z';
            // for example, 0.5 gives 13 + 97 = 110, which is 'n'.
            int askey = (int) (Math.random() * 26) + 97;
            name = (char) askey + "";
        }
        // A new name hides the input, resets the rows to only the header, turns loading-more back
        // on and redraws. The same name with page 1 is a repeated search and returns without a
        // request, while the same name with a later page continues.
        if (lastName == null || !lastName.equals(name)) {
            Tools.hideInput(this);
            lastName = name;
            objects.clear();
            objects.add(new TitleBean(getString(R.string.similar_manga)));
            if (adapter != null) {
                adapter.setNeedLoadingMore(true);
                adapter.notifyDataSetChanged();
            }

        } else if (lastName.equals(name) && pageNum == 1) {
            return;
        }
        page = pageNum;
        // One request at a time; a reply for a name searched before is dropped.
        loadingState = true;
        // Final copy of the name for the callbacks to compare with lastName once the reply
        // arrives.
        final String term = name;
        Los.e("喜欢的漫画 开始： " + System.currentTimeMillis() + "   " + name + "   " + pageNum);
        // Sends the extraString kept from the last reply that had items.
        NetWorkTool.instant().getSimilar(name, pageNum, extraString, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                if (!term.equals(lastName)) {
                    return;
                }
                Los.e("  结果： " + result);
                // Cleared before the empty-string check, so an empty reply still lets the next
                // loadMore send a request.
                loadingState = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                ResultBuild.Result<List<ResultBean>> data = new ResultBuild<List<ResultBean>>().
                        fromJson(result, new ResultBuild.getData<List<ResultBean>>() {
                            @Override
                            public List<ResultBean> getData(String string) {
                                // Strings shorter than three characters, such as "[]" or "", give
                                // null data, which takes the no-more-items branch below.
                                if (string == null || string.length() < 3) {
                                    return null;
                                }
                                Type listType = new TypeToken<List<ResultBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                List<ResultBean> resultBeans = gson.fromJson(string, listType);
                                return resultBeans;
                            }
                        });
                if (data.getCode() == 200) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        // Updated only from replies that carry items, so an empty page keeps the
                        // previous value.
                        extraString = data.getExtraString();
                        List<ResultBean> list = data.getData();
                        objects.addAll(list);
                        if (adapter != null) {
                            // The new items follow the old rows. For example, the header plus 10
                            // items is 11 rows; adding 10 more inserts rows 11 to 20.
                            int starPos = objects.size() - list.size();
                            adapter.notifyItemRangeInserted(starPos, list.size());
                        }
                        Los.e("喜欢的漫画  ： " + objects.size());
                    } else {
                        // No items on a code-200 reply turns off the adapter's loading-more state;
                        // only a new name in getSimilarData turns it on again.
                        adapter.setNeedLoadingMore(false);
                        adapter.notifyItemRangeChanged(objects.size(), objects.size() + 1);
                        Los.e(" 最喜欢： 没有更多动画了 " + result);
                    }

                } else {
                    // Any code other than 200 also turns off loading more.
                    adapter.setNeedLoadingMore(false);
                    adapter.notifyItemRangeChanged(objects.size(), objects.size() + 1);
                    Los.e(" 最喜欢： 没有更多动画了 " + result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!term.equals(lastName)) {
                    return;
                }
                // An error for the current name only clears loadingState. The rows, page and
                // loading-more state stay as they were.
                loadingState = false;
                Los.e(" Favorite error:" + e.getLocalizedMessage());
            }
        });

    }

    /**
     * Starts empty, is sent with every getSimilarData request and is replaced by each successful
     * reply that has items; a change of name does not reset it.
     */
    String extraString = "";


}
