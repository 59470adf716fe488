package com.uu.uuzixun.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;

/**
 * Handles the answer to a comment delete request. The row removal has already started in
 * CommentDeleteListener, so this only shows the success toast, or the server error toast
 * when the request fails.
 */
class DeleteCommentCallback extends StringCallback {
    final MyCommentAdapter adapter;
    final Context context;

    DeleteCommentCallback(MyCommentAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        onDeleteResponse(response);
    }

    public void onDeleteResponse(String response) {
        if (Constants.DEBUG)
            Log.e("MyCommentAdapter", "del:" + response);
        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
        Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
    }
}
