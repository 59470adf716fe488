/*
 * Records a down-vote on a big-picture news row when its down control is tapped. onClick needs a
 * signed-in user from AccountManager and opens LoginActivity when there is none. If the entity's
 * UDState is not -1, the item already holds a vote and only a toast is shown. For an item with no
 * vote yet, it marks the count red, increments the local down count, sets UDState to 1, sends
 * NetUtils.doDown, and plays a scale animation whose DownAnimationListener shows and then hides
 * downP1.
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

class DownClickListener implements View.OnClickListener {
    final NewsAdapterNew adapter;
    final NewsEntity entity;
    final NewsAdapterNew.BigPicHolder holder;

    DownClickListener(NewsAdapterNew newsAdapterNew, NewsEntity newsEntity, NewsAdapterNew.BigPicHolder bigPicHolder) {
        holder = bigPicHolder;
        entity = newsEntity;
        adapter = newsAdapterNew;
    }

    @Override
    public void onClick(View view) {
        User user = AccountManager.getInstance(adapter.context).getUser();
        if (user == null) {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            // The cast after this call requires adapter.context to be an Activity; any other
            // Context throws once LoginActivity has already been started.
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
        } else if (entity.getUDState() != -1) {
            if (entity.getUDState() != -1) {
                // State 0 reports an up-vote and any other non-negative state a down-vote.
                if (entity.getUDState() == 0) {
                    Toast.makeText(adapter.context, "您已经顶过了！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(adapter.context, "您已经踩过了！", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            holder.downIcon.setImageResource(R.drawable.down_yes);
            holder.downCount.setTextColor(Color.parseColor("#de0508"));
            entity.setDown(entity.getDown() + 1);
            // Counts of 9999 and above leave the label's previous text in place. For example, a
            // count of 9998 rising to 9999 updates the model but not the visible number.
            if (entity.getDown() < 9999) {
                holder.downCount.setText(String.valueOf(entity.getDown()));
            }
            // UDState is set before the request, so a second tap takes the already-voted toast
            // branch even while the request is still pending.
            entity.setUDState(1);
            // downCallback is shared by the whole adapter, so its adid is set to this item's id
            // right before the request that reports to it.
            adapter.downCallback.setAdid(String.valueOf(entity.getId()));
            NetUtils.doDown(adapter.context, String.valueOf(entity.getId()), String.valueOf(user.getId()), adapter.downCallback);
            Animation loadAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_anim);
            holder.downP1.setAnimation(loadAnimation);
            holder.downIcon.setAnimation(loadAnimation);
            loadAnimation.setAnimationListener(new DownAnimationListener(this));
            loadAnimation.start();
        }
    }
}
