/*
 * Builds and sends every HTTP request the app makes to its news backend, with one static method
 * per endpoint in Path. Nearly every method adds the same block of client fields: soft version,
 * IMEI, model name, channel, the first element of the screen-size array and an rqt timestamp, all
 * under keys read from string resources. It then adds its endpoint-specific parameters and passes
 * the built request to the caller's StringCallback. The class keeps no state; it reads the current
 * User from AccountManager and the push token from NewsApp, and in one case it writes the shared
 * ClickBean flag. Most methods cast the Context to Activity to measure the screen, so callers must
 * pass an Activity; autoLogin is the only method here that needs none.
 */
package com.uu.uuzixun.lib.web;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.uu.uuzixun.R;
import com.uu.uuzixun.application.NewsApp;
import com.uu.uuzixun.lib.net.OkHttpUtils;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.ChannelUtil;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.localbean.ClickBean;

import java.io.File;

/**
 * 网络请求
 */

public class NetUtils {
    /**
     * 登录
     *
     * @param context
     * @param platform
     * @param vercode   手机验证码
     * @param openid
     * @param accessToken
     * @param unionid     微信
     * @param img
     * @param nick        微信
     * @param sex         微信
     * @param callback
     */
    public static void login(Context context, String platform, String vercode, String openid, String accessToken, String unionid, String img, String nick, String sex, StringCallback callback) {
        // Sends a POST to Path.LOGIN with the common client fields plus every credential argument.
        // The same parameter list goes out whatever platform value is passed, so the caller fills
        // the fields its platform uses. uid is always sent as an empty string here, unlike the
        // calls that read it from AccountManager. The current NewsApp.pushToken goes as
        // umeng_device_token. If the Context is not an Activity, the cast for the screen size
        // throws ClassCastException before anything is sent.
        OkHttpUtils.post()
                .url(Path.LOGIN)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams(context.getString(R.string.paltform), platform)
                .addParams("openid", openid)
                .addParams("access_token", accessToken)
                .addParams("unionid", unionid)
                .addParams("brand", Device.getManufacturerName())
                .addParams("uid", "")
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("vercode", vercode)
                .addParams("umeng_device_token", NewsApp.pushToken)
                .addParams("image_url", img)
                .addParams("nick", nick)
                .addParams("sysversion", Device.getSysVersionName())
                .addParams("gender", sex)
                .build()
                .execute(callback);
        // Logs NewsApp.pushToken by reading the static field again after execute has been called.
        // It shows the value the request carried unless the field changed in between.
        Log.e("NetUtils", "umeng_device_token:" + NewsApp.pushToken);
    }

    /**
     * 检查更新
     */
    public static void checkVersion(Context context, StringCallback callback) {
        // Posts to Path.UPDATE with only the common client fields and a fixed osType of "android";
        // no uid is sent. rqt is System.currentTimeMillis() as text, a 13-digit string, made fresh
        // on each call, so two calls one second apart differ by about 1000.
        OkHttpUtils
                .post()
                .url(Path.UPDATE)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("osType", "android")
                .build()
                .execute(callback);
    }

    /**
     * 检查app更新
     */
    public static void checkVersion2(Context context, StringCallback callback) {
        // Same body as checkVersion except for the URL, Path.UPDATE2. A change to the common
        // fields has to be made in both methods to keep the two update checks sending the same
        // data.
        OkHttpUtils
                .post()
                .url(Path.UPDATE2)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("osType", "android")
                .build()
                .execute(callback);

    }

    /**
     * 获取tooltabbar
     */
    public static void getToolbar(Context context, StringCallback callback) {
        // Reads the logged-in user once, before building. When nobody is logged in it is null, and
        // the uid parameter below falls back to an empty string instead of throwing.
        User user = AccountManager.getInstance(context).getUser();
        // Sends a GET to Path.GET_TOOLBAR with the common fields and uid. For a user with id 42
        // the uid is sent as "42"; when logged out it is "".
        OkHttpUtils
                .get()
                .url(Path.GET_TOOLBAR)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("uid", user == null ? "" : String.valueOf(user.getId()))
                .build()
                .execute(callback);
    }

    /**
     * 获取验证码
     */
    public static void getPhoneCode(Context context, String phonenumber, StringCallback callback) {
        // Posts the phone number to Path.VRCODE with the common client fields. phonenumber is sent
        // exactly as given, with no format or emptiness check in this method, so any checking has
        // to happen before the call.
        OkHttpUtils.post()
                .url(Path.VRCODE)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("phonenumber", phonenumber)
                .build()
                .execute(callback);
    }

