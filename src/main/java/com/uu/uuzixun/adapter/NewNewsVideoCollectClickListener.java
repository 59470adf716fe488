/*
 * Listener bound to one video entity and its row holder. It reads the logged-in user from
 * AccountManager on every click, so logging in later takes effect without rebinding.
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

/**
 * Handles the collect button on a video item: toggles the item's collected flag, swaps the icon at
 * once and sends the matching request.
 */
class NewNewsVideoCollectClickListener implements View.OnClickListener {
    final NewsAdapterNew adapter;
    final NewsEntity entity;
    final NewsAdapterNew.VideoHolder holder;

    NewNewsVideoCollectClickListener(NewsAdapterNew newsAdapterNew, NewsEntity newsEntity, NewsAdapterNew.VideoHolder videoHolder) {
        holder = videoHolder;
        entity = newsEntity;
        adapter = newsAdapterNew;
    }

    @Override
    public void onClick(View view) {
        // With no logged-in user the click only opens the login screen. The cast below requires
        // the adapter's context to be an Activity.
        User user = AccountManager.getInstance(adapter.context).getUser();
        if (user == null) {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            // The login screen opens with a slide transition and no result is awaited, so the
            // collect action is not repeated after the login.
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
        } else if (entity.isHasCol()) {
            // The flag and icon change before the request returns, so the item shows its new state
            // immediately.
            entity.setHasCol(false);
            // The adapter owns this callback and reuses it, so its id is the one from the latest
            // click.
            adapter.cancelCollectCallback.setAdid(String.valueOf(entity.getId()));
            // Both ids are sent as Strings; for example, user 7 and item 42 become "7" and "42".
            NetUtils.cancelCollect(adapter.context, String.valueOf(user.getId()), String.valueOf(entity.getId()), adapter.cancelCollectCallback);
            holder.collectIcon.setImageResource(R.drawable.v_col);
            // A fresh animation is loaded on every click, so quick repeated taps restart the scale
            // effect from the beginning.
            Animation scaleAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_anim);
            holder.collectIcon.setAnimation(scaleAnimation);
            scaleAnimation.start();
        } else {
            entity.setHasCol(true);
            // This mirrors the cancel branch, with the adapter's shared collectCallback taking the
            // id instead.
            adapter.collectCallback.setAdid(String.valueOf(entity.getId()));
            NetUtils.doCollect(adapter.context, String.valueOf(user.getId()), String.valueOf(entity.getId()), adapter.collectCallback);
            holder.collectIcon.setImageResource(R.drawable.v_col_yes);
            Animation scaleAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_anim);
            holder.collectIcon.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }
}
