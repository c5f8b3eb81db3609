/*
 * Declares an empty public class with no fields or methods.
 */
package com.web.webproject.ControlTool;

public class UpdateUtils {
}
