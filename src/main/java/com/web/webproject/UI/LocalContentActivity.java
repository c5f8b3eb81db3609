/*
 * Shows one downloaded manga and those of its chapters that are found on disk. comeIn passes the
 * manga's url, and getData loads the stored DownLoadBean through Helper_Manga, fills the header
 * and builds the chapter list in getDirData. Tapping a chapter saves the whole list to a temp file
 * and opens ReadMangaActivity at that index. The delete icon asks for confirmation, removes the
 * chapter folder through Helper_Manga and then drops the row.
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
import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.DirectoryBean;
import com.web.webproject.Bean.DownLoadBean;
import com.web.webproject.CallBack.ICallBack;
import com.web.webproject.ControlTool.DownLoad.Helper_Manga;
import com.web.webproject.ControlTool.UrlTool;
import com.web.webproject.Tools.ErrorUtils;
import com.web.webproject.utils.Los;
import com.web.webproject.view.CommonAdapter;
import com.web.webproject.view.DialogUtils;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地当前的界面
 */
public class LocalContentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Chapters shown in the list, in the order of bean.getDirectory(). The list is shared with
     * commonAdapter and serialized whole when a chapter is opened.
     */
    List<DirectoryBean> datas;

    private CommonAdapter<DirectoryBean> commonAdapter;
    protected ImageView mangaIcon;
    protected TextView mangaName;
    protected TextView mangaProgress;
    protected ImageView btnDelete;
    protected ListView list;
    protected DownLoadBean bean;
    Helper_Manga helperManga;
    protected TextView downMore;

    String kakaURL = "https://mangakakalot.com/";
    String rockURL = "https://mangakakalot.com/";
    String kissURL = "https://mangakakalot.com/";
    String readURL = "https://mangakakalot.com/";
    String m_nelo = "https://manganelo.com/";
    String m_dex = "https://mangadex.org";
    String m_go = "https://mangago.me";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentLayout(R.layout.activity_local_content);
        setDefaultTitle("Manga");
        initView();
        getData();
    }

    private void getData() {
        // finish() does not return, so with no url bean stays null and the branch below reports
        // the error and finishes.
        String url = getIntent().getStringExtra("data");
        if(url!=null){
            bean =new Helper_Manga().getLocalManga(url);
        }else {
            finish();
        }
        if (bean != null) {
            helperManga = new Helper_Manga();
            // A locally stored icon file is preferred; without one, Glide loads the icon address
            // stored in the bean.
            File icon = helperManga.getMangaIcon(bean.getUrl(), bean.getIcon());
            if (icon == null) {
                Glide.with(this).load(bean.getIcon()).into(mangaIcon);
            } else {
                Glide.with(this).load(icon).into(mangaIcon);
            }
            mangaName.setText(bean.getName());
            mangaProgress.setText("Chapter Number:" +
                    ((bean.getDirectory()==null)?" ":bean.getDirectory().size()+"  "));
            // initList must come before getDirData, which fills datas and notifies the
            // commonAdapter created there.
            initList();
            getDirData();
        } else {
            ErrorUtils.instant().reportErrorAndToast(this, "LocalError: manga is missing");
            finish();
        }

    }


    /**
     * Matches chapters to folders. Each chapter title goes through
     * UrlTool.getNameFromDirectoryTitle, and the chapter is listed when a folder of that name
     * exists and a download entry with its url is found.
     */
    public void getDirData() {
        if (bean == null) return;
        List<DirectoryBean> directory = bean.getDirectory();
        // File.list gives null when the folder is missing or unreadable; then datas is not cleared
        // and the old rows stay.
        String[] directoryHistory = helperManga.getMangaFolder(bean.getUrl()).list();
        if (directoryHistory != null && directoryHistory.length > 0) {
            datas.clear();
            List<String> his = Arrays.asList(directoryHistory);
            String historyPrevious = "";
            try {
                for (DirectoryBean direc : directory) {
                    // Scanning stops once datas holds as many chapters as there are folders. With
                    // folders c1 and c2 and chapters mapping to c1, c2 and c3, the third chapter
                    // is never checked.
                    if (his.size() > datas.size()) {
                        for (String s : his) {
                            String name = UrlTool.getNameFromDirectoryTitle(direc.getName());
                            if (s.equals(name)) {
                                // A chapter whose name equals the one just matched is skipped.
                                // This break leaves only the inner loop, so scanning moves on to
                                // the next chapter.
                                if (historyPrevious.equals(name)) {
                                    break;
                                }
                                DirectoryBean downLoad = getDownLoad(direc.getUrl());
                                if (downLoad != null) {
                                    datas.add(downLoad);
                                }
                                // Set even when no download entry was found, so a following
                                // chapter with the same name is skipped too.
                                historyPrevious = s;
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            Los.e("本地漫画","为找到下载的内容");
        }
        commonAdapter.notifyDataSetChanged();

    }

    /**
     * Linear search of the download entries by url equality that returns the first match, or null.
     * Every entry must have a non-null url.
     */
    public DirectoryBean getDownLoad( String data){
        for (DirectoryBean directoryBean:bean.getDownloadDirectorys()){
            if(directoryBean.getUrl().equals(data))return directoryBean;
        }
        
        return null;
    }
    
    public void initList() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        commonAdapter = new CommonAdapter<DirectoryBean>(this, datas, R.layout.item_directory) {

            @Override
            protected void onBindData(@NonNull ViewHolder holder, @NonNull DirectoryBean dirbean, int position, ViewGroup parent) {
                if (dirbean == null) return;
                ImageView delete = holder.find(R.id.item_dir_delete);
                TextView dirName = holder.find(R.id.item_dir_name);
                dirName.setText(dirbean.getName());
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is the one bound with this row; deleteDialog checks it again
                        // against datas.
                        deleteDialog(position);
                    }
                });
            }
        };
        list.setAdapter(commonAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards taps on rows that no longer have a chapter behind them.
                if (position >= datas.size()) {
                    ToastUtils.toast("Error：Chapter missing");
                    return;
                }
                saveTempFile(position);
            }
        });
    }

    /**
     * 保存内容到本地
     * @param item
     */
    public void saveTempFile( int item){


        // The whole chapter list is stored, so the reader gets every chapter and starts at item.
        String result = new Gson().toJson(datas);

        // If the temp file cannot be written, the reader is not opened.
        if (new Helper_Manga().saveTempfile(result)) {
            ReadMangaActivity.ComeIn(this,item);
        } else {
            ToastUtils.toast("Error：save temporaryData  is error");
        }
       
    }

    public void deleteDialog(int item) {
        DialogUtils.instance().showDeleteDialog(this, null, new ICallBack() {
            @Override
            public void result(boolean success, String msg) {
                // The index is bounds-checked again when the dialog answers, since datas may have
                // changed after the row was bound.
                if (item > -1) {
                    if (item < datas.size()) {
                        DirectoryBean dirbean = datas.get(item);
                        deleteDirectory(dirbean);
                    } else
                        ToastUtils.toast("Delete Failure");
                } else
                    ToastUtils.toast("Delete Failure");
            }
        });
    }

    private void deleteDirectory(final DirectoryBean directoryBean) {
        
        if(directoryBean==null) {
            ToastUtils.toast("Delete Failure");
            return;
        }
        
        try { 
            // Helper_Manga removes the folder. On success the row is removed and the adapter
            // notified on the UI thread, where adapter data must be changed.
            helperManga.removeMangaDirectory(directoryBean, new ICallBack() {
                @Override
                public void result(boolean success, String msg) {
                    if(success){
                        XUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toast("Delete Success");
                                // Removes by equality, so the right row goes even if its index has
                                // shifted.
                                datas.remove(directoryBean);
                                commonAdapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        ToastUtils.toast("Delete Failure :"+msg);
                    }
                   
                } 
            });
        }catch (Exception e){
            
            ToastUtils.toast("Delete Failure :"+e.getLocalizedMessage());
        }
        
         
    }


    /**
     * The url goes in the data extra, which getData reads to find the stored manga.
     */
    public static void comeIn(Context activity, String data) {
        Intent intent = new Intent(activity, LocalContentActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:


                break;

            // Opens the manga's page through PageControl.toWebActivity, and only when a manga was
            // loaded.
            case R.id.down_more:
                if (bean != null)
                    PageControl.getInstance().toWebActivity(this, bean.getUrl());


                break;

        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mangaIcon = (ImageView) findViewById(R.id.manga_icon);
        mangaName = (TextView) findViewById(R.id.manga_name);
        mangaProgress = (TextView) findViewById(R.id.manga_progress);
        btnDelete = (ImageView) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        list = (ListView) findViewById(R.id.list);
        downMore = (TextView) findViewById(R.id.down_more);
        downMore.setOnClickListener(this);
    }
}
