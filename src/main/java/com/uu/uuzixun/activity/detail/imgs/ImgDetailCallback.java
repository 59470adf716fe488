/*
 * Parses the picture-set reply. When the status is "0" and the list is non-empty, it stores the
 * reply on the activity, installs a new ImagePagerAdapter, sets the title and fills in the first
 * page's counter and description.
 */
package com.uu.uuzixun.activity.detail.imgs;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.model.news.imgdetail.ImgCallback;

/**
 * The pictures of the set: on status "0" they fill the pager and the first one's counters and
 * description are shown.
 */
class ImgDetailCallback extends StringCallback {
	final ImageGallayActivity activity;

	ImgDetailCallback(ImageGallayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(okhttp3.Call call, Exception e) {
	}

	@Override
	public void onResponse(String response) {
		ImgCallback callback = new Gson().fromJson(response, ImgCallback.class);
		// An empty or missing list keeps the previous pager and imgCallback, so
		// ImagePageChangeListener is never run here on an empty list.
		if ("0".equals(callback.getStatus().getCode()) && callback.getData() != null && callback.getData().size() > 0) {
			activity.imgCallback = callback;
			activity.pagerAdapter = new ImagePagerAdapter(activity, callback.getData());
			activity.imageViewPager.setAdapter(activity.pagerAdapter);
			activity.titleView.setText(activity.newsEntity.getTitle());
			new ImagePageChangeListener(activity).onPageSelected(0);
		}
	}
}
