/*
 * Supplies the gallery's ViewPager with one zoomable image view per entry of the image list. Each
 * view is created on demand from its entry's URL and recycled when the pager drops the page.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.uu.uuzixun.lib.subscaleview.SubsamplingScaleImageView2;
import com.uu.uuzixun.model.news.imgdetail.ImgCallback;

import java.util.List;

/**
 * One zoomable page per picture of the set.
 */
class ImagePagerAdapter extends PagerAdapter {
	final ImageGallayActivity activity;
	final List<ImgCallback.DataEntity> images;

	ImagePagerAdapter(ImageGallayActivity activity, List<ImgCallback.DataEntity> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the view itself, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SubsamplingScaleImageView2 imageView = new SubsamplingScaleImageView2(activity);
		imageView.setImageUri(images.get(position).getUrl());
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((SubsamplingScaleImageView2) object).recycle();
		container.removeView((View) object);
	}
}
