package com.web.webproject.CallBack;

import java.io.File;

/** Download progress of a queue run: per image, on pause, on start and when a directory ends. */
public interface CallBack_DownLoad {
    void Progress(int progress, int maxSize, Object data);

    void pause(Object data);

    void start(Object data);

    void result(Object data, boolean success, String message, File file);
}
