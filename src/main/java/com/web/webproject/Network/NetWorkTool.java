/*
 * Builds the URLs of a browser API for search, tips, collect, recommend and download paths from
 * the static baseUrl, and pairs most of them with a request method. Each request method starts
 * from getBaseMap, which tags the call with the device's Android ID as user_id, then adds its own
 * parameters and hands the map to a new OKHttpUpdateHttpService. The reply arrives asynchronously
 * on the given IUpdateHttpService.Callback. GetSearch is the only request sent with asyncPost; the
 * rest use asyncGet.
 */
package com.web.webproject.Network;

import android.text.TextUtils;

import com.web.webproject.Tools.AppTools;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.HashMap;

public class NetWorkTool {

    /**
     * Eagerly created shared instance returned by instant. The class has no instance fields, so
     * callers share state only through the static baseUrl.
     */
    static NetWorkTool netWorkTool=new NetWorkTool();



    public static NetWorkTool instant(){
        return netWorkTool;
    }

    /**
     * Public, non-final and read at call time by every URL getter, including the private
     * getHomeUrl, so reassigning it redirects all later requests.
     */
    public static String baseUrl="http://manga-api.example";

    /**
     * 搜索接口
     * @return
     */
    public static  String getSearchUrl(){
        return baseUrl+"/api/browser/search";
    }

    /**
     * 搜索建议
     */
    public static String getTipsUrl(){
        return baseUrl+"/api/browser/search/tips";
    }

    /**
     * 删除收藏漫画接口
     */
    public static String getDelcollectUrl(){
        return baseUrl+"/api/browser/collect/del";
    }

    /**
     * 获取用户的收藏漫画列表接口
     */
    public static String getCollectUrl(){
        return baseUrl+"/api/browser/collect";
    }

    /**
     * 相似漫画搜索
     */
    public static String getSimilarUrl(){
        return baseUrl+"/api/browser/Recommend/search";
    }

    /**
     * 查看收藏漫画状态
     */
    public static String checkFavoriteState(){
        return  baseUrl+"/api/browser/CollectQuery";
    }
    /**
     * 收藏 漫画
     */
    public static String getAddUrl(){
        return  baseUrl+"/api/browser/collect/add";
    }

    /**
    上传缓存下载的漫画
     */
    public static String getReportManga(){
        return  baseUrl+"/api/browser/Download/add";
    }

    private String getHomeUrl(){
        return  baseUrl+"/api/browser/Recommend/index";
    }

    /**
     * 搜索接口
     * @param keyWs
     * @param index
     * @param callback
     */
    public void GetSearch(String keyWs, int index, IUpdateHttpService.Callback callback){
        HashMap<String,Object> hashMap=getBaseMap();
        hashMap.put("keyword",keyWs);
        // The page index is converted to a string here, though transform would also stringify an
        // int, as getHomeData relies on.
        hashMap.put("page",index+"");
        OKHttpUpdateHttpService okHttpUpdateHttpService=new OKHttpUpdateHttpService();
        // The only call in this class made with asyncPost; every other request goes through
        // asyncGet.
        okHttpUpdateHttpService.asyncPost(getSearchUrl(),hashMap,callback);
    }


    /**
     * 搜索建议
     * @param keyWs
     * @param callback
     */
    public void GetTips(String keyWs, IUpdateHttpService.Callback callback){
        HashMap<String,Object> hashMap=getBaseMap();
        hashMap.put("keyword",keyWs);
        OKHttpUpdateHttpService okHttpUpdateHttpService=new OKHttpUpdateHttpService();
        okHttpUpdateHttpService.asyncGet(getTipsUrl(),hashMap,callback);
    }


    /**
     * 删除 用户 漫画
     * @param url
     * @param callback
     */
    public void Delcollect( String url,IUpdateHttpService.Callback callback){
        HashMap<String, Object> hashMap = getBaseMap();
        // comic_url must not be null: transform calls toString on each value, which would throw
        // before any request is sent.
        hashMap.put("comic_url",url);
        OKHttpUpdateHttpService okHttpUpdateHttpService=new OKHttpUpdateHttpService();
        okHttpUpdateHttpService.asyncGet(getDelcollectUrl(),hashMap,callback);
    }

