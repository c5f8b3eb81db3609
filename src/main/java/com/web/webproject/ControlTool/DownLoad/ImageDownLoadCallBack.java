package com.web.webproject.ControlTool.DownLoad;

import java.io.File;

/** Outcome of one image download. */
public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(String url, File file);

    void onDownLoadFailed(String url);
}