    /**
     * 加载此tab的下一页
     */
    public static void nextNews(Context context, String cid, String nextTime, StringCallback callback) {
        // Same null-tolerant user lookup as getToolbar: uid is the user's id as text, or empty
        // when logged out.
        User user = AccountManager.getInstance(context).getUser();
        // Sends a GET to Path.NEXT_LIST for the tab cid, with nextTime forwarded unchanged as
        // nexttime. This method and refreshNews build identical parameter lists and differ only in
        // URL, so the caller picks the paging direction by which method it calls, not by a flag.
        OkHttpUtils.get()
                .url(Path.NEXT_LIST)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("uid", user == null ? "" : String.valueOf(user.getId()))
                .addParams("cid", cid)
                .addParams("nexttime", nextTime)
                .build()
                .execute(callback);
    }

    /**
     * 加载此tab的更新数据
     */
    public static void refreshNews(Context context, String cid, String nextTime, StringCallback callback) {
        // The user is looked up on every call, so a login or logout between two refreshes changes
        // the uid sent on the next one.
        User user = AccountManager.getInstance(context).getUser();
        // Sends a GET to Path.NEW_LIST with the same cid and nexttime fields as nextNews. Keep the
        // two methods in step if a field is added to either.
        OkHttpUtils.get()
                .url(Path.NEW_LIST)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("uid", user == null ? "" : String.valueOf(user.getId()))
                .addParams("cid", cid)
                .addParams("nexttime", nextTime)
                .build()
                .execute(callback);
    }
    /**
     * 修改个人信息
     */
    public static void modifyInfo(Context context, String nickname, String userId, File file, StringCallback callback) {
        // Posts to Path.MODIFY_INFO with the file attached under field name "file" and file name
        // "file", plus nickname, userid and the common fields. The file name sent is always the
        // literal "file", whatever the local file is called. userId comes from the argument, not
        // from AccountManager.
        OkHttpUtils.post()
                .addFile("file", "file", file)
                .url(Path.MODIFY_INFO)
                .addParams("nickname", nickname)
                .addParams("userid", userId)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .build()
                .execute(callback);
    }

    /**
     * 收藏
     */
    public static void doCollect(Context context, String userId, String aid, StringCallback callback) {
        // Posts userid and aid to Path.COLLECT_ADD. The user id is the caller's argument rather
        // than a fresh AccountManager lookup, so whatever id is passed in is sent as is.
        OkHttpUtils.post()
                .url(Path.COLLECT_ADD)
                .addParams("userid", userId)
                .addParams("aid", aid)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .build()
                .execute(callback);
    }

    /**
     * 取消收藏
     */
    public static void cancelCollect(Context context, String userId, String aid, StringCallback callback) {
        // Mirrors doCollect but targets Path.COLLECT_DELETE, with the same userid and aid keys.
        // The caller decides which of the two to call from its own record of what is collected.
        OkHttpUtils.post()
                .url(Path.COLLECT_DELETE)
                .addParams("userid", userId)
                .addParams("aid", aid)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .build()
                .execute(callback);
    }

    /**
     * 获取收藏列表
     */
    public static void myCollect(Context context, String uid, String offset, StringCallback callback) {
        // Sends a GET to Path.COLLECT_MY. The key is userid even though the argument is named uid.
        // offset is a String, so any numeric paging stays with the caller, who must convert it,
        // for example the int 20 to "20".
        OkHttpUtils.get()
                .url(Path.COLLECT_MY)
                .addParams("userid", uid)
                .addParams("offset", offset)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .build()
                .execute(callback);
    }


    /**
     * 搜索
     *
     * @param context
     * @param searchWords
     * @param offset
     * @param callback
     */
    public static void doSearch(Context context, String searchWords, String offset, StringCallback callback) {
        // Sends a GET to Path.SEARCH with searchWords unchanged under the key sw and offset as
        // given. There is no trimming or emptiness check in this method.
        OkHttpUtils.get()
                .url(Path.SEARCH)
                .addParams("sw", searchWords)
                .addParams("offset", offset)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .build()
                .execute(callback);
    }

    /**
     * 发表评论
     *
     * @param context
     * @param uid     用户id
     * @param aid
     * @param pid     评论id
     * @param content 内容
     * @param callback
     */
    public static void doComment(Context context, String uid, String aid, String pid, String content, StringCallback callback) {
        // Posts to Path.DO_COMMENT with aid, uid, pid and content all sent as passed, with no
        // length or emptiness check here. The caller decides what pid value to use when the
        // comment is not a reply.
        OkHttpUtils.post()
                .url(Path.DO_COMMENT)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("aid", aid)
                .addParams("uid", uid)
                .addParams("pid", pid)
                .addParams("content", content)
                .build()
                .execute(callback);
    }

