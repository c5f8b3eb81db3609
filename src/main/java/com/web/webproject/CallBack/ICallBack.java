package com.web.webproject.CallBack;

/** Plain outcome with a message. */
public interface ICallBack {
    void result(boolean success, String msg);
}
