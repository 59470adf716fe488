/*
 * Opens the big-picture view for a news item after working out a display scale from the picture's
 * width and the adapter's contentWidth. The entity and the scale travel together in a BigPicBean.
 * The bean is either posted on EventBus for MainActivity to handle, or passed straight to
 * DialogUtil along with the local image folder under the base path.
 */
package com.uu.uuzixun.adapter;

import android.view.View;

import com.uu.uuzixun.activity.home.MainActivity;
import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.lib.util.CommonUtil;
import com.uu.uuzixun.model.localbean.BigPicBean;
import com.uu.uuzixun.model.news.NewsEntity;

import de.greenrobot.event.EventBus;

class NewNewsBigPicClickListener implements View.OnClickListener {
    final NewsAdapterNew adapter;
    final NewsEntity entity;

    NewNewsBigPicClickListener(NewsAdapterNew newsAdapterNew, NewsEntity newsEntity) {
        entity = newsEntity;
        adapter = newsAdapterNew;
    }

    @Override
    public void onClick(View view) {
        // The scale factor handed to the big-picture view.
        float scale;
        // The GIF test is a plain substring match on the URL, so any URL that contains ".gif"
        // anywhere takes the aspect-ratio branch.
        if (!entity.getBigPic().contains(".gif")) {
            if (entity.getWidth() >= adapter.contentWidth) {
                // Uses integer division. With contentWidth 720, width 1080 gives 1, so scale = 1.5,
                // while width 1500 gives 2, so scale = 1.0.
                if (entity.getWidth() / adapter.contentWidth == 1) {
                    scale = ((float) entity.getWidth()) / ((float) adapter.contentWidth);
                } else {
                    scale = 1.0f;
                }
            } else {
                // Narrower images scale up; for example, width 360 gives scale = 2.0.
                scale = ((float) adapter.contentWidth) / ((float) entity.getWidth());
            }
        } else {
            // For GIFs scale is the aspect ratio instead; for example, 400x300 gives 1.33.
            scale = ((float) entity.getWidth()) / ((float) entity.getHeight());
        }
        // Inside MainActivity the bean is sent over EventBus; elsewhere the dialog opens directly.
        if (adapter.context instanceof MainActivity) {
            EventBus.getDefault().post(new BigPicBean(entity, scale));
            return;
        }
        // The folder passed is the base path plus "/uzixun/imgs/", ending in a slash.
        DialogUtil.showBigPicDialog(new BigPicBean(entity, scale), adapter.context, entity, CommonUtil.getBasePath(adapter.context) + "/uzixun/imgs/");
    }
}