    /**
     * 获取热评列表
     */
    public static void getHotCommentList(Context context, String aid, StringCallback callback) {
        // Sends a GET to Path.HOT_COMMENT for article aid. Unlike getNewCommentList it takes no
        // nexttime, so this request carries no paging parameter.
        OkHttpUtils.get()
                .url(Path.HOT_COMMENT)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("aid", aid)
                .build()
                .execute(callback);
    }

    /**
     * 加载新评论列表
     */
    public static void getNewCommentList(Context context, String aid, String nextTime, StringCallback callback) {
        // Sends a GET to Path.NEW_COMMENT for article aid. nextTime holds the paging position and
        // is forwarded unchanged as nexttime; the caller keeps track of it between pages.
        OkHttpUtils.get()
                .url(Path.NEW_COMMENT)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("aid", aid)
                .addParams("nexttime", nextTime)
                .build()
                .execute(callback);
    }

    /**
     * 获取我的评论列表
     */
    public static void getMyComment(Context context, String t, String uid, String nextTime, StringCallback callback) {
        // Sends a GET to Path.MY_COMMENT with t, uid and nexttime forwarded unchanged. t is a
        // caller-supplied string and is not checked here. The blank line before execute does not
        // break the call chain.
        OkHttpUtils.get()
                .url(Path.MY_COMMENT)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("t", t)
                .addParams("uid", uid)
                .addParams("nexttime", nextTime)
                .build()

                .execute(callback);
    }

    /**
     * 删除评论
     */
    public static void delComment(Context context, String id, StringCallback callback) {
        // Unlike the other methods, deletion requires a logged-in user, and it takes uid from
        // AccountManager rather than from an argument.
        User user = AccountManager.getInstance(context).getUser();
        // When logged out, no request is built and callback is never invoked on this path. A
        // caller waiting on the callback to reset its UI must not rely on it here.
        if (user == null) {
            // Sets the shared ClickBean flag back to true before returning. Without this line the
            // flag would stay as the caller left it, because no callback will run.
            ClickBean.getInstance().setCanClick(true);
            return;
        }
        // Posts to Path.DEL_COMMENT with the logged-in user's id (for example, id 7 is sent as
        // "7") and the comment id as given.
        OkHttpUtils.post()
                .url(Path.DEL_COMMENT)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("uid", String.valueOf(user.getId()))
                .addParams("id", id)
                .build()
                .execute(callback);
    }

    /**
     * 获取详情页的图集
     */
    public static void getImgsInDetail(Context context, String aid, StringCallback callback) {
        // Sends a GET to Path.IMG_DETAIL for article aid, adding only aid to the common fields.
        OkHttpUtils.get()
                .url(Path.IMG_DETAIL)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("aid", aid)
                .build()
                .execute(callback);
    }

    /**
     * 登录后需要的操作
     */
    public static void afterLogin(Context context, String uid, StringCallback callback) {
        // Sends a GET to Path.AFTER_LOGIN with the user id under the key userid. This is a
        // separate request from login, so the caller sends it once it has a uid to pass.
        OkHttpUtils.get()
                .url(Path.AFTER_LOGIN)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("userid", uid)
                .build()
                .execute(callback);
    }

    /**
     * 点赞
     */
    public static void doPraise(Context context, String id, String uid, String flag, StringCallback callback) {
        // Posts to Path.DO_PRAISE with flag sent unchanged under the key s, so one endpoint
        // handles whatever states the caller encodes in it. id and uid go as given.
        OkHttpUtils.post()
                .url(Path.DO_PRAISE)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("uid", uid)
                .addParams("id", id)
                .addParams("s", flag)
                .build()
                .execute(callback);
    }

    /**
     * 分享后需要的操作
     */
    public static void afterShare(Context context, String aid, StringCallback callback) {
        // Posts to Path.AFTER_SHARE with aid and a fixed t of "3". The value is hard-coded, so
        // every share report from this method carries the same t wherever the share happened.
        OkHttpUtils.post()
                .url(Path.AFTER_SHARE)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("aid", aid)
                .addParams("t", "3")
                .build()
                .execute(callback);
    }

    /**
     * 公号详情
     */
    public static void ghDetail(Context context, String from, StringCallback callback) {
        // Sends a GET to Path.GH_DETAIL with from as its only specific parameter, sent unchanged.
        OkHttpUtils.get()
                .url(Path.GH_DETAIL)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("from", from)
                .build()
                .execute(callback);
    }

