/*
 * Lets the user pick up to maxSelectNum chapters of one manga for download. onCreate registers
 * with EventBus, sets up the title bar and views, then getIntentData parses the manga from
 * Helper_Manga's temp file and marks the chapters already saved for that manga URL, and init binds
 * the chapter list. Selection lives in each DirectoryBean's state (1 picked, 0 or null not)
 * together with the SelectDirCount counter, which row taps and allSelect keep in step. A non-empty
 * path marks a chapter as already downloaded and locked. download hands bean to
 * Helper_Manga.startDownLoad and, on success, opens DownloadingActivity and finishes, with
 * outcomes and exits reported through ReportUtils.
 */
package com.web.webproject.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.web.webproject.Bean.DirectoryBean;
import com.web.webproject.Bean.DirectoryControler;
import com.web.webproject.Bean.DownLoadBean;
import com.web.webproject.ControlTool.DownLoad.Helper_Manga;
import com.web.webproject.Tools.ReportUtils;
import com.web.webproject.Tools.Tools;
import com.web.webproject.eventbus.MessageWrap;
import com.web.webproject.utils.Los;
import com.web.webproject.view.CommonAdapter;
import com.web.webproject.view.LoadingDialog;
import com.xuexiang.xutil.common.ClickUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SelectActivity
 */

