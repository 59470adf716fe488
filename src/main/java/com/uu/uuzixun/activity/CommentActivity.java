/*
 * Screen listing one article's comments. initView reads the extras and views, initData builds the
 * adapter and the three network callbacks, setListener wires the clicks and load-more, and
 * loadData attaches the adapter and asks for the hot comments. The callbacks, the upload listener
 * and the text watcher live in other classes and work through this activity's package-private
 * fields. Results reach the screen through CommentHandler, which hands displayComments to the
 * adapter on message 1. A global ClickBean gate blocks repeated taps: a click closes it, and the
 * dialog, a back press or the timer task open it again.
 */
package com.uu.uuzixun.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.adapter.CommentAdapter;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.view.listview.UploadListView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

/**
 * 全部评论
 * All comments of one article: the hot ones, then the newest page by page with this device's own
 * cached comments merged in. Extras: "aid" (the article's aid) and "comId" (its numeric id, the id
 * a new comment is posted under).
 */
public class CommentActivity extends BaseGestureActivity {

    /**
     * Value of the "aid" extra; the hot-comment request is made with it.
     */
    String articleId;
    /**
     * Value of the "comId" extra, kept as a string.
     */
    String newsId;
    /**
     * Whatever this holds is handed to the adapter each time CommentHandler gets message 1.
     */
    List<Comment> displayComments;
    int hotCount;
    String nextTime = "";
    boolean firstLoaded;
    boolean isLoading;
    /**
     * Set by CommentTextWatcher while the draft has text, and forced to true when a kept draft is
     * put back into the dialog.
     */
    boolean canComment;
    /**
     * Draft kept between dialog openings. CommentTextWatcher overwrites it on every edit, so
     * closing the dialog without sending keeps what was typed. An empty string means there is no
     * draft.
     */
    String replyTo = "";
    CommentAdapter commentAdapter;
    UploadListView commentListView;
    View loadingView, emptyView;
    private View backView, writeView;
    /**
     * Built while the fields are initialised, so it is bound to the looper of the thread that
     * creates the activity.
     */
    Handler handler = new CommentHandler(this);
    StringCallback newCommentCallback, addCommentCallback;
    private StringCallback hotCommentCallback;

    @Override
    public void initView() {
        setGestureEnabled(true);
        articleId = getIntent().getStringExtra("aid");
        newsId = getIntent().getStringExtra("comId");
        backView = findView(R.id.head_view);
        writeView = findView(R.id.ll);
        loadingView = findView(R.id.loading);
        emptyView = findView(R.id.no_data);
        commentListView = (UploadListView) findView(R.id.lv);
    }

    @Override
    public void initData() {
        // Each callback is built once here and reused for every request of its kind.
        commentAdapter = new CommentAdapter(this);
        hotCommentCallback = new HotCommentCallback(this);
        newCommentCallback = new NewCommentCallback(this);
        addCommentCallback = new CommentAddCallback(this);
    }

    @Override
    public void setListener() {
        // One listener serves both the back header and the write bar; the view id tells them
        // apart.
        ClickListener cl = new ClickListener();
        backView.setOnClickListener(cl);
        writeView.setOnClickListener(cl);
        commentListView.setOnUpLoadListener(new CommentUploadListener(this));
    }

    @Override
    public void loadData() {
        commentListView.setAdapter(commentAdapter, this);
        commentListView.setFooterView(2);
        NetUtils.getHotCommentList(this, articleId, hotCommentCallback);
        // Starters leave the click gate closed; it reopens one second later.
        new Timer().schedule(new CommentClickResetTask(this), 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The gate is global, so a gate closed on any screen also blocks this one until
            // something reopens it.
            if (!ClickBean.getInstance().canClick()) {
                return;
            }
            // The gate is closed before acting. onBackPressed and showCommentDialog reopen it, but
            // the login branch leaves it closed.
            ClickBean.getInstance().setCanClick(false);
            switch (v.getId()) {
                case R.id.head_view:
                    onBackPressed();
                    break;
                case R.id.ll:
                    // A logged-in user gets the write dialog; anyone else gets the login screen,
                    // sliding in from the right.
                    if (AccountManager.getInstance(CommentActivity.this).getUser() != null) {
                        showCommentDialog(CommentActivity.this);
                    } else {
                        startActivity(new Intent(CommentActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a dialog with no title that fills the width, is 150 dp high and sits at the bottom,
     * with a transparent background and no decor padding. It asks for the soft keyboard to show
     * when it opens. The send button gets a CommentSubmitListener holding the input and the
     * dialog, so it can read the text and dismiss the dialog.
     */
    private void showCommentDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = UiUtils.dip2px(context, 150);
        wl.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        window.setAttributes(wl);
        dialog.setContentView(R.layout.dialog_write_comment);
        EditText et = (EditText) dialog.findViewById(R.id.et);
        TextView send = (TextView) dialog.findViewById(R.id.send);
        send.setOnClickListener(new CommentSubmitListener(this, et, dialog));
        // A kept draft comes back with the caret at its end and can be sent at once.
        if (!"".equals(replyTo)) {
            et.setText(replyTo);
            et.setSelection(replyTo.length());
            canComment = true;
            send.setBackgroundResource(R.drawable.bg_send_comment2);
        }
        // The watcher is attached after the draft is set, so setText does not trigger it; this is
        // why canComment and the button background are set by hand above.
        et.addTextChangedListener(new CommentTextWatcher(this, send));
        dialog.show();
        // Reopens the gate that ClickListener closed.
        ClickBean.getInstance().setCanClick(true);
    }

    @Override
    public void onBackPressed() {
        // Reopens the gate before leaving so the screen below does not find it closed.
        ClickBean.getInstance().setCanClick(true);
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Linear search that compares comId with each comment's id turned into a string. For example,
     * id 42 matches "42". It returns false for an empty list, and comId must not be null.
     */
    boolean containsComment(String comId, List<Comment> comments) {
        for (Comment c : comments) {
            if (comId.equals(String.valueOf(c.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Message 1 hands displayComments to the adapter and shows the list in place of the loading
     * and empty views.
     */
    static class CommentHandler extends Handler {

        private final WeakReference<CommentActivity> activity;

        CommentHandler(CommentActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommentActivity act = activity.get();
            // Ignores every message once the activity has been collected, and any message whose
            // code is not 1.
            if (act != null && msg.what == 1) {
                act.commentAdapter.setComments(act.displayComments);
                act.commentAdapter.notifyDataSetChanged();
                act.loadingView.setVisibility(View.GONE);
                act.emptyView.setVisibility(View.GONE);
                act.commentListView.setVisibility(View.VISIBLE);
            }
        }
    }
}
