/*
 * Handles the server reply to a collect or cancel-collect request. It first re-enables clicks
 * through ClickBean, then parses the JSON with Gson. When the status code is "0", it mirrors the
 * change in the local MyCol table, keyed by the current user's id and adid.
 */
package com.uu.uuzixun.model.collect;

import okhttp3.Call;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.view.toast.NormalToast;

import db.bean.MyCol;

public class CollectOprateCallback extends StringCallback {

	/**
	 * 0 means add and 1 means cancel. The default of -1 matches neither branch, so such a reply
	 * only re-enables clicks.
	 */
	private int type = -1;
	/**
	 * Must be set through the constructor or setAdid before the reply arrives, or the MyCol row is
	 * built with a null adid.
	 */
	private String adid;
	private Context context;

	public CollectOprateCallback(Context context, int type) {
		this.type = type;
		this.context = context;
	}

	public CollectOprateCallback(Context context, int type, String adid) {
		this.type = type;
		this.adid = adid;
		this.context = context;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	@Override
	public void onError(Call call, Exception e) {
		e.printStackTrace();
		// Re-enabling clicks on failure lets the user try again.
		ClickBean.getInstance().setCanClick(true);
	}

	@Override
	public void onResponse(String response) {
		if (Constants.DEBUG) {
			Log.e("CollectOprateCallback", "" + response);
		}
		// Clicks are re-enabled before parsing, so a parse exception cannot leave them blocked.
		ClickBean.getInstance().setCanClick(true);
		Gson gson = new Gson();
		COCallback cb = gson.fromJson(response,
				COCallback.class);
		if ("0".equals(cb.getStatus().getCode())) {
			if (type == 0) {
				NormalToast.getInstance().show(context, "收藏成功");
				DBUtils.getInstance(context)
						.getMyColDao()
						.insertOrReplace(
								new MyCol(String.valueOf(AccountManager.getInstance(context).getUser().getId()), adid));
			} else if (type == 1) {
				Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
				// A failed delete is only logged. By then the toast has already been shown.
				try {
					DBUtils.getInstance(context)
							.getMyColDao()
							.delete(new MyCol(String.valueOf(AccountManager.getInstance(context)
									.getUser().getId()), adid));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
