/*
 * Parsing never throws: any failure, including one inside getData, returns a Result with code -1
 * and the exception message, or the text null when the exception has no message.
 */
package com.web.webproject.Bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

// Reads the API envelope {"code","msg","data","down_id"}; data's raw JSON goes to getData.
public class ResultBuild<T> {

    /**
     * Receives data as raw JSON text, with strings still quoted, or null when data is missing or
     * JSON null.
     */
    public interface getData<T> {
        T getData(String data);
    }

    public Result<T> fromJson(String json, getData<T> g) {
        Result<T> r = new Result<>();
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            // A missing code fails here and gives code -1.
            r.code = o.get("code").getAsInt();
            r.msg = text(o.get("msg"));
            r.extraString = text(o.get("down_id"));
            JsonElement d = o.get("data");
            // Example: {"code":0,"data":[1]} gives code 0, msg null and the value of
            // g.getData("[1]").
            r.data = g.getData(d == null || d.isJsonNull() ? null : d.toString());
        } catch (Exception e) {
            r.code = -1;
            r.msg = String.valueOf(e.getMessage());
        }
        return r;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static class Result<T> {
        /**
         * Package-private so fromJson can set them.
         */
        int code;
        String msg;
        T data;
        String extraString;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public T getData() {
            return data;
        }

        public String getExtraString() {
            return extraString;
        }
    }
}
