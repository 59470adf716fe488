/*
 * Fragment hosting the video channel's tabs: a tab strip over a ViewPager whose pages come from a
 * list of ToolBar entries. initView reads the saved theme and checks connectivity once. initData
 * creates the toolbar list and the network callback, and setListener builds the page-change and
 * retry listeners. loadData either requests the toolbar from the server, whose callback fills
 * toolBars and calls showTabs, or rebuilds the list from the first cached database row. showTabs
 * turns toolBars into pager items, attaches or refreshes the adapter and styles the strip.
 */
package com.uu.uuzixun.activity.home.helper;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.base.BaseFragment;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.view.tab.PagerSlidingTabStrip;
import com.uu.uuzixun.view.vp.Item;
import com.uu.uuzixun.view.vp.VViewPagerAdapter;

import db.bean.ToolBar;
import db.bean.VideoToolBarJson;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频频道的选项卡Fragment
 */
public class VideoFragment extends BaseFragment {

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private View tabsView;
	private View noNetView;
	public ImageView shadeLeft;
	public ImageView shadeRight;
	private ArrayList<Item> items;
	private VViewPagerAdapter pagerAdapter;
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Decided in initView from the connection type, and set back to true only by the retry click.
	 */
	private boolean useNetwork = true;//是否使用网络
	private StringCallback videoToolbarCallback;//获取视频标题栏json
	/**
	 * Keeps the toolbar request to one per fragment instance, even when loadData runs again.
	 */
	private boolean toolbarRequested = false;//标题栏请求是否已经发出
	/**
	 * Read once in initView; applyTabStyle only checks whether it contains day.
	 */
	private String currentTheme = "";//当前主题
	/**
	 * Replaced as a whole by VideoToolbarCallback or by the offline cache before showTabs runs.
	 */
	List<ToolBar> toolBars;
	int pagePosition = 0;

	@Override
	public void initView() {
		Log.e("VFragment", "video init");
		currentTheme = SharedPrefs.getString(getActivity(), "theme", getString(R.string.default_theme));
		if ("OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
			useNetwork = false;
		}
		tabStrip = (PagerSlidingTabStrip) findView(R.id.mColumnHorizontalScrollView);
		viewPager = (ViewPager) findView(R.id.vp);
		shadeLeft = (ImageView) findView(R.id.shade_left);
		shadeRight = (ImageView) findView(R.id.shade_right);
		tabsView = findView(R.id.tabs);
		noNetView = findView(R.id.no_net);
		noNetView.setVisibility(View.GONE);
	}

	public PagerSlidingTabStrip getTabStrip() {
		return tabStrip;
	}

	@Override
	public void initData() {
		toolBars = new ArrayList<>();
		videoToolbarCallback = new VideoToolbarCallback(this);
	}

	/**
	 * 选项卡样式设置
	 */
	private void applyTabStyle() {
		// Titles come from toolBars, so this runs at the end of showTabs, after the pager is
		// wired.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fzltxhjw.ttf");
		tabStrip.setCanBold(true);
		tabStrip.setmTitles(toolBars);
		tabStrip.setTypeface(typeface);
		tabStrip.setShouldExpand(true);
		tabStrip.setSmoothScrollWhenClickTab(false);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		tabStrip.setDividerPaddingTopBottom(0);
		tabStrip.setUnderlineHeight(0);
		tabStrip.setUnderlineColor(Color.TRANSPARENT);
		tabStrip.setIndicatorHeight(0);
		tabStrip.setIndicatorColor(Color.TRANSPARENT);
		tabStrip.setTextSize(14.6f);
		// Only the tab background differs between day and night; both branches set the same text
		// colours.
		if (currentTheme.contains("day")) {
			tabStrip.setSelectedTextColor(Color.parseColor("#f5f5f5"));
			tabStrip.setTextColor(Color.parseColor("#f5f5f5"));
			tabStrip.setTabBackground(R.color.tint_bar_day);
		} else {
			tabStrip.setTabBackground(R.color.tint_bar_night);
			tabStrip.setSelectedTextColor(Color.parseColor("#f5f5f5"));
			tabStrip.setTextColor(Color.parseColor("#f5f5f5"));
		}
		tabStrip.setFadeEnabled(true);
		tabStrip.setZoomMax(0.1f);
		tabStrip.setTabPaddingLeftRight(18);
	}

