package com.web.webproject.CallBack;

/** Result of a task that yields an object. */
public interface CallBack_Object {
    void result(boolean success, Object result, String message);
}
