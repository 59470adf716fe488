/*
 * Drives the publisher screen and two web page screens in Robolectric against the local test
 * server, and checks what each shows and what its taps start. Every test first starts the server
 * and signs in through DetailSupport's login. It then builds an activity from an Intent whose
 * extras carry that screen's input. The publisher test waits for the first page, asks for the next
 * one through the upload listener, opens a row and changes the font size. The web test checks the
 * loaded URL and each entry of the page's more-menu.
 */
package com.uu.uuzixun.activity.detail;

import static com.uu.uuzixun.activity.detail.DetailSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.TestServer;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The publisher screen and the two web page screens. */
@RunWith(RobolectricTestRunner.class)
public class PublisherAndWebPagesTest {

	@Before
	public void setUp() {
		// Each test gets a fresh server and a signed-in state before any screen is built.
		TestServer.start();
		login(false);
	}

	@Test
	public void publisherHeaderListMoreTapAndSettings() throws Exception {
		// The from extra names the publisher, and the header is expected to show the same text.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GHDetailActivity.class).putExtra("from", "晨光日报");
		GHDetailActivity activity = Robolectric.buildActivity(GHDetailActivity.class, intent).setup().get();
		// The header and the first page of ten items arrive asynchronously, so the test polls
		// instead of asserting at once.
		waitFor(() -> activity.listView.getHeaderViewsCount() == 1 && activity.items.size() == 10);
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		assertEquals("晨光日报", ((TextView) activity.headerView.findViewById(R.id.head_source)).getText().toString());
		assertEquals("每天早上的城市新闻与评论", ((TextView) activity.headerView.findViewById(R.id.head_desc)).getText().toString());
		// lastId marks the end of the loaded page, so a next page must move it.
		String firstPageEnd = activity.lastId;

		new GHUploadListener(activity).onUpload();
		waitFor(() -> activity.items.size() > 10);
		assertNotEquals(firstPageEnd, activity.lastId);
		assertEquals(activity.items.size(), activity.adapter.getCount());

		// a row below the header opens its item by type
		NewsEntity first = (NewsEntity) activity.items.get(0);
		ClickBean.getInstance().setCanClick(true);
		// Position 1 is the first item because the header takes position 0, so this opens
		// items.get(0).
		activity.listView.performItemClick(null, 1, 0);
		Intent opened = nextStarted(activity);
		assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(first.getId(), ((NewsEntity) opened.getSerializableExtra("entity")).getId());
		assertTrue(first.isSelect());

		click(activity.findViewById(R.id.iv_more));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// tv_l sets the large size at once; cancel is then expected to set the theme back to
		// theme_day_medium.
		click(dialog.findViewById(R.id.tv_l));
		assertEquals("theme_day_large", activity.theme);
		click(dialog.findViewById(R.id.cancel));
		assertEquals("theme_day_medium", activity.theme);
	}

	@Test
	public void aboutPageAndPublisherPageWithItsMenu() throws Exception {
		String about = base() + "/html/infos/about.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class).putExtra("title", "关于我们").putExtra("url", about);
		OtherActivity other = Robolectric.buildActivity(OtherActivity.class, intent).setup().get();
		// lastUrl reads what the WebView was last asked to load, so the url extra must reach it
		// unchanged.
		assertEquals(about, lastUrl(other.webView));
		assertEquals("关于我们", ((TextView) other.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.GONE, other.findViewById(R.id.iv).getVisibility());

		intent = new Intent(RuntimeEnvironment.getApplication(), OtherDetailActivity.class).putExtra("title", "山海视频")
				.putExtra("url", about).putExtra("pic", "p").putExtra("desc", "d");
		OtherDetailActivity page = Robolectric.buildActivity(OtherDetailActivity.class, intent).setup().get();
		assertEquals(about, lastUrl(page.webView));
		click(page.findViewById(R.id.iv_more));
		Dialog menu = ShadowDialog.getLatestDialog();
		click(menu.findViewById(R.id.copy));
		assertFalse(menu.isShowing());
		ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(about, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing a package under this name gives the wx entry a share target. Without one, as
		// with wb below, the menu stays open.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		click(page.findViewById(R.id.iv_more));
		menu = ShadowDialog.getLatestDialog();
		click(menu.findViewById(R.id.wx));
		// The share Intent carries the page title as its subject.
		assertEquals("山海视频", nextStarted(page).getStringExtra(Intent.EXTRA_SUBJECT));
		click(page.findViewById(R.id.iv_more));
		menu = ShadowDialog.getLatestDialog();
		click(menu.findViewById(R.id.wb));
		assertTrue("no Weibo: the menu stays", menu.isShowing());
		// refresh closes the menu and leaves nightView hidden.
		click(menu.findViewById(R.id.refresh));
		assertFalse(menu.isShowing());
		assertEquals(View.GONE, page.nightView.getVisibility());
	}
}
