/*
 * Reply handler for MainActivity's column-list request. A reply with status "0" is compared with
 * the list saved in the ToolBarJson table. With nothing saved, the server list is stored and used.
 * Otherwise the saved list is used if JavaUtil.checkToolbar accepts it against the server list,
 * and the server list if not. The chosen list goes into Constants, and loadTabs builds the tabs
 * from it.
 */
package com.uu.uuzixun.activity;

import android.widget.Toast;
import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.ToolBarListTypeToken;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.JavaUtil;
import db.bean.ToolBarJson;
import db.dao.ToolBarJsonDao;
import java.util.List;
import okhttp3.Call;


/**
 * Handles the column list: the stored order is kept when it has the server's columns, then the tabs are built.
 */
class ToolbarCallback extends StringCallback {
    final MainActivity activity;

    ToolbarCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        ToolBarJsonDao dao = DBUtils.getInstance(activity).getToolBarJsonDao();
        com.uu.uuzixun.model.toolbar.ToolbarCallback callback = new Gson().fromJson(response, com.uu.uuzixun.model.toolbar.ToolbarCallback.class);
        // A null parse or a code other than "0" shows the server-error toast and builds no tabs.
        if (callback == null || !"0".equals(callback.getStatus().getCode())) {
            Toast.makeText(activity, R.string.server_error, Toast.LENGTH_SHORT).show();
            return;
        }
        List<ToolBarJson> rows = dao.queryBuilder().list();
        // An empty table, a null first row or empty stored JSON all count as nothing saved; only
        // row 0 is ever read.
        if (rows == null || rows.size() == 0 || rows.get(0) == null || "".equals(rows.get(0).getJson())) {
            dao.insert(new ToolBarJson(new Gson().toJson(callback.getData())));
            Constants.setToolBar(callback.getData());
        } else {
            // The type token gives Gson the list's generic type, which a plain List class would
            // lose.
            List stored = (List) new Gson().fromJson(rows.get(0).getJson(), new ToolBarListTypeToken(this).getType());
            // The table is not rewritten on this branch, so a stored list that checkToolbar
            // rejects stays in the database.
            Constants.setToolBar(JavaUtil.checkToolbar(stored, callback.getData()) ? stored : callback.getData());
        }
        activity.loadTabs("");
    }
}
