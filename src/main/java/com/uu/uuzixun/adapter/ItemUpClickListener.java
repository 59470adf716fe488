/*
 * Records an up-vote on a joke-style news row when its up control is tapped. onClick needs a
 * signed-in user from AccountManager and opens LoginActivity when there is none. An entity whose
 * UDState is not -1 already holds a vote, so only a toast is shown. For an item with no vote yet,
 * it turns the count red, increments the local up count, sets UDState to 0, sends NetUtils.doUp
 * with the user and item ids, and plays a scale animation that ItemUpAnimationListener uses to
 * show and then hide upP1.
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

class ItemUpClickListener implements View.OnClickListener {
    final NewsAdapterNew adapter;
    final NewsEntity entity;
    final NewsAdapterNew.JokeHolder holder;

    ItemUpClickListener(NewsAdapterNew newsAdapterNew, NewsEntity newsEntity, NewsAdapterNew.JokeHolder jokeHolder) {
        holder = jokeHolder;
        entity = newsEntity;
        adapter = newsAdapterNew;
    }

    @Override
    public void onClick(View view) {
        User user = AccountManager.getInstance(adapter.context).getUser();
        if (user == null) {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            // The cast after this call requires adapter.context to be an Activity; any other
            // Context throws once LoginActivity has been started.
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
        } else if (entity.getUDState() != -1) {
            // UDState -1 means no vote yet and 0 an up-vote; any other value is reported as a
            // down-vote.
            if (entity.getUDState() == 0) {
                Toast.makeText(adapter.context, "您已经顶过了！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.context, "您已经踩过了！", Toast.LENGTH_SHORT).show();
            }
        } else {
            holder.upIcon.setImageResource(R.drawable.up_yes);
            holder.upCount.setTextColor(Color.parseColor("#de0508"));
            entity.setUp(entity.getUp() + 1);
            // From 9999 upward the label keeps its previous text; for example, 9998 rising to 9999
            // updates only the model.
            if (entity.getUp() < 9999) {
                holder.upCount.setText(String.valueOf(entity.getUp()));
            }
            // Setting UDState before the request makes a repeated tap show the already-voted toast
            // while the request is still pending.
            entity.setUDState(0);
            // upCallback is one object for the whole adapter, so its adid is set to this item's id
            // right before the request.
            adapter.upCallback.setAdid(String.valueOf(entity.getId()));
            NetUtils.doUp(adapter.context, String.valueOf(user.getId()), String.valueOf(entity.getId()), adapter.upCallback);
            Animation loadAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_anim);
            holder.upP1.setAnimation(loadAnimation);
            holder.upIcon.setAnimation(loadAnimation);
            loadAnimation.setAnimationListener(new ItemUpAnimationListener(this));
            loadAnimation.start();
        }
    }
}
