/*
 * Gives one-argument debug logging through Los.e under the short name p.
 */
package com.web.webproject.Tools;

import com.web.webproject.utils.Los;

/**
 * Short debug print.
 */
public class J {
    public static void p(String msg) {
        Los.e(msg);
    }
}
