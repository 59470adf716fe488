/*
 * Handles a tap on a joke item's dislike button in the news list. A logged-out user goes to login
 * with a slide transition. A user who already voted gets a toast naming the earlier vote, read
 * from the entity's vote state: -1 means no vote, 0 a like, and any other value a dislike.
 * Otherwise the icon, colour and count update at once, the state becomes 1, and the request goes
 * out while a scale animation plays on the icon.
 */
package com.uu.uuzixun.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.news.NewsEntity;

//踩
class NewsDownListener implements OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;
    final NewsAdapter.JokeHolder holder;

    NewsDownListener(NewsAdapter adapter, NewsEntity entity, NewsAdapter.JokeHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        User user = AccountManager.getInstance(adapter.context).getUser();
        if (user == null) {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            // This cast requires adapter.context to be an Activity.
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
        } else {
            // Any state other than -1 blocks a second vote of either kind; only state 0 is
            // reported as a like.
            if (entity.getUDState() != -1) {
                if (entity.getUDState() == 0) {
                    Toast.makeText(adapter.context,
                            "您已经顶过了！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(adapter.context,
                            "您已经踩过了！", Toast.LENGTH_SHORT).show();
                }
            } else {
                holder.downIcon.setImageResource(R.drawable.down_yes);
                holder.downCount.setTextColor(Color.parseColor("#de0508"));
                entity.setDown(entity.getDown() + 1);
                // The label changes only while the new count is below 9999; 9998 + 1 = 9999 fails
                // the check, so the label still shows 9998.
                if (entity.getDown() < 9999)
                    holder.downCount.setText(String.valueOf(entity.getDown()));
                entity.setUDState(1);
                // The id is stored on the shared downCallback before the request goes out, so the
                // callback holds the id of the latest dislike sent.
                adapter.downCallback.setAdid(String.valueOf(entity.getId()));
                // Arguments go item id first, then user id, the reverse of the doUp call in the
                // like handler.
                NetUtils.doDown(adapter.context,
                        String.valueOf(entity.getId()),
                        String.valueOf(user.getId()),
                        adapter.downCallback);
                //给图标加扩散
                Animation anim = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_anim);
                holder.downIcon.setAnimation(anim);
                holder.downP1.setAnimation(anim);
                // JokeDownAnimationListener is given this listener, so it can reach its adapter,
                // entity and holder.
                anim.setAnimationListener(new JokeDownAnimationListener(this));
                anim.start();
            }
        }
    }
}
