/*
 * Handles the down-vote tap for NewsAdapter rows using Item68Holder. Logged-out users are sent to
 * LoginActivity. Logged-in users get one vote per item, guarded by UDState, which stays -1 until a
 * vote and becomes 0 after an up-vote or 1 after this down-vote. A fresh vote raises the count
 * locally, marks the icon and posts NetUtils.doDown with the adapter's shared downCallback after
 * setting its id. It then runs one scale animation on downP1 and the icon together.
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

class NewsDownClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;
    final NewsAdapter.Item68Holder holder;

    NewsDownClickListener(NewsAdapter adapter, NewsEntity entity, NewsAdapter.Item68Holder holder) {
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
            // A recorded vote blocks a second one. State 0 toasts the already-upped message, any
            // other value the already-downed one, and no request is made.
            if(entity.getUDState() != -1) {
                if(entity.getUDState() != -1) {
                    if(entity.getUDState() == 0) {
                        Toast.makeText(adapter.context, "您已经顶过了！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(adapter.context, "您已经踩过了！", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                holder.downIcon.setImageResource(R.drawable.down_yes);
                holder.downCount.setTextColor(Color.parseColor("#de0508"));
                entity.setDown(entity.getDown() + 1);
                // The count text is rewritten only below 9999. For example, 120 goes to 121 on
                // screen, while 9998 becomes 9999 in the entity but the label stays unchanged.
                if (entity.getDown() < 9999) {
                    holder.downCount.setText(String.valueOf(entity.getDown()));
                }
                entity.setUDState(1);
                adapter.downCallback.setAdid(String.valueOf(entity.getId()));
                NetUtils.doDown(adapter.context, String.valueOf(entity.getId()), String.valueOf(user.getId()),
                        adapter.downCallback);
                Animation scaleAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_anim);
                holder.downP1.setAnimation(scaleAnimation);
                holder.downIcon.setAnimation(scaleAnimation);
                // The listener makes downP1 visible for the animation's run and invisible
                // afterwards.
                scaleAnimation.setAnimationListener(new NewsDownAnimationListener(this));
                scaleAnimation.start();
            }
        }
    }
}
