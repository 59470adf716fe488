/*
 * Network callback for the column list request that MainFragment.loadData starts. A failed
 * request, or a response whose status code is not "0", shows a server-error toast. Otherwise a
 * column list is chosen and put into Constants, and the fragment's tabs are rebuilt with page 0
 * selected.
 */
package com.uu.uuzixun.activity.home.helper;

import okhttp3.Call;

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

class ToolbarResponseCallback extends StringCallback {
    final MainFragment fragment;

    ToolbarResponseCallback(MainFragment mainfragment) {
        fragment = mainfragment;
    }

    @Override
    public void onError(Call call, Exception exception) {
        Toast.makeText(fragment.getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        saveToolbar(response);
    }

    public void saveToolbar(String response) {
        ToolBarJsonDao toolBarJsonDao = DBUtils.getInstance(fragment.getActivity()).getToolBarJsonDao();
        ToolbarCallback callback = new Gson().fromJson(response, ToolbarCallback.class);
        // A null parse result, as Gson gives for an empty body, counts as an error.
        if (callback == null || !"0".equals(callback.getStatus().getCode())) {
            Toast.makeText(fragment.getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
        } else {
            List<ToolBarJson> toolBarJsonList = toolBarJsonDao.queryBuilder().list();
            // With no usable stored row, the server list is stored as the single row and used.
            if (toolBarJsonList == null || toolBarJsonList.size() == 0 || toolBarJsonList.get(0) == null || "".equals(toolBarJsonList.get(0).getJson())) {
                toolBarJsonDao.insert(new ToolBarJson((new Gson()).toJson(callback.getData())));
                Constants.setToolBar(callback.getData());
            } else {
                // With a stored row, that list is parsed and JavaUtil.checkToolbar decides which
                // list to use: true keeps the stored list, which may carry an order saved from the
                // grid, and false takes the server list. The stored row is left unchanged either
                // way.
                Type listType = new ToolbarCallbackTypeToken(this).getType();
                List toolbarArray = (List) (new Gson()).fromJson(toolBarJsonList.get(0).getJson(), listType);
                if (JavaUtil.checkToolbar(toolbarArray, callback.getData())) {
                    Constants.setToolBar(toolbarArray);
                } else {
                    Constants.setToolBar(callback.getData());
                }
            }
            MainFragment.accessLoadTabs(fragment, "");
        }
    }
}
