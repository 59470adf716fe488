package com.uu.uuzixun.adapter;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.uu.uuzixun.model.news.NewsEntity;

class GifClickListener implements View.OnClickListener {

    final NewsAdapter adapter;
    final NewsEntity entity;
    final NewsAdapter.Item68Holder holder;

    GifClickListener(NewsAdapter adapter, NewsEntity entity, NewsAdapter.Item68Holder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        entity.setGifClick(true);
        // Centre focus plus the entity's own width/height ratio let the playing GIF keep its
        // shape; for example, 400 by 300 gives about 1.33.
        holder.content.getHierarchy().setActualImageFocusPoint(adapter.centerFocus);
        if (holder.gifIcon.getVisibility() != View.GONE) {
            holder.gifIcon.setVisibility(View.GONE);
        }
        holder.content.setAspectRatio((float) entity.getWidth() / entity.getHeight());
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().
                setUri(Uri.parse(entity.getBigPic())).setAutoPlayAnimations(true);
        controller.setControllerListener(new GifControllerListener(this));
        holder.content.setController(controller.build());
        holder.progressWheel.setVisibility(View.GONE);
        holder.gifFrame.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.VISIBLE);
    }
}
