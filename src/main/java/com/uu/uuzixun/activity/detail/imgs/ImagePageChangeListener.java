/*
 * Updates the gallery for a newly selected picture. It stores the index, builds the page counter
 * as one spannable shared by two text views, and shows that picture's description scrolled to the
 * top. ImgDetailCallback also calls onPageSelected(0) directly to fill these in for the first
 * picture.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;

import com.uu.uuzixun.model.news.imgdetail.ImgCallback;
import com.uu.uuzixun.view.span.SizeBoldSpan;

import java.util.List;

/**
 * Keeps the current index (the download reads it), the "n / total" counters and the picture's
 * description in step with the page shown.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageGallayActivity activity;

	ImagePageChangeListener(ImageGallayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		List<ImgCallback.DataEntity> images = activity.imgCallback.getData();
		String text = (position + 1) + " / " + images.size();
		SpannableString page = new SpannableString(text);
		// Only the current number is sized and bolded: for page 3 of 12 the text is "3 / 12", and
		// the span runs from index 0 to 1, covering the "3".
		page.setSpan(new SizeBoldSpan(16, true), 0, text.indexOf(" / "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.pageView.setText(page);
		activity.pageTextView2.setText(page);
		activity.contentView.setText(images.get(position).getDescr());
		// Clears any scroll left over from a longer previous description.
		activity.contentView.scrollTo(0, 0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
