/*
 * Holds the server URLs the app calls, as public static strings. BASEPATH is read from the
 * uuzixun.api system property, and every endpoint except ARTICLE_DETAIL is built by appending a
 * path to it. ARTICLE_DETAIL uses its own host from the uuzixun.web property. Every field is built
 * once, when the class initializes. The fields are not final, so code can reassign any of them.
 */
package com.uu.uuzixun.lib.web;

public class Path {
	// The hosts come from a setting (Java system properties), with the given hosts as defaults.
	public static String BASEPATH = System.getProperty("uuzixun.api", "http://api.news.example");

	/**
	 * BASEPATH is copied into this string when the class initializes. Assigning a new BASEPATH
	 * later leaves this and every other derived URL on the old host.
	 */
	public static String LOGIN = BASEPATH + "/rest/user/login";

	// 获取新闻顶部Toolbar
	public static String GET_TOOLBAR = BASEPATH + "/rest/api/category/list";

	// 检查更新版本
	public static String UPDATE = BASEPATH + "/rest/version/check";

	/**
	 * Same address as UPDATE. The two fields are built separately, so changing one does not change
	 * the other.
	 */
	public static String UPDATE2 = BASEPATH + "/rest/version/check";

	// 注册登录获取验证码接口
	public static String VRCODE = BASEPATH + "/rest/user/loginsms";

	// 获取下一页新闻列表
	public static String NEXT_LIST = BASEPATH + "/rest/api/article/nextlist";

	/**
	 * Shares the article prefix with NEXT_LIST and ends in newlist instead of nextlist.
	 */
	public static String NEW_LIST = BASEPATH + "/rest/api/article/newlist";

	// 修改用户信息
	public static String MODIFY_INFO = BASEPATH + "/rest/user/modifyInfo";

	// 添加收藏
	public static String COLLECT_ADD = BASEPATH + "/rest/api/collect/add";

	// 取消收藏
	public static String COLLECT_DELETE = BASEPATH + "/rest/api/collect/cancel";

	// 获取我的收藏
	public static String COLLECT_MY = BASEPATH + "/rest/api/collect/list";

	// 搜索
	public static String SEARCH = BASEPATH + "/rest/api/article/search";

	// 文章详情页
	public static String ARTICLE_DETAIL = System.getProperty("uuzixun.web", "http://app.news.example") + "/html/article/detail.html";

	// 点击发表评论
	public static String DO_COMMENT = BASEPATH + "/rest/api/comment/add";

	// 获取热门评论
	public static String HOT_COMMENT = BASEPATH + "/rest/api/comment/hot";

	// 获取最新评论
	public static String NEW_COMMENT = BASEPATH + "/rest/api/comment/newest";

	// 获取我的评论
	public static String MY_COMMENT = BASEPATH + "/rest/api/comment/mylist";

	// 删除我的评论
	public static String DEL_COMMENT = BASEPATH + "/rest/api/comment/del";

	// 图片详情页
	public static String IMG_DETAIL = BASEPATH + "/rest/api/article/photo";

	// 获取登录后返回的数据
	public static String AFTER_LOGIN = BASEPATH + "/rest/api/collect/ids";
	
	public static String DO_PRAISE = BASEPATH + "/rest/api/comment/praise";
	
	/**
	 * Uses the /ajax prefix instead of /rest, as OTHER_VIDEO does.
	 */
	public static String AFTER_SHARE = BASEPATH + "/ajax/article/callback";
	
	public static String GH_DETAIL = BASEPATH + "/rest/api/pub/info";
	
	public static String GH_LIST = BASEPATH + "/rest/api/pubart/nextlist";
	
	public static String HOT_WORDS = BASEPATH + "/rest/api/hotwords";
	
	public static String OTHER_VIDEO = BASEPATH + "/ajax/article/ref-video";
	
	public static String AUTO_LOGIN = BASEPATH + "/rest/user/autologin";
	
	public static String VIDEO_TOOLBAR = BASEPATH + "/rest/api/category/vlist";
	
	public static String DO_UP = BASEPATH + "/rest/api/updown/up";
	
	public static String DO_DOWN = BASEPATH + "/rest/api/updown/down";
	
	/**
	 * There is no space after the plus sign, but the value is a plain concatenation like the
	 * others.
	 */
	public static String CHECK_GH = BASEPATH +"/rest/api/pub/checkShow";
}
