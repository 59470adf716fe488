/*
 * Shows the current user's own comments as a paged list that is fetched from the network and then
 * checked against local favourite and up/down records before display. Each response is appended to
 * the shared comments list and moves the lastCommentId cursor forward. It then sends message 1 to
 * MyCommentHandler, which marks each entry from the database and switches between the loading,
 * list and empty views. onResume clears the list and refetches from an empty cursor when entries
 * already exist, and it reapplies a changed theme with a fading screenshot overlay; when offline,
 * a retry view shows instead of a fetch.
 */
package com.uu.uuzixun.activity.uc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.adapter.MyCommentAdapter;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.CPResourceUtil;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.comment.MyCommentEntity;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.listview.UploadListView;

import db.bean.MyCol;
import db.bean.UD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class MyCommentActivity extends BaseGestureActivity {
    UploadListView listView;
    View noDataView;
    View loadingView;
    private View headView;
    private StringCallback commentCallback;
    private User user;
    private MyCommentAdapter adapter;
    /**
     * The one list that the callback appends to, the handler marks and hands to the adapter, and
     * onResume and a pending reload clear.
     */
    List<MyCommentEntity> comments;
    MyCommentHandler handler;
    private String currentTheme;
    View noNetView;
    /**
     * Set false only in initView when the connection type reads "OFFLINE", and set back to true
     * only by a successful tap on the no-network view.
     */
    boolean isOnline = true;
    public boolean themeChanged;
    /**
     * 我的评论最后一条评论id
     */
    String lastCommentId = "";

    /**
     * Both flags are read and reset only in onResponse, and only while isPause is set;
     * pendingReload also clears the cursor and the list there.
     */
    boolean pendingReload;
    boolean pendingRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A refetch happens only once entries are loaded. Resetting the cursor to "" asks for the
        // first page again, and clearing the list makes the new batch replace the old one instead
        // of being appended to it.
        if (comments != null && comments.size() > 0) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            lastCommentId = "";
            comments.clear();
            NetUtils.getMyComment(this, "1", String.valueOf(user.getId()), lastCommentId, commentCallback);
        }
        // themeChanged is a public flag. It is cleared only when the stored theme differs from
        // currentTheme, so if the two match it stays set for the next resume.
        if (themeChanged) {
            String themeNew = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
            if (!themeNew.equals(currentTheme)) {
                themeChanged = false;
                // "" is not a Dialog, so applyTheme captures this activity's own decor view.
                applyTheme("", themeNew);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        setGestureEnabled(true);
        handler = new MyCommentHandler(this);
        listView = (UploadListView) findView(R.id.lv);
        noDataView = findView(R.id.no_data);
        noDataView.setVisibility(View.GONE);
        loadingView = findView(R.id.loading);
        headView = findView(R.id.head_view);
        // The user is read once here, and every request and database match below uses its id.
        user = AccountManager.getInstance(this).getUser();
        noNetView = findView(R.id.no_net);
        noNetView.setVisibility(View.GONE);
        currentTheme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
        // Connectivity is checked only at this point; a later loss of network is not noticed by
        // isOnline.
        String connectType = Device.getConnectTypeName(this);
        if ("OFFLINE".equals(connectType)) {
            isOnline = false;
        }
    }

    @Override
    public void initData() {
        // Reopens the click gate that the row opening this screen closed.
        new Timer().schedule(new MyCommentResetTask(this), 1000);
        // After one second, if no entries have arrived, message 1 is still sent, so the loading
        // view gives way to the list or the empty view. The check runs on the timer's thread, and
        // the send is posted through the handler.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (comments == null || comments.size() <= 0) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    });
                }
            }
        }, 1000);
        commentCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (Constants.DEBUG) {
                    Log.e("QuanziFragment", "我评论列表" + e.toString());
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                });
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String response) {
                if (Constants.DEBUG) {
                    Log.e("QuanziFragment", "我评论列表" + response + ";isPause=" + isPause);
                }
                try {
                    if (!TextUtils.isEmpty(response)) {
                        ObjectMapper om = new ObjectMapper();
                        List<MyCommentEntity> commentEntities = om.readValue(response,
                                com.fasterxml.jackson.databind.type.TypeFactory.defaultInstance().constructCollectionType(List.class, MyCommentEntity.class));
                        comments.addAll(commentEntities);
                        if (commentEntities != null) {
                            int size = commentEntities.size();
                            // A batch shorter than Constants.LIST_BATCH is taken as the last page,
                            // and the list stops offering further loads.
                            if (size < Constants.LIST_BATCH) {
                                listView.onLoadOver();
                            }
                            if (size > 0) {
                                // The id of this batch's final entry becomes the cursor that
                                // onUpload sends to ask for the next page.
                                lastCommentId = String.valueOf(commentEntities.get(size - 1).getId());
                            } else {
                                // The end-of-list toast appears only when more than one full batch
                                // is already on screen, not for a short first page.
                                if (comments.size() > Constants.LIST_BATCH) {
                                    showToast("到底了");
                                }
                            }
                            if (Constants.DEBUG) {
                                Log.e("QuanziFragment6", "" + commentEntities.size());
                            }
                        } else {
                            listView.onLoadOver();
                            if (comments.size() > Constants.LIST_BATCH) {
                                showToast("到底了");
                            }
                        }
                    } else {
                        listView.onLoadOver();
                        if (comments.size() > Constants.LIST_BATCH) {
                            showToast("到底了");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each response, empty or not, ends with a display refresh through the handler.
                handler.sendEmptyMessage(1);
                if (isPause) {
                    if (pendingReload) {
                        pendingReload = false;
                        lastCommentId = "";
                        comments.clear();
                    }
                    pendingRefresh = false;
                }
            }
        };
        adapter = new MyCommentAdapter(this);
        // The adapter reports through onEmpty when it runs out of entries, and that shows the
        // no-data view.
        adapter.setListener(new MyCommentAdapter.RemoveListener() {

            @Override
            public void onEmpty() {
                noDataView.setVisibility(View.VISIBLE);
            }
        });
        listView.setAdapter(adapter, this);
        // 设置Refresh底部
        listView.setFooterView(2);
        // 列表数据
        comments = new ArrayList<>();
    }

    @Override
    public void setListener() {
        headView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView.setOnUpLoadListener(new UploadListView.OnUpLoadListener() {

            @Override
            public void onUpload() {
                if (Constants.DEBUG) {
                    Log.e("QuanziFragment", "lastcommentid0=" + lastCommentId);
                }

                if (!"".equals(lastCommentId)) {
                    NetUtils.getMyComment(MyCommentActivity.this, "1", String.valueOf(user.getId()), lastCommentId, commentCallback);
                }
            }
        });
        noNetView.setOnClickListener(new View.OnClickListener() {

            // Retries only when the network is connected again. A fetch happens only if nothing is
            // loaded, and it uses the current cursor: "" for a first page.
            @Override
            public void onClick(View v) {
                if (Device.isNetworkConnected(MyCommentActivity.this)) {
                    isOnline = true;
                    noNetView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    if (comments == null || comments.size() <= 0) {
                        loadData();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(R.string.net_tv);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Requests the page after lastCommentId when online; when offline, it swaps the loading
        // view for the no-network view.
        if (isOnline) {
            NetUtils.getMyComment(this, "1", String.valueOf(user.getId()), lastCommentId, commentCallback);
        } else {
            noNetView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity alive.
     */
    static class MyCommentHandler extends Handler {
        private WeakReference<MyCommentActivity> activityRef;

        public MyCommentHandler(MyCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyCommentActivity activity = activityRef.get();
            switch (msg.what) {
                case 1:
                    // mark each comment's favourite and up/down state from the local database
                    List<MyCol> logMyCol = DBUtils.getInstance(activity).getMyColDao().queryBuilder().list();
                    List<UD> logUd = DBUtils.getInstance(activity).getUDDao().queryBuilder().list();
                    // Both database tables are read in full once per message and then scanned for
                    // each comment, so the work grows with comments times stored records. A
                    // comment with no favourite record keeps whatever hasCol value it already had.
                    for (MyCommentEntity comment : activity.comments) {
                        MyCol col = new MyCol(String.valueOf(activity.user.getId()), String.valueOf(comment.getDocid()));
                        if (isCollected(logMyCol, col)) {
                            if (Constants.DEBUG) {
                                Log.e("InnerHandler", "has col");
                            }
                            comment.setHasCol(true);
                        }
                        comment.setUDState(getUdState(logUd, comment, String.valueOf(activity.user.getId())));
                    }
                    // Switches from loading to the list; the empty view shows exactly when
                    // comments holds zero entries.
                    activity.adapter.setEntries(activity.comments);
                    activity.adapter.notifyDataSetChanged();
                    activity.loadingView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.noDataView.setVisibility(activity.comments.size() > 0 ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns the udstate of the first record whose aid equals the comment's docid and whose
         * uid equals uid, parsed as an integer; a null list, an empty list or no match gives -1.
         * Example: a record with aid "42", uid "7" and udstate "1" makes docid 42 for user 7
         * return 1.
         */
        private int getUdState(List<UD> logUd, MyCommentEntity comment, String uid) {
            if (logUd != null && logUd.size() >= 1) {
                for (UD ud : logUd) {
                    if (ud.getAid().equals(String.valueOf(comment.getDocid())) && ud.getUid().equals(uid)) {
                        return Integer.valueOf(ud.getUdstate());
                    }
                }
                return -1;
            }
            return -1;
        }

        /**
         * A favourite counts only when the user id and the article id both match one record; a
         * null or empty list gives false.
         */
        private boolean isCollected(List<MyCol> logMyCol, MyCol col) {
            if (logMyCol != null && logMyCol.size() >= 1) {
                for (MyCol myCol : logMyCol) {
                    if (myCol.getUid().equals(col.getUid()) && myCol.getAid().equals(col.getAid()))
                        return true;
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Stores and sets the new style, then covers the decor view with a screenshot that fades over
     * 400 ms while the views beneath are recoloured. Below Ice Cream Sandwich, the views are
     * recoloured at once with no overlay.
     */
    private void applyTheme(final Object activityOrDialog, String theme) {
        currentTheme = theme;
        setTheme(CPResourceUtil.getStyleId(MyCommentActivity.this, theme));
        View decorView;
        if (activityOrDialog instanceof Dialog) {
            decorView = ((Dialog) activityOrDialog).getWindow().getDecorView();
        } else {
            decorView = getWindow().getDecorView();
        }
        // The screenshot is taken from the drawing cache, and the cache is turned off again right
        // after the bitmap is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache(true);
            final Bitmap cacheBitmap = Bitmap.createBitmap(decorView.getDrawingCache());
            decorView.setDrawingCacheEnabled(false);
            if (cacheBitmap != null) {
                if (decorView instanceof ViewGroup) {
                    final View view = new View(getApplicationContext());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.setBackground(new BitmapDrawable(getResources(), cacheBitmap));
                    } else {
                        view.setBackgroundDrawable(new BitmapDrawable(getResources(), cacheBitmap));
                    }
                    ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    final ViewGroup group = (ViewGroup) decorView;
                    // The overlay fills the whole decor view, so the old look stays on screen
                    // until the fade begins.
                    group.addView(view, layoutParam);
                    view.animate().alpha(0f)
                            .setDuration(400)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // The views beneath take the new theme while the overlay fades.
                                    ColorUiUtil.changeTheme(group, getTheme());
                                }

                                @TargetApi(Build.VERSION_CODES.KITKAT)
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // isAttachedToWindow exists only from KitKat on, so the
                                    // overlay is removed only on those versions; the bitmap is
                                    // recycled at the end of the fade on every version.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        if (view.isAttachedToWindow()) {
                                            group.removeView(view);
                                        }
                                    }
                                    if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                                        cacheBitmap.recycle();
                                    }
                                }
                            }).start();
                }
            }
        } else {
            ColorUiUtil.changeTheme(decorView, getTheme());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        adapter.setEditMode(true);
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
