/*
 * Gives a text span a fixed absolute size and draws it fake-bold: updateDrawState turns bold on,
 * then lets the parent apply the size.
 */
package com.uu.uuzixun.view.span;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

public class SizeBoldSpan extends AbsoluteSizeSpan {

	public SizeBoldSpan(int size) {
		super(size);
	}

	public SizeBoldSpan(int size, boolean dip) {
		super(size, dip);
	}

	public SizeBoldSpan(Parcel src) {
		super(src);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setFakeBoldText(true);
		super.updateDrawState(ds);
	}
}
