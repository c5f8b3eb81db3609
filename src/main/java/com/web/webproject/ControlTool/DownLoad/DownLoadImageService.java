/*
 * Downloads one image at original size through Glide's blocking downloadOnly request, then passes
 * the file to FileUtils.saveFile for the target path and reports the outcome through
 * ImageDownLoadCallBack. A missing file, or one of 50 bytes or less, counts as failed and leads to
 * a recursive run() retry.
 */
package com.web.webproject.ControlTool.DownLoad;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.web.webproject.ControlTool.File.FileUtils;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.logger.Logger;

import java.io.File;

/**
 * 图片下载 回调 下载大图
 */
public class DownLoadImageService implements Runnable {
    private String url;

    private ImageDownLoadCallBack callBack;
    private File path;
    /**
     * Counts retries after the first attempt; with a limit of 2, an image gets at most three
     * attempts before onDownLoadFailed.
     */
    int retryCount = 0;

    public DownLoadImageService(String url, File path, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.path = path;
        retryCount = 0;
    }

    @Override
    public void run() {

        Logger.e("inputStream:   开始下载图片   " + url);
        File bmp = null;
        try {
                 bmp =   Glide.with(XUtil.getContext())
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();


        } catch (Exception e) {
            Logger.e("图片下载  " +   "图片下载失败");
            e.printStackTrace();

        }finally {
            // 下载失败时最多重试两次
            if (bmp == null || bmp.length() <= 50) {
                if (retryCount < 2) {
                    retryCount ++;
                    run();
                    Logger.e("下载失败 重试中" + retryCount +"  url : " + url);
                } else if (callBack != null) {
                    callBack.onDownLoadFailed(url);
                }
            }
        }
        // After a nested retry returns, this call's own bmp is still bad, so it exits here;
        // callbacks come only from the innermost attempt.
        if (bmp == null || bmp.length() <= 50) {
            return;
        }

        if (FileUtils.instanc().saveFile( bmp,  path)) {
            if (callBack != null) {
                callBack.onDownLoadSuccess(url, bmp);
            }
            return;
        }
        if (callBack != null) {
            callBack.onDownLoadFailed(url);
        }
    }
}
