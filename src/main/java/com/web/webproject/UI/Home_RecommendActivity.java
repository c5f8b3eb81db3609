/*
 * Builds the home recommendation screen as one 12-span grid over the shared homeDatas list, which
 * the adapter reads directly. On start it shows the last cached page-1 response, then asks the
 * network for page 1 and rebuilds the list only when the response differs from the cache. Later
 * pages are fetched when the adapter asks for more, and each result is appended. If nothing can be
 * loaded, built-in index links from HomeHelp fill the list instead. Taps on grid items are
 * reported through ReportUtils and routed through PageControl or to the local, download and
 * favorite screens.
 */
package com.web.webproject.UI;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.manga.mangaproject.R;
import com.web.webproject.ATest.RecyclerViewSpacesItemDecoration;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.Bean;
import com.web.webproject.Bean.DownLoadBean;
import com.web.webproject.Bean.ResultBean;
import com.web.webproject.Bean.ResultBuild;
import com.web.webproject.Bean.TitleBean;
import com.web.webproject.Bean.UrlBeann;
import com.web.webproject.Bean.UrlCacheControler;
import com.web.webproject.Bean.UrlCacheData;
import com.web.webproject.ControlTool.DownLoad.Helper_Manga;
import com.web.webproject.Network.NetWorkTool;
import com.web.webproject.Tools.ReportUtils;
import com.web.webproject.adapter.Adapter_start;
import com.web.webproject.utils.HomeHelp;
import com.web.webproject.utils.Los;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xutil.system.PermissionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐界面
 */
