/*
 * Receives the video toolbar list from the server, keeps a copy in the database and hands the list
 * to VideoFragment. For a reply with status 0, the cache is written when missing or rewritten when
 * changed, then showTabs opens the first tab. Any other reply shows a server-error toast.
 */
package com.uu.uuzixun.activity.home.helper;

import okhttp3.Call;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.JavaUtil;
import com.uu.uuzixun.model.toolbar.ToolbarCallback;

import db.bean.ToolBar;
import db.bean.VideoToolBarJson;
import db.dao.VideoToolBarJsonDao;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 视频标题栏回调
 */
class VideoToolbarCallback extends StringCallback {

	final VideoFragment owner;

	VideoToolbarCallback(VideoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		handleToolbarResponse(response);
	}

	/**
	 * Network errors are ignored: no tabs are built and no message is shown.
	 */
	@Override
	public void onError(Call call, Exception e) {

	}


	/**
	 * 处理视频标题栏的结果
	 */
	public void handleToolbarResponse(String response) {
		VideoToolBarJsonDao toolBarJsonDao = DBUtils.getInstance(owner.getActivity()).getViedoToolBarJsonDao();
		ToolbarCallback callback = (new Gson()).fromJson(response, ToolbarCallback.class);
		if (callback != null && "0".equals(callback.getStatus().getCode())) {
			List<VideoToolBarJson> storedRows = toolBarJsonDao.queryBuilder().list();
			// No rows, a null first row or an empty JSON string all count as having no cache, and
			// the fresh list is stored.
			if (storedRows == null || storedRows.size() == 0 || storedRows.get(0) == null || "".equals(storedRows.get(0).getJson())) {
				//第一次执行
				toolBarJsonDao.insert(new VideoToolBarJson((new Gson()).toJson(callback.getData())));
				owner.toolBars = callback.getData();
				Log.e("VFragment", "video toolbar first");
			} else {
				//不是第一次执行
				Type type = new ToolbarTypeToken(this).getType();
				List<ToolBar> cache = (new Gson()).fromJson(storedRows.get(0).getJson(), type);
				// When checkToolbar accepts the cache against the new data, the cached list is
				// used and the table is left unchanged. Otherwise every row is deleted before the
				// fresh list is inserted.
				if (JavaUtil.checkToolbar(cache, callback.getData())) {
					//无变化
					owner.toolBars = cache;
					Log.e("VFragment", "video toolbar cache");
				} else {
					//有变化，更新缓存
					toolBarJsonDao.deleteAll();
					toolBarJsonDao.insert(new VideoToolBarJson((new Gson()).toJson(callback.getData())));
					owner.toolBars = callback.getData();
					Log.e("VFragment", "video toolbar change");
				}
			}
			//显示视频选项卡
			owner.showTabs("");
		} else {
			Toast.makeText(owner.getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
		}
	}
}