    /**
     * 获取用户的收藏漫画列表
     * @param callback
     */
    public void getCollect( IUpdateHttpService.Callback callback){
        HashMap<String, Object> hashMap = getBaseMap();
        OKHttpUpdateHttpService okHttpUpdateHttpService=new OKHttpUpdateHttpService();
        okHttpUpdateHttpService.asyncGet(getCollectUrl(),hashMap,callback);
    }

    /**
     * 获取首页 漫画
     * @param callback
     */
    public void getHomeData( int page ,String downid ,IUpdateHttpService.Callback callback){
        HashMap<String, Object> hashMap = getBaseMap();
        // page goes in as an Integer, and transform later turns it into its decimal string, so 3
        // becomes "3".
        hashMap.put("page",page);
        // TextUtils.isEmpty also covers null, so a null, empty or "0" downid leaves down_id out
        // entirely.
        if(!TextUtils.isEmpty(downid)&&!downid.equals("0"))
        hashMap.put("down_id",downid);
        OKHttpUpdateHttpService okHttpUpdateHttpService=new OKHttpUpdateHttpService();
        okHttpUpdateHttpService.asyncGet(getHomeUrl(),hashMap,callback);
    }
    /**
     * 上传缓存下载的漫画
     * @param url
     * @param callback
     */
    public void reportDownLoadManga( String url,IUpdateHttpService.Callback callback){
        HashMap<String, Object> hashMap = getBaseMap();
        hashMap.put("comic_url",url);
        OKHttpUpdateHttpService okHttpUpdateHttpService=new OKHttpUpdateHttpService();
        okHttpUpdateHttpService.asyncGet(getReportManga(),hashMap,callback);
    }

    /**
     * 相似漫画
     * @param name
     * @param pager
     * @param id
     * @param callback
     */
    public void getSimilar( String name,int pager,String id, IUpdateHttpService.Callback callback){
        HashMap<String, Object> hashMap = getBaseMap();
        // A null or empty name leaves keyword out, and id follows the same "0" rule as
        // getHomeData. page is always sent.
        if(!TextUtils.isEmpty(name))
        hashMap.put("keyword",name);
        if(!TextUtils.isEmpty(id)&&!id.equals("0"))
        hashMap.put("down_id",id);
        hashMap.put("page",pager+"");
        OKHttpUpdateHttpService okHttpUpdateHttpService=new OKHttpUpdateHttpService();
        okHttpUpdateHttpService.asyncGet(getSimilarUrl(),hashMap,callback);
    }

    /**
     * 查看该漫画是否 已收藏
     * @param _url
     * @param callback
     */
    public void checkMangaState( String _url,IUpdateHttpService.Callback callback){
        HashMap<String, Object> hashMap = getBaseMap();
        // The same null rule as Delcollect holds for _url, because the value is stringified in
        // transform.
        hashMap.put("comic_url",_url);
        OKHttpUpdateHttpService okHttpUpdateHttpService=new OKHttpUpdateHttpService();
        okHttpUpdateHttpService.asyncGet(checkFavoriteState() ,hashMap,callback);
    }

    /**
     * 添加 该漫画是 收藏
     * @param _url
     * @param callback
     */
    public void AddCollect( String _url,IUpdateHttpService.Callback callback){
        HashMap<String, Object> hashMap = getBaseMap();
        hashMap.put("comic_url",_url);

        OKHttpUpdateHttpService okHttpUpdateHttpService=new OKHttpUpdateHttpService();
        okHttpUpdateHttpService.asyncGet(getAddUrl() ,hashMap,callback);
    }


    /**
     * Returns a new map on each call, so parameters added by one request never carry into another.
     * The Android ID must be non-null, because every value is later converted with toString.
     */
    public HashMap getBaseMap() {
        AppTools appTools = AppTools.getInstance();
        HashMap hashMap=new HashMap();
        String device_id= appTools.getAndroidId();
        hashMap.put("user_id", device_id);
        return hashMap;
    }


}