	/**
	 * 显示选项卡
	 *
	 * @param initId 初始显示的栏目id，为""时显示第一个
	 */
	final void showTabs(String initId) {
		// Stays 0 when initId is empty or matches no toolbar, and with a duplicate id the last
		// match wins. For example, an initId equal to the third toolbar's id gives 2.
		int initialPosition = 0;
		if (items == null) {
			items = new ArrayList<>();
		} else {
			items.clear();
			items = new ArrayList<>();
		}
		int size = toolBars.size();
		for (int i = 0; i < size; i++) {
			ToolBar toolBar = toolBars.get(i);
			Item item = new Item();
			item.setPos(i);//选项卡位置
			item.setFoldername(toolBar.getFoldername());
			item.setCatname(toolBar.getCatname());
			item.setId(toolBar.getId());
			item.setSubs(toolBar.getSub());
			if (!"".equals(initId) && initId.equals(toolBar.getId())) {
				initialPosition = i;
			}

			items.add(i, item);
		}
		// On the first call only, pageChangeListener from setListener is registered here, so
		// setListener must have run first.
		if (pagerAdapter == null) {
			pagerAdapter = new VViewPagerAdapter(getChildFragmentManager());
			pagerAdapter.setData(items);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOffscreenPageLimit(1);
			viewPager.addOnPageChangeListener(pageChangeListener);
		} else {
			//已有适配器时更新数据
			pagerAdapter.setData(items);
			// Removing before adding keeps the listener registered only once across repeated
			// showTabs calls.
			viewPager.removeOnPageChangeListener(pageChangeListener);
			pagerAdapter.notifyDataSetChanged();
			viewPager.addOnPageChangeListener(pageChangeListener);
			viewPager.setOffscreenPageLimit(1);
		}
		tabStrip.setViewPager(viewPager);
		viewPager.setCurrentItem(initialPosition);
		applyTabStyle();
	}

	/**
	 * 设置监听
	 */
	@Override
	public void setListener() {
		pageChangeListener = new PageShadeListener(this);

		NoNetClickListener noNetClickListener = new NoNetClickListener();
		noNetView.setOnClickListener(noNetClickListener);
	}

	/**
	 * 加载数据
	 */
	@Override
	public void loadData() {
		// When online, the request is sent once and the content views are shown at once; the tabs
		// fill in when the callback calls showTabs.
		if (useNetwork) {
			if (!toolbarRequested) {
				toolbarRequested = true;
				NetUtils.getVideoToolbar(getActivity(), videoToolbarCallback);
			}
			noNetView.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			tabsView.setVisibility(View.VISIBLE);
		} else {//无网时读取缓存的标题栏
			List<VideoToolBarJson> videoToolBarJsons = DBUtils.getInstance(getActivity()).getViedoToolBarJsonDao().queryBuilder().list();
			// When offline, the first stored row's JSON is parsed into toolBars. With no rows, the
			// error view replaces the pager and the tabs.
			if (videoToolBarJsons == null || videoToolBarJsons.size() < 1) {//显示错误页面
				noNetView.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				tabsView.setVisibility(View.GONE);
			} else {
				Type type = new ToolBarListToken(this).getType();
				toolBars = new Gson().fromJson(videoToolBarJsons.get(0).getJson(), type);
				showTabs("");
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_video;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	public void onSelect() {
		JCVideoPlayer.r();
	}

	private class NoNetClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// ClickBean acts as a shared click gate: it is closed while this handler runs and
			// reopened in both branches, so a tap is ignored while the gate is closed.
			if (ClickBean.getInstance().canClick()) {
				ClickBean.getInstance().setCanClick(false);
				switch (v.getId()) {
					case R.id.no_net:
						ClickBean.getInstance().setCanClick(false);
						if ("OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
							ClickBean.getInstance().setCanClick(true);
							Toast.makeText(getActivity(), "请检查您的网络状态！", Toast.LENGTH_SHORT).show();
						} else {
							ClickBean.getInstance().setCanClick(true);
							// The network is back, so loadData sends the toolbar request if it has
							// not been sent yet.
							useNetwork = true;
							viewPager.setVisibility(View.VISIBLE);
							noNetView.setVisibility(View.GONE);
							tabsView.setVisibility(View.VISIBLE);
							loadData();
						}
						break;
				}
			}
		}
	}
}
