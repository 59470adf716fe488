/*
 * Toggles the collected state of an Item68Holder news row when its collect icon is tapped. A
 * logged-out user is routed to LoginActivity with a slide transition. A logged-in user gets hasCol
 * flipped on the entity immediately, and a collect or cancel-collect request goes through NetUtils
 * with the adapter's matching callback. colIcon then changes image and runs a scale animation.
 */
package com.uu.uuzixun.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.news.NewsEntity;

class NewsCollectClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;
    final NewsAdapter.Item68Holder holder;

    NewsCollectClickListener(NewsAdapter adapter, NewsEntity entity, NewsAdapter.Item68Holder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        User user = AccountManager.getInstance(adapter.context).getUser();
        if (user == null) {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            // The transition call that follows casts adapter.context to Activity, so any other
            // Context type fails there, after the login screen was already launched.
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
        } else {
            // When hasCol is true the item is un-collected and shows v_col; when false it is
            // collected and shows v_col_yes. Local state changes first, without waiting for the
            // reply. The adapter-wide callback is given this entity's id just before the call,
            // since every row shares it.
            if (entity.isHasCol()) {
                entity.setHasCol(false);
                adapter.cancelCollectCallback.setAdid(String.valueOf(entity.getId()));
                NetUtils.cancelCollect(adapter.context, String.valueOf(user.getId()), String.valueOf(entity.getId()),
                        adapter.cancelCollectCallback);
                holder.colIcon.setImageResource(R.drawable.v_col);
                Animation scaleAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_anim);
                holder.colIcon.setAnimation(scaleAnimation);
                scaleAnimation.start();
            } else {
                entity.setHasCol(true);
                adapter.collectCallback.setAdid(String.valueOf(entity.getId()));
                NetUtils.doCollect(adapter.context, String.valueOf(user.getId()), String.valueOf(entity.getId()),
                        adapter.collectCallback);
                holder.colIcon.setImageResource(R.drawable.v_col_yes);
                Animation scaleAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_anim);
                holder.colIcon.setAnimation(scaleAnimation);
                scaleAnimation.start();
            }
        }
    }
}
