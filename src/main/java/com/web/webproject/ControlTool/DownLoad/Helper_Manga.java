/*
 * Keeps downloaded manga under the download base directory, in folders named by the MD5 of the
 * manga url. startDownLoad asks the parser for each selected chapter's images and records each
 * answer in the database on the main thread. After the last answer, queue writes data.json,
 * fetches the cover and starts the download queue. getLocalManga reads data.json back and adds the
 * saved chapters from the database.
 */
package com.web.webproject.ControlTool.DownLoad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.web.webproject.Bean.DirectoryBean;
import com.web.webproject.Bean.DirectoryControler;
import com.web.webproject.Bean.DownLoadBean;
import com.web.webproject.Bean.ImageBean;
import com.web.webproject.CallBack.CallBack_Object;
import com.web.webproject.CallBack.ICallBack;
import com.web.webproject.ControlTool.DownLoad.manga.Manga_zuki_DownLoad;
import com.web.webproject.ControlTool.File.FileUtils;
import com.web.webproject.ControlTool.UrlTool;
import com.web.webproject.UrlContest;
import com.web.webproject.utils.Los;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Downloaded manga on disk: base/&lt;md5 of manga url&gt;/ holds data.json, the cover and one folder per chapter.
 */
public class Helper_Manga {

    /**
     * Progress gives the answered and total chapter counts with the parser message; onError for an
     * empty choice comes on the caller's thread, the rest on the main thread.
     */
    public interface CallBack {
        void Progress(int polling, int dirLenge, String message);

        void onSuccess(DownLoadBean data);

