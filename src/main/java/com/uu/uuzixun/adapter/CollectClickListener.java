/*
 * Handles a tap on the collect icon of a video ad row in NewsAdapter. A signed-in user's tap
 * toggles the entity's collected flag, and the matching collect or cancel request goes out through
 * one of the adapter's shared callbacks. The icon and the local flag change at once, before the
 * server answers, so the row shows the new state straight away. A scale animation plays on each
 * toggle.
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

class CollectClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;
    final NewsAdapter.VideoAdHolder holder;
    CollectClickListener(NewsAdapter adapter, NewsEntity entity, NewsAdapter.VideoAdHolder holder){
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        User user = AccountManager.getInstance(adapter.context).getUser();
        // With no signed-in user, this branch opens the login screen with a slide transition and
        // leaves the collected state as it was. The cast on the next line needs the adapter's
        // context to be an Activity.
        if(user == null){
            Intent loginIntent = new Intent(this.adapter.context, LoginActivity.class);
            this.adapter.context.startActivity(loginIntent);
            ((Activity)this.adapter.context).overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
        }else if(entity.isHasCol()){
            // The local flag flips first, so a quick second tap takes the opposite branch. The
            // shared cancel callback is given this entity's id just before the request, so it
            // holds the id of the most recent tap.
            entity.setHasCol(false);
            this.adapter.cancelCollectCallback.setAdid(String.valueOf(entity.getId()));
            NetUtils.cancelCollect(this.adapter.context,String.valueOf(user.getId()),String.valueOf(entity.getId()), this.adapter.cancelCollectCallback);
            holder.colIcon.setImageResource(R.drawable.v_col);
            // The same scale animation runs on both branches. It is loaded fresh on each tap and
            // then attached and started on the icon.
            Animation animation = AnimationUtils.loadAnimation(this.adapter.context, R.anim.scale_anim);
            holder.colIcon.setAnimation(animation);
            animation.start();
        }else {
            entity.setHasCol(true);
            this.adapter.collectCallback.setAdid(String.valueOf(entity.getId()));
            NetUtils.doCollect(this.adapter.context, String.valueOf(user.getId()), String.valueOf(entity.getId()), this.adapter.collectCallback);
            holder.colIcon.setImageResource(R.drawable.v_col_yes);
            Animation animation = AnimationUtils.loadAnimation(this.adapter.context,R.anim.scale_anim);
            holder.colIcon.setAnimation(animation);
            animation.start();
        }
    }
}
