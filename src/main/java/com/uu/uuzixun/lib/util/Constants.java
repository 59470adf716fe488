/*
 * Process-wide static state shared across screens: reload flags, a per-id comment cache, the
 * read-news id list, an ad cache, image-loader display options, a pending push entity, toolbar
 * entries and the screen size. Most fields are plain setter/getter slots that stay null until some
 * caller sets them, so readers must expect null. The comment cache is the one structure with
 * logic: adding marks every earlier comment for that id with flag -1 and appends the new one, and
 * deleting removes by matching content. The screen size is computed once from the first Activity
 * passed in and reused after that.
 */
package com.uu.uuzixun.lib.util;

import android.app.Activity;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.localbean.CacheAdBean;
import com.uu.uuzixun.model.news.NewsEntity;

import db.bean.ToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Constants {

    // 调试模式打开(开启所有调试模式)
    public static boolean DEBUG = false;
    //首页创建
    public static boolean HAS_MAIN_CREATE = false;
    // UC页面是否需要刷新
    private static boolean UC_NEED_LOAD = false;
    // 是否需要重新加载
    private static boolean NEED_RELOAD = false;
    // 评论缓存
    private static HashMap<String, List<Comment>> COMMENT_CACHE = new HashMap<>();
    // 已读新闻
    private static List<String> dbReadNews = new ArrayList<>();

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";

    public static final String WB_APP_ID = "YOUR_WB_APP_ID";
    public static final String WB_APP_SECRET = "YOUR_WB_APP_SECRET";

    /**
     * Null until setUpdateFilePath is called.
     */
    private static String UPDATE_FILE_PATH;

    //是否显示广告
    public static boolean SHOW_AD = true;
    //列表每页条数
    public static final int LIST_BATCH = 10;
    //屏幕宽高
    private static int[] SCREEN_SIZE;
    //广告缓存
    private static List<CacheAdBean> AD_CACHE_LIST = new ArrayList<>();
    //通知推送
    private static NewsEntity PUSH_ENTITY = null;
    //工具栏
    private static List<ToolBar> TOOL_BAR;


    public static void setPushEntity(NewsEntity pushEntity) {
        PUSH_ENTITY = pushEntity;
    }

    public static NewsEntity getPushEntity() {
        return PUSH_ENTITY;
    }


    /**
     * Returns the live list itself, so callers that change it change the cache.
     */
    public static List<CacheAdBean> getAD_CACHE_LIST() {
        return AD_CACHE_LIST;
    }

    /**
     * Appends without checking for duplicates.
     */
    public static void addAdCache(CacheAdBean cacheAdBean) {
        AD_CACHE_LIST.add(cacheAdBean);
    }


    /**
     * Each option slot is null until its setter is called.
     */
    private static DisplayImageOptions CIRCLE_OPTION;
    private static DisplayImageOptions LIST_VIDEO_OPTIONG;
    private static DisplayImageOptions LIST_TYPE1_OPTIONG;
    private static DisplayImageOptions LIST_TYPE2_OPTIONG;
    private static DisplayImageOptions LIST_TYPE3_OPTIONG;
    private static DisplayImageOptions LIST_LARGE_OPTIONG;
    private static DisplayImageOptions LIST_OPTIONG;

    public static void setCircleOption(DisplayImageOptions options) {
        CIRCLE_OPTION = options;
    }

    public static DisplayImageOptions getCircleOption() {
        return CIRCLE_OPTION;
    }

    public static void setListVideoOptiong(DisplayImageOptions listOptiong) {
        LIST_VIDEO_OPTIONG = listOptiong;
    }

    public static DisplayImageOptions getListVideoOptiong() {
        return LIST_VIDEO_OPTIONG;
    }

    public static void setListType1Optiong(DisplayImageOptions listOptiong) {
        LIST_TYPE1_OPTIONG = listOptiong;
    }

    public static DisplayImageOptions getListType1Optiong() {
        return LIST_TYPE1_OPTIONG;
    }

    public static void setListType2Optiong(DisplayImageOptions listOptiong) {
        LIST_TYPE2_OPTIONG = listOptiong;
    }

    public static DisplayImageOptions getListType2Optiong() {
        return LIST_TYPE2_OPTIONG;
    }

    public static void setListType3Optiong(DisplayImageOptions listOptiong) {
        LIST_TYPE3_OPTIONG = listOptiong;
    }

    public static DisplayImageOptions getListType3Optiong() {
        return LIST_TYPE3_OPTIONG;
    }

    public static void setListLargeOptiong(DisplayImageOptions listOptiong) {
        LIST_LARGE_OPTIONG = listOptiong;
    }

    public static void setListOptiong(DisplayImageOptions listOptiong) {
        LIST_OPTIONG = listOptiong;
    }

    public static DisplayImageOptions getListLargeOptiong() {
        return LIST_LARGE_OPTIONG;
    }

    public static DisplayImageOptions getListOptiong() {
        return LIST_OPTIONG;
    }

    public static void setUpdateFilePath(String path) {
        UPDATE_FILE_PATH = path;
    }

    public static String getUpdateFilePath() {
        return UPDATE_FILE_PATH;
    }

    /**
     * Replaces the list reference; getDbReadNews then returns this same list object.
     */
    public static void setDbReadNews(List<String> dbReadNews) {
        Constants.dbReadNews = dbReadNews;
    }

    public static List<String> getDbReadNews() {
        return dbReadNews;
    }

    /**
     * 返回缓存评论
     *
     * @param id
     * @return
     */
    public static List<Comment> getCommentCache(String id) {
        if (DEBUG)
            Log.e("Constants", "cache size:" + (COMMENT_CACHE.get(id) == null ? 0 : COMMENT_CACHE.get(id).size()));
        // Returns null for an id that has never been cached, not an empty list.
        return COMMENT_CACHE.get(id);
    }

    /**
     * 添加缓存评论
     *
     * @param id
     * @param comment
     */
    public static void addCommentCache(String id, Comment comment) {
        boolean has = false;
        // Scans the keys for an equal id, which has the same effect as containsKey.
        Iterator<String> iterator = COMMENT_CACHE.keySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(id)) {
                has = true;
                break;
            }
        }

        if (has) {
            List<Comment> list = COMMENT_CACHE.get(id);
            // Every comment already cached for this id gets flag -1 before the new one is added,
            // so only the newest keeps its own flag. For example, with [A, B] cached, adding C
            // sets A and B to -1 and leaves [A, B, C].
            for (Comment c : list) {
                c.setFlag(-1);
            }
            list.add(list.size(), comment);
            // Puts back the same list object that was changed in place.
            COMMENT_CACHE.put(id, list);
        } else {
            List<Comment> list = new ArrayList<>();
            list.add(comment);
            COMMENT_CACHE.put(id, list);
        }
    }

    /**
     * 删除缓存评论
     *
     * @param id
     * @param content
     */
    public static void delCommentCache(String id, String content) {
        List<Comment> list = COMMENT_CACHE.get(id);
        if (list != null && list.size() > 0) {
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                // The loop does not stop at the first match, so when several comments share the
                // content, the last one is removed.
                if (list.get(i).getContent().equals(content))
                    position = i;
            }
            if (position != -1)
                list.remove(position);
        }
    }

    /**
     * 是否需要重新加载
     *
     * @return
     */
    public static boolean isNeedReload() {
        // The flag stays set until setNeedReload(false) is called.
        return NEED_RELOAD;
    }

    /**
     * 是否需要重新加载
     */
    public static void setNeedReload(boolean needReload) {
        NEED_RELOAD = needReload;
    }

    /**
     * UC页面是否需要刷新
     *
     * @param ucNeedLoad
     */
    public static void setUcNeedLoad(boolean ucNeedLoad) {
        UC_NEED_LOAD = ucNeedLoad;
    }

    /**
     * UC页面是否需要刷新
     */
    public static boolean isUcNeedLoad() {
        return UC_NEED_LOAD;
    }


    public static List<ToolBar> getToolBar() {
        return TOOL_BAR;
    }

    public static void setToolBar(List<ToolBar> toolBar) {
        Constants.TOOL_BAR = toolBar;
    }

    /**
     * 获取屏幕宽高数组
     *
     * @return
     */
    public static int[] getSCREEN_SIZE(Activity activity) {
        // The Activity only matters on the first call; later calls ignore it.
        if (SCREEN_SIZE == null) {
            SCREEN_SIZE = Device.getScreenWidthAndHeight(activity);
        }
        return SCREEN_SIZE;
    }
}