    /**
     * 公号列表
     *
     * @param context
     * @param callback
     */
    public static void ghList(Context context, String from, String nextTime, StringCallback callback) {
        // Sends a GET to Path.GH_LIST with from and nexttime. Paging works like the news and
        // comment lists: the caller holds the nexttime position and passes it back on each call.
        OkHttpUtils.get()
                .url(Path.GH_LIST)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("from", from)
                .addParams("nexttime", nextTime)
                .build()
                .execute(callback);
    }

    /**
     * 热门搜索词
     *
     * @param context
     * @param callback
     */
    public static void getHotWords(Context context, StringCallback callback) {
        // Sends a GET to Path.HOT_WORDS carrying only the common client fields.
        OkHttpUtils.get()
                .url(Path.HOT_WORDS)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .build()
                .execute(callback);
    }

    /**
     * 获取其他视频列表
     *
     * @param context
     * @param aid
     * @param callback
     */
    public static void getOtherVideoList(Context context, String aid, StringCallback callback) {
        // Sends a GET to Path.OTHER_VIDEO for article aid, adding only aid to the common fields.
        OkHttpUtils.get()
                .url(Path.OTHER_VIDEO)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("aid", aid)
                .build()
                .execute(callback);
    }

    /**
     * 自动登录
     *
     * @param context
     * @param uid      用户id
     * @param callback
     */
    public static void autoLogin(Context context, String uid, StringCallback callback) {
        // The only request here that does not cast context to Activity. It sends the version under
        // the literal key v instead of the R.string.version key, plus uid and rqt, and none of the
        // device or channel fields. So any Context, such as the Application, can be passed.
        OkHttpUtils.get()
                .url(Path.AUTO_LOGIN)
                .addParams("v", Device.getSoftVersion(context))
                .addParams("uid", uid)
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .build()
                .execute(callback);
    }

    /**
     * 视频频道的底部按钮获取
     *
     * @param context
     * @param callback
     */
    public static void getVideoToolbar(Context context, StringCallback callback) {
        // Looks up the user on each call; a null user gives an empty uid rather than an exception.
        User user = AccountManager.getInstance(context).getUser();
        // Same parameter set as getToolbar, but sent to Path.VIDEO_TOOLBAR.
        OkHttpUtils.get()
                .url(Path.VIDEO_TOOLBAR)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("uid", user == null ? "" : String.valueOf(user.getId()))
                .build()
                .execute(callback);

    }

    /**
     * 点赞
     *
     * @param context
     * @param uid
     * @param aid
     * @param callback
     */
    public static void doUp(Context context, String uid, String aid, StringCallback callback) {
        // Posts uid and aid to Path.DO_UP. This method takes uid before aid, while doDown takes
        // aid before uid. Both are Strings, so a swapped call still compiles; check the order at
        // each call site.
        OkHttpUtils.post()
                .url(Path.DO_UP)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("uid", uid)
                .addParams("aid", aid)
                .build()
                .execute(callback);
    }

    /**
     * 点踩
     *
     * @param context
     * @param aid
     * @param uid
     * @param callback
     */
    public static void doDown(Context context, String aid, String uid, StringCallback callback) {
        // Posts to Path.DO_DOWN with the same uid and aid keys as doUp, but the arguments are
        // declared as (aid, uid), the reverse of doUp.
        OkHttpUtils.post()
                .url(Path.DO_DOWN)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .addParams("uid", uid)
                .addParams("aid", aid)
                .build()
                .execute(callback);
    }

    /**
     * 检查公号
     *
     * @param context
     * @param from
     * @param callback
     */
    public static void checkGH(Context context, String from, StringCallback callback) {
        // Sends a GET to Path.CHECK_GH with from and the common fields. It sends the same
        // parameters as ghDetail but to a different endpoint.
        OkHttpUtils.get()
                .url(Path.CHECK_GH)
                .addParams("from", from)
                .addParams(context.getString(R.string.version), Device.getSoftVersion(context))
                .addParams(context.getString(R.string.device_id), Device.getIMEI(context))
                .addParams(context.getString(R.string.device_name), Device.getModelName())
                .addParams(context.getString(R.string.channel), ChannelUtil.getChannel(context, "news_admin"))
                .addParams(context.getString(R.string.device_width), String.valueOf(Constants.getSCREEN_SIZE((Activity) context)[0]))
                .addParams("rqt", String.valueOf(System.currentTimeMillis()))
                .build()
                .execute(callback);
    }
}
