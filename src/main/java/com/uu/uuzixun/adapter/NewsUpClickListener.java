/*
 * Handles the up-vote tap for NewsAdapter rows using Item68Holder. Logged-out users go to
 * LoginActivity. Logged-in users may vote once, tracked by UDState: -1 means unvoted, and this
 * listener sets 0. A fresh vote marks upIcon, raises the up count locally and sends NetUtils.doUp
 * with the adapter's upCallback after setting its id. It then scales upP1 and upIcon together with
 * one animation.
 */
package com.uu.uuzixun.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.news.NewsEntity;

/**
 * 顶的点击监听
 */
class NewsUpClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;
    final NewsAdapter.Item68Holder holder;

    NewsUpClickListener(NewsAdapter adapter, NewsEntity entity, NewsAdapter.Item68Holder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        User user = AccountManager.getInstance(adapter.context).getUser();
        if (user == null) {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
        } else {
            // Once UDState is not -1 the item already has a vote. State 0 gives the already-upped
            // toast, anything else the already-downed one. The return then skips all counting and
            // network work.
            if (entity.getUDState() != -1) {
                if (entity.getUDState() == 0) {
                    Toast.makeText(adapter.context, "您已经顶过了！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(adapter.context, "您已经踩过了！", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            holder.upIcon.setImageResource(R.drawable.up_yes);
            holder.upCount.setTextColor(Color.parseColor("#de0508"));
            entity.setUp(entity.getUp() + 1);
            // The label is updated only while the up count is below 9999. For example, 9998 is
            // stored as 9999 but the old text stays on screen.
            if (entity.getUp() < 9999) {
                holder.upCount.setText(String.valueOf(entity.getUp()));
            }
            entity.setUDState(0);
            adapter.upCallback.setAdid(String.valueOf(entity.getId()));

            NetUtils.doUp(adapter.context, String.valueOf(user.getId()), String.valueOf(entity.getId()),
                    adapter.upCallback);
            Animation scaleAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_anim);
            holder.upP1.setAnimation(scaleAnimation);
            holder.upIcon.setAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new NewsUpAnimationListener(this));
            scaleAnimation.start();
        }

    }
}