        void onError(String message);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Every downloaded manga, newest first. */
    public List<DownLoadBean> getLocalManga() {
        List<DownLoadBean> list = new ArrayList<>();
        // Null when the base folder is missing, which gives an empty list.
        File[] folders = new File(DownLoadUtils.instance().getManagerBaseDirectory()).listFiles();
        if (folders == null) {
            return list;
        }
        // Newest data.json first; folders without one sort last.
        Arrays.sort(folders, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(new File(b, UrlContest.jsonName).lastModified(), new File(a, UrlContest.jsonName).lastModified());
            }
        });
        for (File folder : folders) {
            DownLoadBean bean = DownLoadBean.getBean(FileUtils.instanc().readString(new File(folder, UrlContest.jsonName)));
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /** The stored manga with its saved chapters as downloadDirectorys, or null. */
    public DownLoadBean getLocalManga(String url) {
        // data.json has paths and states cleared (see queue), so saved chapters come from the
        // database.
        DownLoadBean bean = DownLoadBean.getBean(FileUtils.instanc().readString(new File(getMangaFolder(url), UrlContest.jsonName)));
        if (bean != null) {
            // A null url yields null here, which is replaced by an empty list.
            List<DirectoryBean> saved = DirectoryControler.single().getByMangaUrl(url);
            bean.setDownloadDirectorys(saved == null ? new ArrayList<DirectoryBean>() : saved);
        }
        return bean;
    }

    /** The saved cover of the manga at url, or null when it is not on disk. */
    public File getMangaIcon(String url, String icon) {
        String name = UrlTool.getImageNameFramUrl(icon);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        File file = new File(getMangaFolder(url), name);
        return file.isFile() ? file : null;
    }

    public File getMangaFolder(String mangaUrl) {
        String key = String.valueOf(mangaUrl);
        try {
            // %032x keeps leading zeros, so a successful hash always gives 32 hex digits; if
            // hashing fails, the url text itself names the folder.
            key = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))));
        } catch (Exception e) {
            Los.e("Helper_Manga", "md5 " + e);
        }
        return new File(DownLoadUtils.instance().getManagerBaseDirectory(), key);
    }

    private File getTempPath() {
        return new File(FileUtils.instanc().getSDKDirectory() + File.separator + UrlContest.downLoadFilePath, "temp.json");
    }

    /** Hands JSON from one screen to the next. */
    public boolean saveTempfile(String json) {
        // A null json writes nothing and returns false.
        return json != null && FileUtils.instanc().writeString(getTempPath(), json);
    }

    public String getTempFile() {
        return FileUtils.instanc().readString(getTempPath());
    }

    /** A snapshot of the chapters in the download queue. */
    public List<DirectoryBean> getDownLoadQueue() {
        List<DirectoryBean> queue = DownLoadHelper.instance().downloadQueue;
        // A copy, so the caller's list does not change along with the queue.
        return queue == null ? new ArrayList<DirectoryBean>() : new ArrayList<>(queue);
    }

    /** Fetches, records and queues each selected chapter; callbacks on the main thread. */
    public void startDownLoad(final DownLoadBean bean, final CallBack callBack) {
        final List<DirectoryBean> chosen = new ArrayList<>();
        if (bean != null && bean.getDirectory() != null) {
            for (DirectoryBean dir : bean.getDirectory()) {
                // Only selected (state 1) chapters with no saved path; a null bean leaves this
                // empty.
                if (TextUtils.isEmpty(dir.getPath()) && dir.getState() != null && dir.getState() == 1) {
                    chosen.add(dir);
                }
            }
        }
        if (chosen.isEmpty()) {
            callBack.onError("Please choose chapters");
            return;
        }
        final File folder = getMangaFolder(bean.getUrl());
        final List<DirectoryBean> ready = new ArrayList<>();
        // Counts every answer, failed or not; the array lets the callbacks change it.
        final int[] answered = {0};
        for (final DirectoryBean dir : chosen) {
            Manga_zuki_DownLoad.getInstanse().getIconFormURL(dir, new CallBack_Object() {
                @Override
                public void result(final boolean success, final Object result, final String message) {
                    mainHandler.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            // Example: three chapters with one failing give Progress 1/3, 2/3 and
                            // 3/3, then queue with two chapters.
                            answered[0]++;
                            if (success) {
                                dir.setImageList((List<ImageBean>) result);
                                // Relative to the base directory, where removeMangaDirectory
                                // resolves it.
                                dir.setPath(folder.getName() + File.separator + UrlTool.getNameFromDirectoryTitle(dir.getName()));
                                dir.setState(1);
                                // updata reuses the row of the same chapter url.
                                DirectoryControler.single().updata(dir);
                                ready.add(dir);
                            }
                            callBack.Progress(answered[0], chosen.size(), message);
                            // Met only once, on the last answer, whatever order the answers arrive
                            // in.
                            if (answered[0] == chosen.size()) {
                                queue(bean, folder, ready, callBack);
                            }
                        }
                    });
                }
            });
        }
    }

    private void queue(DownLoadBean bean, final File folder, List<DirectoryBean> ready, CallBack callBack) {
        // Every chapter failed, so nothing is written or queued.
        if (ready.isEmpty()) {
            callBack.onError("Could not read the chapters, please try again");
            return;
        }
        // A JSON round trip copies the bean, so clearing the chapters below leaves the caller's
        // saved paths and images intact.
        DownLoadBean data = DownLoadBean.getBean(bean.toString());
        data.setDownloadDirectorys(null);
        // Chapter state lives in the database; data.json keeps the chapter list only.
        for (DirectoryBean dir : data.getDirectory()) {
            dir.setPath(null);
            dir.setState(0);
            dir.setImageList(null);
        }
        FileUtils.instanc().writeString(new File(folder, UrlContest.jsonName), data.toString());
        final String icon = bean.getIcon();
        // Runs only for a valid icon url that is not yet on disk; downLoadImage blocks, so it runs
        // on its own thread and the run does not wait for it.
        if (UrlTool.checkURL(icon) && getMangaIcon(bean.getUrl(), icon) == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DownLoadUtils.instance().downLoadImage(icon, folder.getPath(), null);
                }
            }).start();
        }
        // All ready chapters are queued together after the last answer.
        DownLoadHelper.instance().addDownLoadQueue(ready);
        DownLoadHelper.instance().startDownLoadTask();
        callBack.onSuccess(bean);
    }

    /** Drops a saved chapter: out of the queue, its record and its folder. */
    public void removeMangaDirectory(DirectoryBean dir, ICallBack callBack) {
        DownLoadHelper.instance().removeDownLoadQueue(dir);
        DirectoryControler.single().delete(dir);
        // No path means no folder, which counts as success; otherwise the result of the delete
        // decides.
        boolean ok = TextUtils.isEmpty(dir.getPath())
                || FileUtils.instanc().deleteFile(new File(DownLoadUtils.instance().getManagerBaseDirectory(), dir.getPath()));
        callBack.result(ok, ok ? "" : "could not delete " + dir.getPath());
    }
}
