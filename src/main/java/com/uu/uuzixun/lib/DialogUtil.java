/*
 * Static helpers that each build a full-screen, title-less dialog with a transparent background.
 * Two of them are share panels: their target rows animate in when shown, and they animate out in a
 * staggered chain before closing. The third is a large-image viewer with comment, share and
 * download controls and a banner ad. All three read or write the shared ClickBean canClick flag,
 * clearing it while a tap is handled or an exit animation runs and setting it back on dismissal,
 * download end or show. Shares go to ShareUtils with an integer channel code, and image downloads
 * go through OkHttpUtils with a FileCallBack that writes into a given directory and file name.
 */
package com.uu.uuzixun.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.lib.net.OkHttpUtils;
import com.uu.uuzixun.lib.net.callback.FileCallBack;
import com.uu.uuzixun.lib.subscaleview.SubsamplingScaleImageView2;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.JavaUtil;
import com.uu.uuzixun.lib.util.ShareUtils;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.model.localbean.BigPicBean;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.view.span.SizeBoldSpan;

import okhttp3.Call;

import java.io.File;

public class DialogUtil {
    /**
     * Shows a panel of six share targets for a caller-supplied title, content, image and link.
     * Every row passes the same arguments to ShareUtils.share with its own channel code and closes
     * the panel, and the rlWb row first checks for an installed app. Rows animate in on show, and
     * tapping the backdrop plays a three-stage exit before dismissing.
     */
    public static void showOtherShareDialog(final String aid, final Context context, final String title, final String content, final String img, final String url, final int newsType) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature has to be called before setContentView, otherwise the platform
        // throws; the transparent drawable and zero decor padding remove the default dialog frame
        // so the layout fills the window itself.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Both dimensions set to MATCH_PARENT make the dialog cover the whole screen, which is
        // what lets rl_all act as a tap-anywhere backdrop.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_share_other);

