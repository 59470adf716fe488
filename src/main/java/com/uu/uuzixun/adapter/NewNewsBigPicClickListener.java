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
        super();
        entity = newsEntity;
        adapter = newsAdapterNew;
    }

    @Override
    public void onClick(View view) {
        // f is the scale factor handed to the big-picture view.
        float f;
        if (!entity.getBigPic().contains(".gif")) {
            if (entity.getWidth() >= adapter.contentWidth) {
                // Uses integer division. With contentWidth 720, width 1080 gives 1, so f = 1.5,
                // while width 1500 gives 2, so f = 1.0.
                if (entity.getWidth() / adapter.contentWidth == 1) {
                    f = ((float) entity.getWidth()) / ((float) adapter.contentWidth);
                } else {
                    f = 1.0f;
                }
            } else {
                // Narrower images scale up; for example, width 360 gives f = 2.0.
                f = ((float) adapter.contentWidth) / ((float) entity.getWidth());
            }
        } else {
            // For GIFs f is the aspect ratio instead; for example, 400x300 gives 1.33.
            f = ((float) entity.getWidth()) / ((float) entity.getHeight());
        }
        // Inside MainActivity the bean is sent over EventBus; elsewhere the dialog opens directly.
        if (adapter.context instanceof MainActivity) {
            EventBus.getDefault().post(new BigPicBean(entity, f));
            return;
        }
        DialogUtil.showBigPicDialog(new BigPicBean(entity, f), adapter.context, entity, CommonUtil.getBasePath(adapter.context) + "/uzixun/imgs/");
    }
}