public class DownSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 文件夹列表
     */
    protected ListView listDirectoryDown;
    /**
     * 目录数量
     */
    protected TextView tvDirectoryCount;
    /**
     * 全选图片
     */
    protected ImageView imageAllSelect;
    /**
     * 全选  Tv
     */
    protected TextView tvAll;
    /**
     * 全选  按钮整个布局
     */
    protected LinearLayout btnAllSelect;
    /**
     * 下载按钮
     */
    protected TextView btnDownload;
    /**
     * Chapter rows taken from bean.getDirectory(); row taps and allSelect write their selection
     * state onto these items.
     */
    private List<DirectoryBean> datas;
    private CommonAdapter<DirectoryBean> commonAdapter;
    /**
     * Number of rows currently picked; each new pick is checked against maxSelectNum first, and
     * downloaded rows are never counted because they cannot be picked.
     */
    private int SelectDirCount = 0;
    /**
     * Cap on chapters per download, shown in the tvAll hint and enforced by both single taps and
     * allSelect.
     */
    int maxSelectNum = 10;
    /**
     * Created in getIntentData and reused by download to start the job.
     */
    private Helper_Manga selectHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentLayout(R.layout.activity_down_select);
        // Registered here and unregistered in onDestroy; between the two, onGetMessage receives
        // MessageWrap posts on the main thread.
        EventBus.getDefault().register(this);
        initTitle();
        // Order matters: initView binds the views, getIntentData loads bean and datas and may call
        // finish, and init builds the adapter only when both are present. finish does not stop
        // this method, so init still runs.
        initView();
        getIntentData();
        init();
    }


    private void initTitle() {
        setDefaultTitle("DownLoad");
        getBaseTitle().setGravity(Gravity.CENTER);
        getBaseFinishImage().setVisibility(View.GONE);
        getBaseFinishTv().setVisibility(View.VISIBLE);
        getBaseFinishTv().setText("Downloading");
        // The title-bar button opens the downloading screen for this manga's URL and closes this
        // one; bean is read at click time, after getIntentData has run.
        getBaseFinishTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadingActivity.ComeIn(DownSelectActivity.this, bean.getUrl());
                reportDownSelect(false, "用户退出页面  前往下载中页面 ");
                finish();
            }
        });
        getBaseClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDownSelect(false, "用户退出页面 ");
                finish();
            }
        });

    }

    protected void init() {

        // Also reached after getIntentData has called finish, so missing data only logs and leaves
        // the list without an adapter.
        if (bean == null || datas == null) {
            Los.e("数据 ", "空   ");
        } else {
            // For example, 25 chapters are shown as "Total:25Chapters".
            tvDirectoryCount.setText(String.format("Total:%sChapters", datas.size()));
            commonAdapter = new CommonAdapter<DirectoryBean>(DownSelectActivity.this, datas, R.layout.item_folder) {
                @Override
                protected void onBindData(@NonNull ViewHolder holder, @NonNull final DirectoryBean item, int position, ViewGroup parent) {
                    TextView tvFolderName = holder.find(R.id.tv_folderName);
                    final ImageView btn = holder.find(R.id.btn_select);
                    LinearLayout layout = holder.find(R.id.layout);

                    tvFolderName.setText(item.getName());
                    Integer state = item.getState();
                    // A non-empty path means the chapter is already stored (getIntentData sets one
                    // for each saved match), so the row gets the select_3 icon, the text_aa
                    // colour, and ignores taps.
                    if (!TextUtils.isEmpty(item.getPath())) {  //已经被下载的(通过item中的Path)
                        btn.setImageResource(R.mipmap.select_3);
                        tvFolderName.setTextColor(getResources().getColor(R.color.text_aa));
                    } else {
                        tvFolderName.setTextColor(getResources().getColor(R.color.text_d4));
                        //没有被下载
                        if (state == null || state == 0) {
                            btn.setImageResource(R.mipmap.select_1);
                        } else {
                            btn.setImageResource(R.mipmap.select_2);
                        }
                    }

                    // A fresh listener is set on every bind because item and btn belong to this
                    // position, and it replaces the listener left on a recycled row.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //已经下载了的不做处理
                            if (!TextUtils.isEmpty(item.getPath())) {
                                return;
                            }
                            // Unpicking is always allowed. A new pick is refused with a toast once
                            // SelectDirCount reaches maxSelectNum; for example, with 10 picked,
                            // tapping an unpicked row only shows the toast and the count stays 10.
                            if (item.getState() != null && item.getState() != 0) {
                                SelectDirCount--;
                                item.setState(0);
                                btn.setImageResource(R.mipmap.select_1);
                            } else if (SelectDirCount >= maxSelectNum) {
                                ToastUtils.toast("no more than 10 chapters at a time");
                            } else {
                                SelectDirCount++;
                                item.setState(1);
                                btn.setImageResource(R.mipmap.select_2);
                            }
                            // Updates the button colour and rebinds rows so the icons follow the
                            // item states.
                            changeDownLoadBtnState();
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            listDirectoryDown.setAdapter(commonAdapter);
        }

    }

    // 更新按钮颜色
    public void changeDownLoadBtnState() {
        // Orange when at least one chapter is picked and white otherwise; only the colour changes,
        // and onClick still calls download either way.
        if (SelectDirCount != 0) {
            btnDownload.setBackgroundColor(getResources().getColor(R.color.bg_orange));
        } else {
            btnDownload.setBackgroundColor(getResources().getColor(R.color.bg_white));
        }
    }

    //埋点
    void reportDownSelect(boolean success, String errorMessage) {
        // Event name is the fixed prefix joined with success. A non-null errorMessage goes in a
        // params map under "errorMessage"; otherwise the overload without params is used.
        Los.e(" 日志", "选择结果： " + success + "   " + errorMessage);
        if (errorMessage != null) {
            HashMap params = new HashMap<>();
            params.put("errorMessage", errorMessage);
            ReportUtils.getInstance().click(this, "下载选择" + success, "", params);
        } else {
            ReportUtils.getInstance().click(this, "下载选择" + success, "");
        }
    }

    public void getIntentData() {

        // selectHelp is made once and kept for download, while the temp file is read through a
        // separate new Helper_Manga instance.
        if (selectHelp == null) {
            selectHelp = new Helper_Manga();
        }
        String temp = new Helper_Manga().getTempFile();
        // With no temp data there is nothing to choose from: report it, finish and return, leaving
        // bean null.
        if (TextUtils.isEmpty(temp)) {
            Los.e("日志", " 没有读取到临时信息 ");
            //埋点
            reportDownSelect(false, "没有读取到临时信息");
            finish();
            return;
        }
        bean = DownLoadBean.getBean(temp);
        // A bean without chapters is handled like missing data; datas stays null, so init skips
        // the adapter.
        if (bean == null || bean.getDirectory() == null || bean.getDirectory().size() == 0) {
            reportDownSelect(false, "DownLoadBean 章节为空");
            finish();
            return;
        }
        datas = bean.getDirectory();

        // Chapters already saved for this manga URL are fetched so they can be locked in the list.
        List<DirectoryBean> downLoadInfo = DirectoryControler.single().getByMangaUrl(bean.getUrl());
        if (downLoadInfo != null && downLoadInfo.size() > 0) {
            Los.e("保存的 数据个数", downLoadInfo.size() + "   ");
            bean.setDownloadDirectorys(downLoadInfo);
            // The nested scan matches listed chapters to saved ones by URL, stopping at the first
            // match for each row. Each match gets a non-empty path, which the row binder and
            // allSelect treat as downloaded. For example, 30 listed and 5 saved chapters take at
            // most 150 comparisons.
            for (int i = 0; i < datas.size(); i++) {
                DirectoryBean directoryBean = datas.get(i);
                for (int j = 0; j < downLoadInfo.size(); j++) {
                    DirectoryBean downLoadBean = downLoadInfo.get(j);
                    if (downLoadBean.getUrl().equals(directoryBean.getUrl())) {
                        directoryBean.setPath("临时数据");
                        break;
                    }
                }
            }
        } else {
            Los.e("保存的 数据个数", "  null ");
        }
    }


    /**
     * Manga being downloaded, parsed from the temp file in getIntentData; it stays null when no
     * temp data exists.
     */
    DownLoadBean bean;


    /**
     * Starts this screen with a plain intent; the data this screen shows comes from Helper_Manga's
     * temp file in getIntentData, not from the bean argument.
     */
    public static void ComeIn(Context context, DownLoadBean bean) {
        context.startActivity(new Intent(context, DownSelectActivity.class));
    }

    LoadingDialog loadingDialog;

    /**
     * Creates one cancelable LoadingDialog on first use and returns the same one on every later
     * call.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setCancelable(true).create();
        }
        return loadingDialog;
    }

    private void initView() {
        listDirectoryDown = findViewById(R.id.list_directory_down);
        tvDirectoryCount = findViewById(R.id.tv_directoryCount);
        imageAllSelect = findViewById(R.id.image_allSelect);
        btnAllSelect = findViewById(R.id.btn_allSelect);
        btnAllSelect.setOnClickListener(this);
        btnDownload = findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(this);
        tvAll = findViewById(R.id.tv_all);
        // The tag holds the select-all flag as an Integer, 0 off and 1 on. onClick casts it back
        // to int, so it has to be set here before any click.
        imageAllSelect.setTag(0);
        tvAll.setText("max " + maxSelectNum + " chapters once");


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_allSelect) {
            // 全选按钮 标记，0是未选择全选  1是已选择 全选
            int tag = (int) imageAllSelect.getTag();
            // Flips the flag and icon. The icon follows the flag, not the number of rows actually
            // picked, since allSelect stops at the cap.
            if (tag == 0) {
                imageAllSelect.setTag(1);
                allSelect(true);
                imageAllSelect.setImageResource(R.mipmap.select_2);
            } else {
                imageAllSelect.setTag(0);
                allSelect(false);
                imageAllSelect.setImageResource(R.mipmap.select_1);
            }
        } else if (v.getId() == R.id.btn_download) {
            // ClickUtils drops a quick repeat tap, so one double tap does not start two downloads.
            if (ClickUtils.isFastDoubleClick(btnDownload)) return;
            download();
        }
    }

    // 全选 处理
    public void allSelect(boolean isAll) {
        // Walks the rows in list order and skips downloaded ones. When selecting, already-picked
        // rows are skipped and the loop stops once SelectDirCount reaches maxSelectNum: with 3
        // picked and 20 free rows, the first 7 unpicked rows are added for a total of 10. When
        // clearing, every free row goes to state 0.
        for (int i = 0; i < datas.size(); i++) {
            DirectoryBean item = datas.get(i);

            if (!TextUtils.isEmpty(item.getPath())) {  //通过当前item的Path
                continue;
            }
            if (isAll) {
                // 是全选
                if (Integer.valueOf(1).equals(item.getState())) {
                    continue;
                }
                if (SelectDirCount >= maxSelectNum) {
                    break;
                }
                item.setState(1);
                SelectDirCount++;
            } else {
                // 是全不选
                if (SelectDirCount > 0) {
                    SelectDirCount--;
                }
                item.setState(0);
            }
        }

        // After clearing, the count is set straight to 0, since every free row is now unpicked and
        // downloaded rows are never counted.
        if (!isAll) {
            SelectDirCount = 0;
        }

        changeDownLoadBtnState();
        commonAdapter.notifyDataSetChanged();
    }


    //点击下载
    protected void download() {
        // The dialog stays up until a callback dismisses it; because it is cancelable, the user
        // can also close it.
        getLoadingDialog().show();
        // Progress callbacks are ignored; only success or error change this screen.
        selectHelp.startDownLoad(bean, new Helper_Manga.CallBack() {
            @Override
            public void Progress(int polling, int dirLenge, String message) {
            }

            @Override
            public void onSuccess(DownLoadBean data) {

                //埋点
                reportDownSelect(true, null);

                Logger.e(" 漫画下载目录选择成功");
                commonAdapter.notifyDataSetChanged();
                // The activity may be gone when the callback arrives, so the dialog is dismissed
                // only while Tools.isDestroy reports the activity still alive.
                if (!Tools.isDestroy(DownSelectActivity.this)) {
                    getLoadingDialog().dismiss();
                }
                //下载中
                DownloadingActivity.ComeIn(DownSelectActivity.this, data.getUrl());
                finish();
            }

            @Override
            public void onError(String message) {
                // On failure this screen stays open so the user can try again; the toast and
                // dismiss run only while the activity is alive.
                reportDownSelect(false, "失败： " + message);

                if (!Tools.isDestroy(DownSelectActivity.this)) {
                    ToastUtils.toast(message);
                    getLoadingDialog().dismiss();
                }
                Logger.e(" 漫画下载目录选择失败" + message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses only a dialog that was actually created, so getLoadingDialog does not build a
        // new one during teardown.
        if (loadingDialog != null) {
            getLoadingDialog().dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, and the exit is then reported as a user leaving the
        // page.
        super.onBackPressed();
        //埋点
        reportDownSelect(false, "用户退出页面 ");
    }


    /**
     * Only logs the MessageWrap text; delivery happens on the main thread while the registration
     * from onCreate is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {
        Los.e("获取到的信息", message.message);
    }
}
