package com.uu.uuzixun.adapter;

import android.view.View;

import com.uu.uuzixun.activity.home.MainActivity;
import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.lib.util.CommonUtil;
import com.uu.uuzixun.model.localbean.BigPicBean;
import com.uu.uuzixun.model.news.NewsEntity;

class BigPicClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;

    BigPicClickListener(NewsAdapter adapter, NewsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        final float aspectRatio;
        // For non-GIF images, the width-over-content-width quotient is used when that division
        // equals 1 (720 in 720 gives 1.0); otherwise a wider image gets 1. A narrower image gets
        // content width over width (360 in 720 gives 2.0). GIFs simply use width over height.
        if (!entity.getBigPic().contains(".gif")) {
            if (entity.getWidth() >= adapter.screenContentWidth) {
                if(entity.getWidth() / adapter.screenContentWidth == 1) {
                    aspectRatio = ((float) entity.getWidth()) / adapter.screenContentWidth;
                } else {
                    aspectRatio = 1;
                }
            } else {
                aspectRatio = ((float) adapter.screenContentWidth) / entity.getWidth();
            }
        } else {
            aspectRatio = (float) entity.getWidth() / (float) entity.getHeight();
        }
        // 主页通过事件发布处理大图，其他页面直接弹出大图对话框
        if(adapter.context instanceof MainActivity) {
            de.greenrobot.event.EventBus.getDefault().post(new BigPicBean(entity, aspectRatio));
        } else {
            DialogUtil.showBigPicDialog(new BigPicBean(entity, aspectRatio), adapter.context, entity,
                    CommonUtil.getBasePath(adapter.context) + "/uzixun/imgs/");
        }

    }
}