public class Home_RecommendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the key under which the page-1 response is stored in UrlCacheControler.
     */
    String TAG="Home_RecommendActivity";
    protected RecyclerView rvStart;
    protected TextView tvStartTitle;
    private ControlHelper controlHelper;
    Helper_Manga helperManga;
    List<DownLoadBean> localManga;
    /**
     * The same list instance is handed to Adapter_start, so every change here must be followed by
     * notifyDataSetChanged. getSpanSize maps adapter position p to list index p-1.
     */
    List<Bean> homeDatas = new ArrayList<>();
    private Adapter_start adapter;
    private View btnTop;
    /**
     * Last requested page number; stays 0 until the first checkPage call.
     */
    int page=0;
    boolean loadingState=false;
    /**
     * Value taken from a fresh page-1 response and passed back with every later page request; null
     * until such a response has been parsed.
     */
    String extraString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_star_new);
        // The flag is cleared before the guide opens, so the guide is shown only on the first
        // launch that reaches this point.
        controlHelper = new ControlHelper(this);
        SharedPreferences sharedPreferences = getSharedPreferences("app", Context.MODE_PRIVATE);
        boolean first = sharedPreferences.getBoolean("isfirst", true);
        if (first) {
            sharedPreferences.edit().putBoolean("isfirst", false).apply();
            howToUse(true);
        }
        // initView runs first so rvStart and btnTop exist. getCacheData fills homeDatas while
        // adapter is still null, so its notify is skipped and the cached items appear as soon as
        // initRecycle sets the adapter.
        initView();
        checkPage();
        getCacheData();
        initRecycle();
        ImmersionBar.with(this).titleBar(tvStartTitle).init();
    }
    /**
     * Raw text of the cached page-1 response, compared with the fresh page-1 result so an
     * identical reload can be skipped.
     */
    String cacheString="";
    /**
     * Passing isCache=true keeps dealWithData from moving page back or writing the cache again
     * when the stored text fails to parse.
     */
    public void getCacheData(){
        UrlCacheData data= UrlCacheControler.single().getByTAG(TAG);
        if(data!=null){
            cacheString= data.getResult();
           dealWithData(cacheString,true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Falls back to the built-in index links. After one call homeDatas holds at least two titles,
     * so the empty-list checks that lead here stop firing.
     */
    public void loadData() {
       getIndexInfo();
    }

    /**
     * loadingState blocks overlapping requests and is reset in both callbacks. page is incremented
     * before the request, so the first call asks for page 1, and stepped back when the page brings
     * nothing. The back-to-top button appears from page 2 onward.
     */
    public void checkPage(){
        if(loadingState)return;
        page+=1;
        if(page>1){
            btnTop.setVisibility(View.VISIBLE);
        }       
        loadingState=true;
        getHomeData(page);
    }

    /**
     * Both callbacks clear loadingState first, so the next loadMore can fetch again even when this
     * result is discarded.
     */
    private void getHomeData(int page) {
        NetWorkTool.instant().getHomeData(page,extraString, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                loadingState=false;
            // An empty body counts as no data, and page is moved back so the same page is asked
            // for next time.
            if( TextUtils.isEmpty(result)){
                Home_RecommendActivity.this.page--;
                return;
            }
                // For page 1 the list is rebuilt. Text identical to the cache means the cached
                // items already shown are current; otherwise the old items are cleared before the
                // fresh ones are parsed.
                if(Home_RecommendActivity.this.page==1){
                    if(result.equals(cacheString)){
                        Los.e("已经加载缓存数据 不需要更新");
                        return;
                    }
                    homeDatas.clear();
                }
                
                dealWithData(result,false);
            }

            @Override
            public void onError(Throwable throwable) {
                loadingState=false;
                // The failed page is asked for again on the next scroll.
                Home_RecommendActivity.this.page--;
                // With nothing on screen, the built-in index links are shown instead of an empty
                // grid.
                if(homeDatas.size()==0){
                    loadData();
                }
                Los.e( " Favorite error:"+throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * 处理数据
     * @param result
     * @param isCache
     */
    public void dealWithData(String result,boolean isCache){
        // ResultBuild unwraps the response envelope, and the parser below turns its data part into
        // a list of ResultBean.
        ResultBuild<List<ResultBean>> resultBuild=new ResultBuild<>();
       ResultBuild.Result<List<ResultBean>> build=  resultBuild.fromJson(result, new ResultBuild.getData<List<ResultBean>>() {
           @Override
           public List<ResultBean> getData(String data) {
               // Text under three characters, such as an empty JSON array "[]", returns null, and
               // so do parse errors; both lead to the failure branch below.
               if(data==null||data.length()<3) return null;
               try {
                   Type type = new TypeToken<List<ResultBean>>() {
                   }.getType();
                   List<ResultBean> list = new Gson().fromJson(data,type);
                   return list;

               }catch (Exception e){
               }
               return null;
           }
       });
        // Success needs code 200 and at least one item. Items are appended, so later pages extend
        // the list.
        if(build.getCode()==200&&build.getData()!=null&&build.getData().size()>0) {
            homeDatas.addAll(build.getData());
            // A heading is put in front only when index 0 is not already a TitleBean, so further
            // pages do not stack headings.
            if(homeDatas.size()>0&&!(homeDatas.get(0) instanceof TitleBean)){
                homeDatas.add(0,new TitleBean(getString(R.string.you_may_like)));
            }
            if(adapter!=null)
            adapter.notifyDataSetChanged();

            //存储缓存数据
            if(!isCache&&page==1){
               extraString= build.getExtraString();
                Los.e("数据更新  "+isCache + "   "+page);
                UrlCacheData cacheData=new UrlCacheData();
                cacheData.setTag(TAG);
                cacheData.setResult(result);
                UrlCacheControler.single().updata(cacheData);
            }
        }else {
            // A failed fresh page moves page back for a retry. A bad cache entry leaves page
            // alone, because checkPage has already counted the network request.
            if(!isCache){
                page--;
            }
            if(homeDatas.size()==0){
                loadData();
            }
            Los.e( " 最喜欢： "+build.getCode()+"  "+build.getMsg());
        }
    }


    /**
     * 设置我的收藏
     *
     * @param datas
     */
    public void setFavorite(List<ResultBean> datas) {
        try {
            if (homeDatas != null) {
                // First removes every ResultBean, not only favorites, and every item tagged
                // Favorite. The tagged title and up to three favorites are then inserted from
                // index 0.
                ArrayList<Bean> delete = new ArrayList<>();
                for (int i = 0; i < homeDatas.size(); i++) {
                    Bean bean = homeDatas.get(i);
                    if(bean instanceof ResultBean){
                        delete.add(bean);
                    }
                    if (bean.getTag()!=null){
                        if (bean.getTag().equals("Favorite")) {
                            if (delete == null) {
                                delete = new ArrayList<>();
                            }
                            delete.add(bean);
                        }
                    }

                }
                if (delete != null) {
                    for (Bean bean : delete) {
                        homeDatas.remove(bean);
                    }
                }
            }
            // With no favorites, the block simply stays removed.
            if (datas == null||datas.size()==0) {
                if (adapter != null) {

                    adapter.notifyDataSetChanged();
                }
                return;
            }
            TitleBean titleBean = new TitleBean( getString(R.string.myFavorite),true);
            titleBean.setTag("Favorite");
            Los.e( " 添加标题 ");
            homeDatas.add(0, titleBean);
            // Each add(1, …) pushes the earlier inserts down, so the first three favorites appear
            // after the title in the order 2, 1, 0; any beyond three are not shown.
            if (datas.size() >= 3) {
                homeDatas.add(1, datas.get(0));
                homeDatas.add(1, datas.get(1));
                homeDatas.add(1, datas.get(2));
            } else if (datas.size() == 2) {
                // A blank ResultBean pads the row to three cells, since ResultBean spans 4 of 12.
                // Favorites a and b give title, a, b, blank.
                homeDatas.add(1, new ResultBean());
                homeDatas.addAll(1, datas);
            } else if (datas.size() == 1) {
                // A single favorite a gives title, a, blank, blank.
                homeDatas.add(1, new ResultBean());
                homeDatas.add(1, new ResultBean());
                homeDatas.addAll(1, datas);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            Los.e( " setFavorite error:"+e);
        }
    }


    private void getMangaData() {
        if (PermissionWrite()) {
            if (helperManga == null) {
                helperManga = new Helper_Manga();
            }
            List<DownLoadBean> list = helperManga.getLocalManga();
            if (localManga == null) {
                localManga = list;
            } else {
                if (list != null && list.size() != 0) {
                    if (list.size() != localManga.size()) {
                        localManga = list;
                    } else if (list.size() == localManga.size()) {
                        return;
                    }
                } else {
                    localManga.clear();
                }
                if (homeDatas != null) {
                    ArrayList<Bean> delete = new ArrayList<>();
                    for (int i = 0; i < homeDatas.size(); i++) {
                        Bean bean = homeDatas.get(i);
                        if(bean instanceof DownLoadBean){
                            delete.add(bean);
                        }
                        if (bean.getTag()!=null){
                            if (bean.getTag().equals("download")) {
                                if (delete == null) {
                                    delete = new ArrayList<>();
                                }
                                delete.add(bean);
                            }
                        }

                    }
                    if (delete != null) {
                        for (Bean bean : delete) {
                            homeDatas.remove(bean);
                        }
                    }
                }
            }

            if (localManga != null && localManga.size() > 0) {
                if (localManga.size() >= 3) {
                    homeDatas.add(0, localManga.get(0));
                    homeDatas.add(0, localManga.get(1));
                    homeDatas.add(0, localManga.get(2));
                } else if (localManga.size() == 2) {
                    homeDatas.add(0, new DownLoadBean());
                    homeDatas.addAll(0, localManga);
                } else if (localManga.size() == 1) {
                    homeDatas.add(0, new DownLoadBean());
                    homeDatas.add(0, new DownLoadBean());
                    homeDatas.addAll(0, localManga);
                }
                TitleBean titleBean = new TitleBean(getString(R.string.mydownlaod), true);
                titleBean.setTag("download");
                homeDatas.add(0, titleBean);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends rather than replaces. Each call adds two headed groups from HomeHelp: the forum
     * links first, then the download links.
     */
    public void getIndexInfo() {
        HomeHelp help = new HomeHelp();
        List<UrlBeann> downs = help.getDownUrl();
        List<UrlBeann> urls = help.getForumsList();
        homeDatas.add(new TitleBean(getString(R.string.title_manganes)));
        homeDatas.addAll(urls);
        homeDatas.add(new TitleBean(getString(R.string.title_download)));
        homeDatas.addAll(downs);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * onCreate passes true on the first launch, and the adapter's help tap passes false; the flag
     * goes on to PageControl.
     */
    void howToUse(boolean isFirst) {
        PageControl.getInstance().toHowToUse(this, isFirst);
    }


    private void initRecycle() {
        // Twelve spans let a row hold one title (12), three downloads or ResultBeans (4 each), or
        // four UrlBeann links (3 each).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 12);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Position 0 has no list item behind it and always fills the row. Every other
                // position p reads homeDatas at p-1, and an unlisted type takes one span.
                if (pos == 0) {
                    return 12;
                } else {
                    if (homeDatas.get(pos - 1) instanceof TitleBean) {
                        return 12;
                    } else if (homeDatas.get(pos - 1) instanceof DownLoadBean) {
                        return 4;
                    } else if (homeDatas.get(pos - 1) instanceof UrlBeann) {
                        return 3;
                    } else if (homeDatas.get(pos - 1) instanceof ResultBean) {
                        return 4;
                    } else {
                        return 1;
                    }
                }

            }
        });
        rvStart.setLayoutManager(gridLayoutManager);
        HashMap<String, Integer> params = new HashMap<>();
        // A spacing of 10 on each side of every item.
        params.put("top_decoration", 10);
        params.put("bottom_decoration", 10);
        params.put("left_decoration", 10);
        params.put("right_decoration", 10);
        rvStart.addItemDecoration(new RecyclerViewSpacesItemDecoration(params));
        adapter = new Adapter_start(homeDatas, helperManga, this);
        rvStart.setAdapter(adapter);
        adapter.setCallBack(new Adapter_start.CallBack() {
            @Override
            public void clickDownLoad(DownLoadBean data) {
                // The download's url is the key LocalContentActivity uses to look up the stored
                // manga.
                ReportUtils.getInstance().click(Home_RecommendActivity.this, "Home_我的下载", data.getName());
                LocalContentActivity.comeIn(Home_RecommendActivity.this, data.getUrl());
            }

            @Override
            public void clickMore(TitleBean titleBean) {
                String title = titleBean.getName();
                ReportUtils.getInstance().click(Home_RecommendActivity.this, "Home_More", title);
                // The screen is chosen by comparing the title text with the string resources, so
                // renaming either resource changes this routing.
                if (title.equals(getString(R.string.myFavorite))) {
                  MyFavoriteActivity.Comein(Home_RecommendActivity.this);
                } else if (title.equals(getString(R.string.mydownlaod))) {
                  LocalMangaActivity.comeIn(Home_RecommendActivity.this);
                }
            }

            @Override
            public void clickIndex(UrlBeann url) {
                ReportUtils.getInstance().click(Home_RecommendActivity.this, "Home_标签", url.getName());
                // Index links and favorites both open by name through toWebView.
                toWebView(url.getName());
            }

            @Override
            public void clickFavorite(ResultBean data) {
                ReportUtils.getInstance().click(Home_RecommendActivity.this, "Home_收藏", data.getName());
                toWebView(data.getName());

            }

            @Override
            public void clickSearch() {
                PageControl.getInstance().toSearch(Home_RecommendActivity.this, "");

            }

            @Override
            public void clickHowToUser() {
                ReportUtils.getInstance().click(Home_RecommendActivity.this, "Home_HowToUser", "");
                howToUse(false);
            }

            @Override
            public void loadMore() {
                // The adapter's request for the next page; checkPage ignores it while a page is
                // still loading.
                checkPage();
            }


        });


    }


    private void initView() {
        rvStart = (RecyclerView) findViewById(R.id.rv_start);
        tvStartTitle = (TextView) findViewById(R.id.tv_start_title);
        btnTop = findViewById(R.id.btn_top);
        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvStart.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Passes the name to PageControl.toSearch, the same call clickSearch makes with an empty
     * query.
     */
    public void toWebView(String data) {
        PageControl.getInstance().toSearch(this, data);
    }

    /**
     * Returns true only when write permission is already granted. Otherwise it starts the
     * permission request and returns false at once without waiting for the answer, so the caller
     * does not go on this time.
     */
    public boolean PermissionWrite() {
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {

                }
            }).request();
            return false;
        } else {
            return true;
        }
    }


}
