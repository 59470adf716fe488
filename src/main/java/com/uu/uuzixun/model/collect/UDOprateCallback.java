/*
 * Handles the server reply for a UD operation. It re-enables clicks, parses the status with Gson,
 * and when the code is "0" stores a UD row of adid, user id and type.
 */
package com.uu.uuzixun.model.collect;

import okhttp3.Call;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.localbean.ClickBean;

import db.bean.UD;

public class UDOprateCallback extends StringCallback {

	private int type = -1;
	private String adid;
	private Context context;

	public UDOprateCallback(Context context, int type) {
		this.type = type;
		this.context = context;
	}

	/**
	 * Must be called before the reply arrives, because no constructor sets adid.
	 */
	public void setAdid(String adid) {
		this.adid = adid;
	}

	@Override
	public void onError(Call call, Exception e) {
		e.printStackTrace();
		ClickBean.getInstance().setCanClick(true);
	}

	@Override
	public void onResponse(String response) {
		if (Constants.DEBUG) {
			Log.e("UDOprateCallback", "" + response);
		}
		ClickBean.getInstance().setCanClick(true);
		Gson gson = new Gson();
		COCallback cb = gson.fromJson(response,
				COCallback.class);
		if ("0".equals(cb.getStatus().getCode())) {
			// type is stored as text, so type 1 becomes "1". Because insertOrReplace is used, a
			// repeated success replaces the row instead of adding a duplicate.
			DBUtils.getInstance(context).getUDDao().insertOrReplace(new UD(this.adid, String.valueOf(AccountManager.getInstance(context).getUser().getId()), String.valueOf(type)));
		}
	}

}
