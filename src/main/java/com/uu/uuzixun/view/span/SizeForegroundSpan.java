/*
 * Gives a text span a fixed absolute size plus its own text color, set on the paint before the
 * parent applies the size.
 */
package com.uu.uuzixun.view.span;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

public class SizeForegroundSpan extends AbsoluteSizeSpan {

	private int textColor;

	public SizeForegroundSpan(int size, boolean dip, int textColor) {
		super(size, dip);
		this.textColor = textColor;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(textColor);
		super.updateDrawState(ds);
	}

}
