/*
 * Handles the splash screen's toolbar request. A successful response is compared with the toolbar
 * list stored in the database, and the list that is kept becomes the app toolbar. The stored copy
 * is written on first use and replaced when the check rejects it. Success and error both end by
 * marking the ad ready and loading the splash ad, so startup goes on either way.
 */
package com.uu.uuzixun.activity;

import okhttp3.Call;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.JavaUtil;
import com.uu.uuzixun.model.toolbar.ToolbarCallback;

import db.bean.ToolBarJson;
import db.dao.ToolBarJsonDao;

import java.lang.reflect.Type;
import java.util.List;

class ToolbarRequestCallback extends StringCallback {

    final SplashActivity activity;

    ToolbarRequestCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseToolbar(response);
    }

    /**
     * Also called with null arguments from parseToolbar when parsing yields null or the status
     * code is not "0", so it must not use call or e.
     */
    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, R.string.server_error, Toast.LENGTH_SHORT).show();
        activity.adReady = true;
        activity.loadSplashAd();
    }

    public void parseToolbar(String toolbar) {
        ToolBarJsonDao toolBarJsonDao = DBUtils.getInstance(activity).getToolBarJsonDao();
        ToolbarCallback callback = new Gson().fromJson(toolbar, ToolbarCallback.class);
        if (Constants.DEBUG) Log.e("SplashActivity", "toolbar:" + toolbar);
        if (callback != null && "0".equals(callback.getStatus().getCode())) {
            List<ToolBarJson> savedList = toolBarJsonDao.queryBuilder().list();
            //判断是否有数据
            if (savedList == null || savedList.size() == 0 || savedList.get(0) == null || "".equals(savedList.get(0).getJson())) {
                //第一次使用
                toolBarJsonDao.insert(new ToolBarJson(new Gson().toJson(callback.getData())));
                Constants.setToolBar(callback.getData());
            } else {
                //非第一次使用
                Type type = new ToolBarListTypeToken(ToolbarRequestCallback.this).getType();
                List savedToolbars = new Gson().fromJson(savedList.get(0).getJson(), type);
                // If checkToolbar accepts the saved list, it is kept. Otherwise the server data
                // replaces it, with all old rows deleted first so exactly one row remains.
                if (JavaUtil.checkToolbar(savedToolbars, callback.getData())) {
                    Constants.setToolBar(savedToolbars);
                } else {
                    toolBarJsonDao.deleteAll();
                    toolBarJsonDao.insert(new ToolBarJson(new Gson().toJson(callback.getData())));
                    Constants.setToolBar(callback.getData());
                }
            }
            // The splash ad starts after the toolbar is set; on a failed status a toast appears and
            // startup goes on without it, as the main screen asks for the toolbar itself.
            activity.adReady = true;
            activity.loadSplashAd();
        } else {
            onError(null, null);
        }

    }
}
