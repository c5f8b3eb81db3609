/*
 * Queues DirectoryBean entries and downloads each entry's image list, one entry at a time, sending
 * progress, pause and result events to a single CallBack_DownLoad. startDownLoad picks the next
 * eligible entry through getDownTask, then downLoadList walks its images recursively: each image
 * is fetched on a worker thread, and the next image starts from that image's completion callback.
 * num (image index), downingBean (entry in progress) and mDownLoadState (chain running) are shared
 * by all these steps. Finishing or pausing an entry resets num to 0 and calls startDownLoad again,
 * so the chain runs until no entry is in state 1 or 2.
 */
package com.web.webproject.ControlTool.DownLoad;

import android.text.TextUtils;

import com.web.webproject.Bean.DirectoryBean;
import com.web.webproject.Bean.ImageBean;
import com.web.webproject.CallBack.CallBack_DownLoad;
import com.web.webproject.ControlTool.File.FileUtils;
import com.web.webproject.ControlTool.UrlTool;
import com.web.webproject.utils.Los;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownLoadHelper  {
    /**
     * Pending entries in insertion order; either addDownLoadQueue overload creates the list, so it
     * is null until the first add.
     */
    List<DirectoryBean> downloadQueue;
    /**
     * Entry whose images are being walked; getDownTask sets it, and it is cleared when an entry
     * finishes (removeDataFormTag) or pauses.
     */
    private DirectoryBean downingBean;
    private static DownLoadHelper downLoadHelper;
    /**
     * Created with two threads on the first image download, but each job also synchronizes on this
     * pool, so image downloads run one at a time.
     */
    ExecutorService task;
    /**
     * Single listener; setResult and setProgress log and drop events while it is null.
     */
    CallBack_DownLoad callList;
    /**
     * Index of the next image in downingBean's list; it advances after each success, failure or
     * empty URL and resets to 0 when an entry finishes or pauses.
     */
    int num = 0;

    public void setDownLoadCallBack(CallBack_DownLoad callList) {
        this.callList = callList;
    }

    private void setResult(Object data, boolean s, String message, File file) {
        if (callList == null) {
            Los.e(" 下载" , "没有设置回调");
            return;
        }
        callList.result(data, s, message, file);
    }

    private void setProgress(int s, int message, Object file) {
        if (callList == null) {
            Los.e(" 下载" , "没有设置回调");
            return;
        }
        callList.Progress(s, message, file);
    }

    /**
     * Set true once startDownLoad finds an entry and false once a call finds none;
     * startDownLoadTask and reStart read it to avoid starting a second chain.
     */
    boolean mDownLoadState;
    public boolean getDownLoadState() {
        return mDownLoadState;

    }



    public void OnDestory() {
        stop();
    }
    boolean logEnabled = true;
    String TAG = "下载日志";


    public void stop() {
    }

    /**
     * Lazily builds the shared instance on first call and returns the same one afterwards.
     */
    public static  DownLoadHelper instance() {

        if (downLoadHelper == null) {
            downLoadHelper = new DownLoadHelper();
        }
        return downLoadHelper;
    }




    public void addDownLoadQueue(List<DirectoryBean> clist) {
        if (clist != null && clist.size() > 0) {
            if (downloadQueue == null) {
                downloadQueue = new ArrayList<>();
            }


            for (DirectoryBean directoryBean : clist) {
                // The duplicate filter skips entries already queued by equality or by URL, and
                // logs each rejection.
                if (!checkTaskIsExist(directoryBean)) {
                    downloadQueue.add(directoryBean);
                    Los.e(" 添加任务 ： " + downloadQueue.size() + "   个任务等待下载" + directoryBean.getName());

                } else {
                    Los.e( " 添加任务失败： " + directoryBean.getName() + "  已经存在");
                }
            }
        }
    }

    /**
     * An entry counts as queued if the list holds an equal object or any entry with the same URL;
     * a null or empty queue always gives false.
     */
    public Boolean  checkTaskIsExist(DirectoryBean directoryBean) {

        if (downloadQueue == null || downloadQueue.size() == 0) {
            return false;
        }
        if (downloadQueue.contains(directoryBean)) {
            return true;
        } else {
            for (DirectoryBean bean : downloadQueue) {
                if (bean.getUrl().equals(directoryBean.getUrl())) {
                    Los.e(" 添加筛选: 相同 " , bean.getUrl() + "   " + directoryBean.getUrl());
                    return true;
                } else {
                    Los.e(" 添加筛选: 不相同" , bean.getUrl() + "   " + directoryBean.getUrl());
                }
            }
        }

        return false;
    }

    public void removeDownLoadQueue(List<DirectoryBean> clist) {

        if (clist != null ) {

            for (DirectoryBean directoryBean : clist) {
                removeDownLoadQueue(directoryBean);
            }
        }
    }

    /**
     * Looks up the queued entry by URL rather than identity, marks it paused through pause so a
     * running walk stops before its next image, then removes it.
     */
    public void removeDownLoadQueue(DirectoryBean directoryBean) {

        if (downloadQueue == null || directoryBean == null) {
            return;
        }

        DirectoryBean bean = getDirFromUrl(downloadQueue, directoryBean.getUrl());
        if (bean != null) {
           pause(bean);
            if (downloadQueue.contains(bean)) {
                Los.e("删除章节："  + bean.getName());
                downloadQueue.remove(bean);
                              } else {
                                  Los.e("删除章节失败：队列中不存在"  + bean.getName());

            }
        } else {
            Los.e("删除章节失败： 找不到"  + directoryBean.getName());
        }
    }

    /**
     * Unlike the list overload, this adds without the duplicate check, so the same URL can be
     * queued twice.
     */
    public void addDownLoadQueue(DirectoryBean clist) {

        if (clist == null) {
            return;
        }

        if (downloadQueue == null) {
            downloadQueue = new ArrayList<>();
        }
        downloadQueue.add(clist);
    }

    /**
     * Sets state 5 on the queued entry with the same URL; downLoadList checks downingBean for
     * state 5 before each image, so the pause takes effect between images, not in the middle of a
     * download.
     */
    public void pause (DirectoryBean directoryBean) {
        if (directoryBean == null) {
            Los.e(" 暂停的章节不存在"   );
            return;
        }
        DirectoryBean bean = getDirFromUrl(downloadQueue, directoryBean.getUrl());
        if (bean != null) {
            bean.setState(5);
            // The running entry may be a different object with the same URL, so it is marked too;
            // otherwise the walk would not see the pause.
            if (downingBean != null && downingBean !=bean && downingBean.getUrl().equals(bean.getUrl())) {
                downingBean.setState(5);
            }
            Los.e("点击暂停按钮" + bean.toString() + " \n" + (downingBean == null ?" 无下载中":  downingBean.toString()));

        } else {
            Los.e("点击暂停按钮"  + directoryBean.getName() + " 不再队列中" );
        }
    }

    /**
     * Puts the entry back into state 1 so getDownTask can pick it again. Because pausing reset num
     * to 0, its images are walked again from the first one.
     */
    public void reStart (DirectoryBean bean) {
        if (bean == null) {
            Los.e(" 暂停的章节"   );
            return;
        }
        DirectoryBean beanNow = getDirFromUrl(downloadQueue, bean.getUrl());
        if (beanNow != null) {
            beanNow.setState(1);
                   }
        //下载中断了 重进下载
        if (!getDownLoadState()) {
            startDownLoad();
        }


    }

    /**
     * Returns the first entry whose URL equals url, or null for an empty url or an empty or null
     * list.
     */
    public DirectoryBean getDirFromUrl(List<DirectoryBean> queue ,String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (queue != null && queue.size() > 0) {
            for (DirectoryBean bean : queue) {
                if (bean.getUrl().equals(url)) {
                    return bean;
                }
            }
        }
        return null;
    }


    public void startDownLoadTask() {
        if (!getDownLoadState()) {
            startDownLoad();
        } else {
            Los.e(" 下载中 ，");
        }
    }

    /**
     * Picks the next entry and starts its image walk; with nothing eligible it clears the running
     * flag and reports a failed result.
     */
    void startDownLoad() {
        DirectoryBean bean = getDownTask();

        if (bean == null) {
            mDownLoadState = false;
            setResult( "", false, "data is null", null);
            return;
        }
        mDownLoadState = true;


        final List<ImageBean> imageList = bean.getImageList();
        downLoadList(bean.getUrl(), imageList, bean.getPath(),   new CallBack_DownLoad() {
            @Override
            public void Progress(int progress, int maxSize, Object data) {

                setProgress(progress, maxSize, data);
                Los.e( " 目录 下载进度 ： " , "        " + progress + "    " + maxSize + "   " + data );
            }

            @Override
            public void pause(Object data) {

                if (callList != null) {
                    callList.pause(data);

                }
                downingBean = null;
                num = 0;
                Los.e("下载", "暂停" + "  " + data);
                startDownLoad();
            }

            @Override
            public void start(Object data) {

            }

            @Override
            public void result(Object data, boolean s, String message, File file) {
                Los.e( " 目录 下载结果 ： " , "  成功     " + s + "    " + data + "      " + message);
                // data is the tag that downLoadList was given, which is the entry's URL, so the
                // cast holds.
                String url = (String) data;
                removeDataFormTag(url);

                Los.e("下载","下载完成的章节  " + url);


                setResult(data, s, message, file);
                num = 0;
                startDownLoad();

            }

        });
    }

    /**
     * Removes the first entry with that URL and clears downingBean; returning right after the
     * remove keeps the for-each loop from continuing over a modified list.
     */
    public  boolean removeDataFormTag(String tag) {
        if (downloadQueue == null ) {
            return false;
        }
        for (DirectoryBean bean : downloadQueue) {
            if (bean.getUrl().equals(tag)) {
                downloadQueue.remove(bean);
                downingBean = null;
                return true;
            }

        }
        return false;
    }

    /**
     * The current entry keeps priority while it is in state 1 or 2; otherwise the first queued
     * entry in state 1 or 2 is set to 2 and becomes downingBean. Entries in other states, such as
     * 5, are skipped, so this returns null when everything is paused.
     */
    public DirectoryBean getDownTask() {

        if (downloadQueue == null || downloadQueue.size() == 0 ) {
            return null;
        }
        if ( downingBean != null && (downingBean.getState().equals(1) || downingBean.getState().equals(2) )) {
            return downingBean;
        }
        for (DirectoryBean bean : downloadQueue) {
            if (bean.getState().equals(1) || bean.getState().equals(2) ) {
                bean.setState(2);
                downingBean = bean;
                return bean;
            }

        }

        return null;
    }

    /**
     * Handles dataList[num] and recurses from the image callback, so each call advances one image.
     * Example: with 3 images, the third callback sets num to 3 and sends Progress(3, 3, tag), and
     * the next call reaches the else branch and reports success.
     */
    public void  downLoadList(final String tag, final List<ImageBean> dataList, final String path, final CallBack_DownLoad callback) {
        if (logEnabled) {
            Los.e(TAG, "进入 downLoadList ");
        }
        if (dataList == null || dataList.size() == 0) {
            callback.result(tag, false, "data is null", null);

            return;
        }

        if (num < dataList.size()) {

            final ImageBean bean = dataList.get(num);
            final String url = bean.getUrl();
            final String imagePath = bean.getPath();
            String name = bean.getName();
            // An image with no URL counts as done: num advances and the walk recurses at once on
            // the current thread.
            if (TextUtils.isEmpty(url)) {
                num ++;
                Los.e("图片URL错误",   " url is null " + bean.toString());
                if (callback != null) {
                    callback.Progress(num, dataList.size(), tag);
                }
                downLoadList(tag, dataList, path, callback);
                return;
            }
            // A missing image path or name is filled in from the entry's path or from the URL and
            // written back into the bean.
            if (TextUtils.isEmpty(imagePath)) {
                bean.setPath(path);
            }
            if (TextUtils.isEmpty(name)) {
                name = UrlTool.getImageNameFramUrl(url);
                bean.setName(name);
            }


            // Pause checks sit here, after the empty-URL skip and before any download is queued.
            if (downingBean == null ) {
                callback.pause(tag);
                return;
            }

            if (downingBean.getState().equals(5)) {
                Los.e(" 暂停下载 :  " + downingBean.getUrl());
                callback.pause(downingBean.getUrl());
                return;
            }
            // The target folder under the manager base directory is created before the job is
            // queued.
            FileUtils.instanc().creatFolder(DownLoadUtils.instance().getManagerBaseDirectory() + File.separator + bean.getPath() );

            downLoadImageBean(bean, new ImageDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess(String url, File file) {
                    num ++;
                    if (callback != null) {
                        callback.Progress(num, dataList.size(), tag);
                    }
                    downLoadList(tag, dataList, path, callback);
                }

                @Override
                public void onDownLoadFailed(String url) {
                    Los.e( " 下载结果 ： " , "  失败     " + url );
                    // A failure still advances num, so one bad image does not stop the entry; the
                    // final result for the entry is reported as success regardless.
                    num ++;
                    if (callback != null) {
                        callback.Progress(num, dataList.size(), tag);
                    }
                    downLoadList(tag, dataList, path, callback);


                }

            });

        } else {
            Los.e(" 目录下载结束" , "   开始调用");
            callback.result(tag, true, "succ", null);
        }
    }

    public void isDoaloadItem (DirectoryBean bean) {

    }
    /**
     * 下载*/
    public void downLoadImageBean(ImageBean bean , ImageDownLoadCallBack callBack) {
        // An exception from downLoadImage becomes a failure callback; an empty URL fails at once
        // on the caller's thread.
        final String url = bean.getUrl();
        final String path = DownLoadUtils.instance().getManagerBaseDirectory() + File.separator + bean.getPath();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            if (task == null) {
                task = Executors.newFixedThreadPool(2);
            }
            task.execute(new Runnable() {
                @Override
                public void run() {
                    // Holding the pool's monitor for the whole download keeps the second thread
                    // waiting, which serializes downloads.
                    synchronized (task) {
                        try {
                            DownLoadUtils.instance().downLoadImage(url, path, callBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onDownLoadFailed(url);
                        }
                    }
                }
            });
        } else if (callBack != null) {
            callBack.onDownLoadFailed(url);
        }
    }

    public void pauseAll() {
    }

}
