/*
 * Draws a four-label tab strip bound to a ViewPager, with a leading spacer view whose width grows
 * by 63dp per page. Tapping a label jumps the pager without animation, then restyles the labels
 * and resizes the spacer. Once setViewPager registers the listener, swipes resize the spacer
 * continuously and each selection restyles the labels. currentPage is the state that move,
 * updateStyle and the listener share.
 */
package com.uu.uuzixun.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.view.colorUi.widget.ColorFrameLayout;

public class JokeTab extends ColorFrameLayout {
	private TextView tv1, tv2, tv3, tv4;
	/**
	 * Spacer sized to page index × 63dp; it must have LinearLayout params, since move and
	 * onPageScrolled cast its params to that type.
	 */
	private View left;
	private PagerListener pageListener;
	/**
	 * Null until setViewPager runs, so tapping a label before then throws NullPointerException.
	 */
	ViewPager pager;
	/**
	 * Selected page, 0 to 3; the spacer width and the choice of which label is bold and
	 * highlighted both follow it.
	 */
	int currentPage = 0;
	private Context mContext;

	public JokeTab(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public JokeTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public JokeTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * Inflates joke_tab into this view and wires each label to its page index. It then applies the
	 * page-0 style and a zero spacer width, so the strip looks right before a pager is attached.
	 */
	private void initView() {
		View subView = View.inflate(mContext, R.layout.joke_tab, this);
		tv1 = (TextView) subView.findViewById(R.id.tv1);
		tv2 = (TextView) subView.findViewById(R.id.tv2);
		tv3 = (TextView) subView.findViewById(R.id.tv3);
		tv4 = (TextView) subView.findViewById(R.id.tv4);
		tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentPage is set first because updateStyle and move both read it rather than
				// asking the pager.
				currentPage = 0;
				pager.setCurrentItem(0,false);
				updateStyle();
				move();
			}
		});
		tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPage = 1;
				pager.setCurrentItem(1,false);
				updateStyle();
				move();
			}
		});
		tv3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPage = 2;
				pager.setCurrentItem(2,false);
				updateStyle();
				move();
			}
		});
		tv4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPage = 3;
				pager.setCurrentItem(3,false);
				updateStyle();
				move();
			}
		});
		left = subView.findViewById(R.id.left);
		pageListener = new PagerListener();
		updateStyle();
		move();
	}

	/**
	 * 设置关联的ViewPager
	 * 
	 * @param viewPager
	 */
	public void setViewPager(ViewPager viewPager) {
		this.pager = viewPager;
		// The pager is stored before this check, so the field stays set even when the exception is
		// thrown and the listener is not added.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// addOnPageChangeListener appends rather than replaces, so a second call with the same
		// pager registers the listener twice.
		pager.addOnPageChangeListener(pageListener);
	}

	final void move() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
		// Example: page 2 gives 2 × 63dp converted to pixels; page 0 gives width 0, which
		// collapses the spacer.
		params.width = currentPage * UiUtils.dip2px(mContext, 63);
		left.setLayoutParams(params);
	}

	public void updateStyle() {
		// The theme comes from saved preferences, with the default_theme string as the fallback;
		// any name containing "day" counts as day mode.
		String theme = SharedPrefs.getString(mContext, "theme", mContext.getString(R.string.default_theme));
		boolean daytime = theme.contains("day");// 是否日间模式
		// Each case bolds only the selected label and gives it the same highlight color in both
		// modes; only the color of the unselected labels differs by mode. A value outside 0 to 3
		// matches no case and leaves the previous styling.
		switch (currentPage) {
		case 0:
			tv1.getPaint().setFakeBoldText(true);
			tv2.getPaint().setFakeBoldText(false);
			tv3.getPaint().setFakeBoldText(false);
			tv4.getPaint().setFakeBoldText(false);
			if (daytime) {
				tv1.setTextColor(Color.parseColor("#e88500"));
				tv2.setTextColor(Color.parseColor("#ffffff"));
				tv3.setTextColor(Color.parseColor("#ffffff"));
				tv4.setTextColor(Color.parseColor("#ffffff"));
			} else {
				tv1.setTextColor(Color.parseColor("#e88500"));
				tv2.setTextColor(Color.parseColor("#e1b881"));
				tv3.setTextColor(Color.parseColor("#e1b881"));
				tv4.setTextColor(Color.parseColor("#e1b881"));
			}
			break;

		case 1:
			tv1.getPaint().setFakeBoldText(false);
			tv2.getPaint().setFakeBoldText(true);
			tv3.getPaint().setFakeBoldText(false);
			tv4.getPaint().setFakeBoldText(false);
			if (daytime) {
				tv2.setTextColor(Color.parseColor("#e88500"));
				tv1.setTextColor(Color.parseColor("#ffffff"));
				tv3.setTextColor(Color.parseColor("#ffffff"));
				tv4.setTextColor(Color.parseColor("#ffffff"));
			} else {
				tv2.setTextColor(Color.parseColor("#e88500"));
				tv1.setTextColor(Color.parseColor("#e1b881"));
				tv3.setTextColor(Color.parseColor("#e1b881"));
				tv4.setTextColor(Color.parseColor("#e1b881"));
			}
			break;
		case 2:
			tv1.getPaint().setFakeBoldText(false);
			tv2.getPaint().setFakeBoldText(false);
			tv3.getPaint().setFakeBoldText(true);
			tv4.getPaint().setFakeBoldText(false);
			if (daytime) {
				tv3.setTextColor(Color.parseColor("#e88500"));
				tv2.setTextColor(Color.parseColor("#ffffff"));
				tv1.setTextColor(Color.parseColor("#ffffff"));
				tv4.setTextColor(Color.parseColor("#ffffff"));
			} else {
				tv3.setTextColor(Color.parseColor("#e88500"));
				tv2.setTextColor(Color.parseColor("#e1b881"));
				tv1.setTextColor(Color.parseColor("#e1b881"));
				tv4.setTextColor(Color.parseColor("#e1b881"));
			}
			break;
		case 3:
			tv1.getPaint().setFakeBoldText(false);
			tv2.getPaint().setFakeBoldText(false);
			tv3.getPaint().setFakeBoldText(false);
			tv4.getPaint().setFakeBoldText(true);
			if (daytime) {
				tv4.setTextColor(Color.parseColor("#e88500"));
				tv2.setTextColor(Color.parseColor("#ffffff"));
				tv3.setTextColor(Color.parseColor("#ffffff"));
				tv1.setTextColor(Color.parseColor("#ffffff"));
			} else {
				tv4.setTextColor(Color.parseColor("#e88500"));
				tv2.setTextColor(Color.parseColor("#e1b881"));
				tv3.setTextColor(Color.parseColor("#e1b881"));
				tv1.setTextColor(Color.parseColor("#e1b881"));
			}
			break;
		}
		// The bold flag is changed directly on each label's Paint; invalidate then requests a
		// redraw of the strip.
		invalidate();
	}

	/**
	 * Keeps currentPage and the spacer in step with pager swipes.
	 */
	private class PagerListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// While dragging, position is the left visible page and positionOffset the fraction scrolled past
			// it. For example, page 1 with 0.5 gives a width of 1.5 × 63dp.
			currentPage = position;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
			params.width = (int) (currentPage * UiUtils.dip2px(mContext, 63) + UiUtils.dip2px(mContext, 63) * positionOffset);
			left.setLayoutParams(params);
		}

		@Override
		public void onPageSelected(int position) {
			// A selection restyles the labels; the spacer width is left to onPageScrolled.
			currentPage = position;
			oldPosition = currentPage;
			updateStyle();
		}
	}
}
