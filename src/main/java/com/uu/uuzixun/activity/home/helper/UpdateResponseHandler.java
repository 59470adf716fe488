/*
 * Handles the server's reply to an update check. A reply or an error both reopen the shared
 * ClickBean click gate. For a reply with status code 0, the text, download link and version are
 * copied onto the fragment. Then either the update dialog or an already-up-to-date toast is shown.
 */
package com.uu.uuzixun.activity.home.helper;

import okhttp3.Call;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.update.UpdateCallback;
import com.uu.uuzixun.model.update.UpdateEntity;
import com.uu.uuzixun.lib.util.CommonUtil;

class UpdateResponseHandler extends StringCallback {

	final UserCenterFragment fragment;

	UpdateResponseHandler(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		handleUpdateResponse(response);
	}

	@Override
	public void onError(Call call, Exception e) {
		ClickBean.getInstance().setCanClick(true);
	}

	public void handleUpdateResponse(String response) {
		// The gate is reopened before parsing, so an exception later in this method does not leave
		// taps blocked.
		ClickBean.getInstance().setCanClick(true);
		UpdateCallback callback = (new Gson()).fromJson(response, UpdateCallback.class);
		if (Constants.DEBUG) {
			Log.e("UCActivity", "update:" + response);
		}
		if ("0".equals(callback.getStatus().getCode())) {
			String currentVersion = Device.getSoftVersion(fragment.getActivity());
			UpdateEntity entity = callback.getData();
			// These three fields are stored before showUpdateDialog is called, and
			// entity.isUpdate() is passed to it unchanged.
			fragment.updateDescription = entity.getText();
			fragment.updateUrl = entity.getDownload();
			fragment.versionName = entity.getVersion();
			// Versions compare part by part as numbers: the dialog shows only when the installed
			// version is older than the server's.
			if (CommonUtil.compareVersion(currentVersion, fragment.versionName) < 0) {
				fragment.showUpdateDialog(entity.isUpdate());
			} else {
				Toast.makeText(fragment.getActivity(), "已经是最新版本了！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