        // Runs for every way the dialog closes (a share tap, the exit animation or the back key)
        // and restores the shared click flag that the exit animation clears; System.gc only asks
        // the runtime for a collection.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ClickBean.getInstance().setCanClick(true);
                System.gc();
            }
        });

        final RelativeLayout rlAll = (RelativeLayout) dialog.findViewById(R.id.rl_all);
        final RelativeLayout rlWx = (RelativeLayout) dialog.findViewById(R.id.wx);
        final RelativeLayout rlPyq = (RelativeLayout) dialog.findViewById(R.id.pyq);
        final RelativeLayout rlWb = (RelativeLayout) dialog.findViewById(R.id.xlwb);
        final RelativeLayout rlQq = (RelativeLayout) dialog.findViewById(R.id.qq);
        final RelativeLayout rlQqZone = (RelativeLayout) dialog.findViewById(R.id.qq_zone);
        final RelativeLayout rlSms = (RelativeLayout) dialog.findViewById(R.id.sms);

        // Backdrop tap: the first exit animation runs on rlWx and rlQq, its end starts the second
        // on rlPyq and rlQqZone, that end starts the third on rlWb and rlSms, and the third's end
        // dismisses. Animations are loaded on each tap, so every exit run has its own instances
        // and listeners.
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation aminSlideUp = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm_out);
                final Animation aminSlideUp2 = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm_out2);
                final Animation aminSlideUp3 = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm_out3);
                // setFillAfter keeps each row in its end-of-animation state; without it a row
                // would snap back into view while the later stages are still playing.
                aminSlideUp.setFillAfter(true);
                aminSlideUp2.setFillAfter(true);
                aminSlideUp3.setFillAfter(true);
                rlWx.startAnimation(aminSlideUp);
                rlQq.startAnimation(aminSlideUp);
                // Attaching the listener right after startAnimation still catches the start
                // callback, because the animation only begins on the next draw pass.
                aminSlideUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Blocks taps elsewhere through the shared flag from the moment the exit
                        // starts; the dismiss listener above sets it back.
                        ClickBean.getInstance().setCanClick(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Chaining on onAnimationEnd is what makes the stages run one after
                        // another instead of all at once.
                        rlPyq.startAnimation(aminSlideUp2);
                        rlQqZone.startAnimation(aminSlideUp2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                aminSlideUp2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlWb.startAnimation(aminSlideUp3);
                        rlSms.startAnimation(aminSlideUp3);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                aminSlideUp3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Posting moves the dismissal out of the animation-end callback onto the
                        // view's message queue, so the window is torn down after the callback has
                        // returned rather than during it.
                        rlWb.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                System.gc();
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        // Each plain share row shows a toast, hands its fixed channel code and the caller's
        // arguments to ShareUtils.share, and closes the panel at once without waiting for any
        // share result.
        rlWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                ShareUtils.getInstance().share(context, 0, title, img, url, content, aid, newsType);
                dialog.dismiss();
            }
        });

        rlPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                ShareUtils.getInstance().share(context, 1, title, img, url, content, aid, newsType);
                dialog.dismiss();
            }
        });

        rlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                ShareUtils.getInstance().share(context, 3, title, img, url, content, aid, newsType);
                dialog.dismiss();
            }
        });

        rlQqZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                ShareUtils.getInstance().share(context, 4, title, img, url, content, aid, newsType);
                dialog.dismiss();
            }
        });

        rlSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                ShareUtils.getInstance().share(context, 5, title, img, url, content, aid, newsType);
                dialog.dismiss();
            }
        });

        rlWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row alone checks that a specific app package is installed first; if it is
                // not, only a toast is shown and the panel stays open so another target can be
                // chosen.
                if (ShareUtils.isApkInstalled(context, "com.sina.weibo")) {
                    Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                    ShareUtils.getInstance().share(context, 2, title, img, url, content, aid, newsType);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "你尚未安装微博客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Entry animations are attached with setAnimation rather than started, so they run when
        // the rows are first drawn after show. Each pair gets its own resource: rlWx and rlQq the
        // third, rlPyq and rlQqZone the second, rlWb and rlSms the first.
        final Animation aminSlideUp = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm);
        final Animation aminSlideUp2 = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm2);
        final Animation aminSlideUp3 = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm3);

        rlWx.setAnimation(aminSlideUp3);
        rlQq.setAnimation(aminSlideUp3);

        rlPyq.setAnimation(aminSlideUp2);
        rlQqZone.setAnimation(aminSlideUp2);

        rlWb.setAnimation(aminSlideUp);
        rlSms.setAnimation(aminSlideUp);

        dialog.show();
    }

    /**
     * Shows a three-target share panel for one news item. For a non-GIF picture under 3000 in
     * height, a target shares a local copy of the image through ShareUtils.wxShare, downloading it
     * first when no usable cached copy exists. Otherwise it shares a text-and-link card through
     * ShareUtils.share.
     */
    public static void showShareDialog(final Context context, final NewsEntity newsEntity) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_share_content);
        final RelativeLayout rlWx = (RelativeLayout) dialog.findViewById(R.id.wx);
        final RelativeLayout rlPyq = (RelativeLayout) dialog.findViewById(R.id.pyq);
        final RelativeLayout rlQq = (RelativeLayout) dialog.findViewById(R.id.qq);
        final RelativeLayout rlAll = (RelativeLayout) dialog.findViewById(R.id.rl_all);

        rlWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks image or link sharing: the picture URL must not contain ".gif" and the
                // height must be below 3000, so a height of 2999 takes the image path while 3000
                // or any GIF takes the link path. getBigPic must be non-null here or contains
                // throws.
                if (!newsEntity.getBigPic().contains(".gif") && newsEntity.getHeight() < 3000) {
                    // The share cache folder under external storage is created on demand so the
                    // download below has somewhere to write.
                    final String mDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/uzixun/share/";
                    // Naming the file by the MD5 of the picture URL maps repeat shares of the same
                    // picture to the same file, so it is fetched once and then reused.
                    final String fileName = JavaUtil.stringToMD5(newsEntity.getBigPic()) + ".jpg";
                    final File mDir = new File(mDirPath);
                    if (!mDir.exists()) {
                        mDir.mkdirs();
                    }
                    File file = new File(mDirPath + fileName);
                    // File.length reports 0 for a missing file, so the length test alone already
                    // rules it out; a file of 0 or 1 byte is treated as absent and fetched again.
                    if (file.length() > 1 && file.exists()) {
                        Toast.makeText(context, "分享中...", Toast.LENGTH_SHORT).show();
                        ShareUtils.getInstance().wxShare(context, 0, mDirPath + fileName);
                        dialog.dismiss();
                    } else {
                        // The bytes come from getDownPic but are stored under the name hashed from
                        // getBigPic, so the display URL is the cache key. Sharing and dismissal
                        // happen only in onResponse; on error only the click flag is reset and the
                        // panel stays open with no message.
                        OkHttpUtils.get().url(newsEntity.getDownPic()).build().execute(new FileCallBack(mDirPath, fileName) {
                            @Override
                            public void inProgress(float progress) {

                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                ClickBean.getInstance().setCanClick(true);
                            }

                            @Override
                            public void onResponse(File response) {
                                ClickBean.getInstance().setCanClick(true);
                                ShareUtils.getInstance().wxShare(context, 0, mDirPath + fileName);
                                dialog.dismiss();
                            }
                        });
                        // Shown right after the asynchronous request is queued, before the file
                        // arrives.
                        Toast.makeText(context, "分享中...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Link path: the shared text is the summary, falling back to the title when
                    // the summary is null or empty. It goes out with getSPUrl as the image, the
                    // share URL, a fixed tagline, and the item id and type, in the same argument
                    // order showOtherShareDialog uses.
                    ClickBean.getInstance().setCanClick(true);
                    Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                    ShareUtils.getInstance().share(context, 0, newsEntity.getSummary() == null || "".equals(newsEntity.getSummary()) ? newsEntity.getTitle() : newsEntity.getSummary(), newsEntity.getSPUrl(), newsEntity.getShareUrl(), "优资讯，精选才是态度", newsEntity.getAid(), newsEntity.getType());
                    dialog.dismiss();
                }
            }
        });
        // Same flow as the rlWx handler, with channel code 1 on both the image and the link path.
        rlPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!newsEntity.getBigPic().contains(".gif") && newsEntity.getHeight() < 3000) {
                    final String mDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/uzixun/share/";
                    final String fileName = JavaUtil.stringToMD5(newsEntity.getBigPic()) + ".jpg";
                    final File mDir = new File(mDirPath);
                    if (!mDir.exists()) {
                        mDir.mkdirs();
                    }
                    File file = new File(mDirPath + fileName);
                    if (file.length() > 1 && file.exists()) {
                        Toast.makeText(context, "分享中...", Toast.LENGTH_SHORT).show();
                        ShareUtils.getInstance().wxShare(context, 1, mDirPath + fileName);
                        dialog.dismiss();
                    } else {
                        OkHttpUtils.get().url(newsEntity.getDownPic()).build().execute(new FileCallBack(mDirPath, fileName) {
                            @Override
                            public void inProgress(float progress) {

                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                ClickBean.getInstance().setCanClick(true);
                            }

                            @Override
                            public void onResponse(File response) {
                                ClickBean.getInstance().setCanClick(true);
                                ShareUtils.getInstance().wxShare(context, 1, mDirPath + fileName);
                                dialog.dismiss();
                            }
                        });
                        Toast.makeText(context, "分享中...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ClickBean.getInstance().setCanClick(true);
                    Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                    ShareUtils.getInstance().share(context, 1, newsEntity.getSummary() == null || "".equals(newsEntity.getSummary()) ? newsEntity.getTitle() : newsEntity.getSummary(), newsEntity.getSPUrl(), newsEntity.getShareUrl(), "优资讯，精选才是态度", newsEntity.getAid(), newsEntity.getType());
                    dialog.dismiss();
                }
            }
        });
        // Same flow again, with channel code 3 on both paths.
        rlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!newsEntity.getBigPic().contains(".gif") && newsEntity.getHeight() < 3000) {
                    final String mDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/uzixun/share/";
                    final String fileName = JavaUtil.stringToMD5(newsEntity.getBigPic()) + ".jpg";
                    final File mDir = new File(mDirPath);
                    if (!mDir.exists()) {
                        mDir.mkdirs();
                    }
                    File file = new File(mDirPath + fileName);
                    if (file.length() > 1 && file.exists()) {
                        Toast.makeText(context, "分享中...", Toast.LENGTH_SHORT).show();
                        ShareUtils.getInstance().wxShare(context, 3, mDirPath + fileName);
                        dialog.dismiss();
                    } else {
                        OkHttpUtils.get().url(newsEntity.getDownPic()).build().execute(new FileCallBack(mDirPath, fileName) {
                            @Override
                            public void inProgress(float progress) {

                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                ClickBean.getInstance().setCanClick(true);
                            }

                            @Override
                            public void onResponse(File response) {
                                ClickBean.getInstance().setCanClick(true);
                                ShareUtils.getInstance().wxShare(context, 3, mDirPath + fileName);
                                dialog.dismiss();
                            }
                        });
                        Toast.makeText(context, "分享中...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ClickBean.getInstance().setCanClick(true);
                    Toast.makeText(context, "开始分享", Toast.LENGTH_SHORT).show();
                    ShareUtils.getInstance().share(context, 3, newsEntity.getSummary() == null || "".equals(newsEntity.getSummary()) ? newsEntity.getTitle() : newsEntity.getSummary(), newsEntity.getSPUrl(), newsEntity.getShareUrl(), "优资讯，精选才是态度", newsEntity.getAid(), newsEntity.getType());
                    dialog.dismiss();
                }
            }
        });
        // Backdrop tap runs the exit one row at a time: rlWx, then rlPyq when it ends, then rlQq,
        // with dismissal after the last. The first stage clears the shared click flag, and
        // fill-after keeps finished rows hidden.
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation aminSlideUp = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm_out);
                final Animation aminSlideUp2 = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm_out2);
                final Animation aminSlideUp3 = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm_out3);
                aminSlideUp.setFillAfter(true);
                aminSlideUp2.setFillAfter(true);
                aminSlideUp3.setFillAfter(true);
                rlWx.startAnimation(aminSlideUp);
                aminSlideUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        ClickBean.getInstance().setCanClick(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlPyq.startAnimation(aminSlideUp2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                aminSlideUp2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlQq.startAnimation(aminSlideUp3);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                aminSlideUp3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Deferred through the view's queue so the dismissal happens after the
                        // animation-end callback has returned.
                        rlQq.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                System.gc();
                            }
                        });

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        // The back key closes the panel but touches outside the window do not; because the window
        // fills the screen, those taps land on rlAll instead.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Sets the shared click flag back on any dismissal, including the back key and every share
        // route, because the exit animation clears it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ClickBean.getInstance().setCanClick(true);
            }
        });
        // Entry animations start when the rows first draw after show: rlWx gets the third
        // resource, rlPyq the second and rlQq the first.
        final Animation aminSlideUp = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm);
        final Animation aminSlideUp2 = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm2);
        final Animation aminSlideUp3 = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm3);
        rlWx.setAnimation(aminSlideUp3);
        rlQq.setAnimation(aminSlideUp);
        rlPyq.setAnimation(aminSlideUp2);
        dialog.show();
    }

    /**
     * Shows a full-screen viewer for one news picture: a Fresco view for GIF URLs and
     * SubsamplingScaleImageView2 for others, each with a banner ad. The context is cast to
     * Activity for the banner and the screen size, so anything else makes the cast throw. mDirPath
     * is the folder downloads are saved into.
     */
    public static void showBigPicDialog(final BigPicBean bigPicBean, final Context context, final NewsEntity newsEntity, final String mDirPath) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The given style supplies the window's own enter and exit animations.
        window.setWindowAnimations(R.style.bigPicDialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dia_big_pic);

        View downLoad = dialog.findViewById(R.id.down_load);
        View comment = dialog.findViewById(R.id.comment);
        View share = dialog.findViewById(R.id.share);
        final TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        final View loading = dialog.findViewById(R.id.loading);
        // Fake bold thickens the drawn glyphs, so the count appears bold without loading a bold
        // typeface.
        tvMsg.getPaint().setFakeBoldText(true);
        tvMsg.setText(String.valueOf(bigPicBean.getNewsEntity().getCommentCount()));

        final TextView page2 = (TextView) dialog.findViewById(R.id.page2);

        // The label is fixed at one page. text.indexOf(" / ") is 1, so the SizeBoldSpan covers
        // only index 0 up to 1, the first "1", and " / 1" keeps the default style.
        String text = "1 / 1";
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new SizeBoldSpan(16, true), 0, text.indexOf(" / "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        page2.setText(ss);

        // Opens the share panel as a second dialog over this viewer. It uses the newsEntity
        // parameter, while comment and download read bigPicBean.getNewsEntity().
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(context, newsEntity);
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before startActivity makes a second quick tap fail the
                // canClick test, so only one comment screen is launched; the id is sent as a
                // string built with String.valueOf.
                if (ClickBean.getInstance().canClick()) {
                    ClickBean.getInstance().setCanClick(false);
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("aid", bigPicBean.getNewsEntity().getAid());
                    intent.putExtra("comId", String.valueOf(bigPicBean.getNewsEntity().getId()));
                    context.startActivity(intent);
                }
            }
        });
        downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved name is the MD5 of the picture URL plus .gif or .jpg, chosen by
                // whether the URL contains ".gif", so the same picture always maps to the same
                // file in mDirPath.
                String nameHash = JavaUtil.stringToMD5(bigPicBean.getNewsEntity().getBigPic());
                final File file;
                final String fileName;
                if (bigPicBean.getNewsEntity().getBigPic().contains(".gif")) {
                    file = new File(mDirPath, nameHash + ".gif");
                    fileName = nameHash + ".gif";
                } else {
                    file = new File(mDirPath, nameHash + ".jpg");
                    fileName = nameHash + ".jpg";
                }
                // Existence alone decides: if any file is already at that path, the
                // already-downloaded message is shown and nothing is fetched.
                if (!(file.exists())) {
                    OkHttpUtils.get().url(bigPicBean.getNewsEntity().getDownPic()).build().execute(new FileCallBack(mDirPath, fileName) {
                        @Override
                        public void inProgress(float progress) {
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            ClickBean.getInstance().setCanClick(true);
                            Toast.makeText(context, R.string.service_bad, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(File response) {
                            ClickBean.getInstance().setCanClick(true);
                            // The media scanner broadcast for the new file lets the system media
                            // index pick it up, so it shows in gallery apps.
                            final Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanIntent.setData(Uri.fromFile(response));
                            context.sendBroadcast(scanIntent);
                            Toast.makeText(context, "图片已保存至" + mDirPath + " 文件夹", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Shown as soon as the request is queued; the saved-location message comes
                    // later from onResponse.
                    Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                } else {
                    ClickBean.getInstance().setCanClick(true);
                    Toast.makeText(context, context.getString(R.string.already_down), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The ".gif" test picks the layout branch: GIFs use sv with banner container fl_banner2,
        // all other pictures use sv_show_ad with fl_banner.
        if (bigPicBean.getNewsEntity().getBigPic().contains(".gif")) {
            // GIFs get no loading indicator; Fresco draws the picture when it arrives.
            loading.setVisibility(View.GONE);
            ScrollView mScrollView = (ScrollView) dialog.findViewById(R.id.sv);
            mScrollView.setVisibility(View.VISIBLE);
            final FrameLayout bannerLayout = (FrameLayout) dialog.findViewById(R.id.fl_banner2);
            // The banner ad view requires an Activity. Its container is hidden when no ad comes
            // back and shown when one is received, and 30 is passed as the refresh interval.
            BannerView banner = new BannerView((Activity) context, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
            banner.setRefresh(30);
            banner.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(int errorCode) {
                    Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
                    bannerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onADReceiv() {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            });
            bannerLayout.addView(banner);
            banner.loadAD();
            SimpleDraweeView gifView = (SimpleDraweeView) dialog.findViewById(R.id.gif);
            gifView.setVisibility(View.VISIBLE);
            // getRate sets the view's aspect ratio, so the GIF box has its final size before the
            // image loads.
            gifView.setAspectRatio(bigPicBean.getRate());
            // Autoplay starts the animated image as soon as it is decoded.
            DraweeController mDraweeController = Fresco
                    .newDraweeControllerBuilder()
                    .setUri(Uri.parse(bigPicBean.getNewsEntity().getBigPic()))
                    .setAutoPlayAnimations(true)
                    .build();
            gifView.setController(mDraweeController);
            // Tapping the GIF closes the viewer.
            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    System.gc();
                }
            });


        } else {
            final SubsamplingScaleImageView2 subsamplingscale = (SubsamplingScaleImageView2) dialog.findViewById(R.id.subsamplingscale);
            ScrollView mScrollView = (ScrollView) dialog.findViewById(R.id.sv_show_ad);
            mScrollView.setVisibility(View.VISIBLE);
            final FrameLayout bannerLayout = (FrameLayout) dialog.findViewById(R.id.fl_banner);
            BannerView banner = new BannerView((Activity) context, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
            banner.setRefresh(30);
            banner.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(int errorCode) {
                    Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
                    bannerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onADReceiv() {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            });
            bannerLayout.addView(banner);
            banner.loadAD();
            // Tapping the image releases its bitmap memory and then closes the dialog through the
            // back-press path, which dismisses it because a Dialog is cancelable by default.
            subsamplingscale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subsamplingscale.recycle();
                    dialog.onBackPressed();
                }
            });
            // The loading view stays up until the subsampling view reports its first completed
            // draw.
            loading.setVisibility(View.VISIBLE);
            subsamplingscale.setOnFirstDrawFinishListener(new SubsamplingScaleImageView2.OnFirstDrawFinishListener() {
                @Override
                public void onFinish() {
                    loading.setVisibility(View.GONE);
                }
            });

            // The initial scale from bigPicBean.getRate is set before the image URI is handed
            // over.
            subsamplingscale.setInitScale(bigPicBean.getRate());
            subsamplingscale.setImageUri(bigPicBean.getNewsEntity().getBigPic());
            subsamplingscale.setVisibility(View.VISIBLE);
            // Height the image takes when scaled to the screen width
            float rate = (float) Constants.getSCREEN_SIZE((Activity) context)[0] / ((float) bigPicBean.getNewsEntity().getWidth() / bigPicBean.getNewsEntity().getHeight());
            // Example: a 1080-wide screen and a 600 by 1200 picture give 1080 / 0.5 = 2160. With a
            // 1920-high screen and 50dp at density 3 being 150 px, the limit is 1770, so the
            // picture is not small. A 1200 by 600 picture gives 540 and is marked small.
            if (rate < Constants.getSCREEN_SIZE((Activity) context)[1] - UiUtils.dip2px(context, 50)) {
                subsamplingscale.setIsSmall(true);
            } else {
                subsamplingscale.setIsSmall(false);
            }
            // On any dismissal, back key included, the subsampling view releases its image and a
            // collection is requested; unlike the share panels, this dismissal leaves the click
            // flag alone.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    subsamplingscale.recycle();
                    System.gc();
                }
            });
        }
        dialog.show();
        // The shared click flag is set back right after showing, so taps work while the viewer is
        // open.
        ClickBean.getInstance().setCanClick(true);
    }
}
