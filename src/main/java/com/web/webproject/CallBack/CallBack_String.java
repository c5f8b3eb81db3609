package com.web.webproject.CallBack;

/** Result of a task that yields text. */
public interface CallBack_String {
    void result(boolean success, String result);
}
