/*
 * Starts a GIF in a big-picture row on tap. It marks the entity, sizes the drawee view to the
 * picture's ratio, and attaches a Fresco controller that plays the animation. It then swaps the
 * static view for the loading one. The controller listener gets this listener, so it can reach the
 * same holder when the image arrives.
 */
package com.uu.uuzixun.adapter;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.uu.uuzixun.model.news.NewsEntity;

class NewNewsGifClickListener implements View.OnClickListener {
    final NewsAdapterNew adapter;
    final NewsEntity entity;
    final NewsAdapterNew.BigPicHolder holder;

    NewNewsGifClickListener(NewsAdapterNew newsAdapterNew, NewsEntity newsEntity, NewsAdapterNew.BigPicHolder bigPicHolder) {
        holder = bigPicHolder;
        entity = newsEntity;
        adapter = newsAdapterNew;
    }

    @Override
    public void onClick(View view) {
        // Records on the entity that the GIF was opened.
        entity.setGifClick(true);
        // The focus point is set before the new image loads, so cropping centres on
        // adapter.focusCenter.
        holder.content.getHierarchy().setActualImageFocusPoint(adapter.focusCenter);
        if (holder.hideHintIcon.getVisibility() != View.GONE) {
            holder.hideHintIcon.setVisibility(View.GONE);
        }
        // The ratio comes from the entity's own size; for example, 400x300 gives 1.33.
        holder.content.setAspectRatio(((float) entity.getWidth()) / ((float) entity.getHeight()));
        // Auto-play starts the animation as soon as it is decoded, with no separate start call.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(entity.getBigPic())).setAutoPlayAnimations(true);
        ControllerListener controllerListener = new NewNewsGifControllerListener(this);
        AbstractDraweeController controller = builder.setControllerListener(controllerListener).build();
        // Setting a new controller replaces the view's earlier one, so the previous still image
        // gives way to the GIF load.
        holder.content.setController(controller);
        // Swaps the static view for the loading one. The controller listener hides the GIF layout
        // once the final image arrives.
        holder.gifView.setVisibility(View.GONE);
        // progressWheel is shown here and is not hidden anywhere in this listener or in its
        // controller listener.
        holder.progressWheel.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.VISIBLE);
    }
}
