/*
 * Handles a tap on a joke item's like button in the news list, mirroring the dislike handler. A
 * logged-out user goes to login with a slide transition. A user who already voted gets a toast
 * naming the earlier vote: state 0 is a like, and any other value apart from -1 a dislike.
 * Otherwise the icon, colour and count update at once, the state becomes 0, and the request goes
 * out while a scale animation plays.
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

//点赞
class NewsUpListener implements OnClickListener {
    final NewsAdapter adapter;
    final NewsEntity entity;
    final NewsAdapter.JokeHolder holder;

    NewsUpListener(NewsAdapter adapter, NewsEntity entity, NewsAdapter.JokeHolder holder) {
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
            // Any state other than -1 blocks a second vote of either kind, so a user who disliked
            // cannot switch to a like.
            if (entity.getUDState() != -1) {
                if (entity.getUDState() == 0) {
                    Toast.makeText(adapter.context,
                            "您已经顶过了！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(adapter.context,
                            "您已经踩过了！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The red icon and text colour show the like before the server replies.
                holder.upIcon.setImageResource(R.drawable.up_yes);
                holder.upCount.setTextColor(Color.parseColor("#de0508"));
                entity.setUp(entity.getUp() + 1);
                // The label changes only while the new count is below 9999; 9998 + 1 = 9999 fails
                // the check, so the label still shows 9998.
                if (entity.getUp() < 9999) {
                    holder.upCount.setText(String.valueOf(entity.getUp()));
                }
                entity.setUDState(0);
                // The id is stored on the shared upCallback before the request goes out, so the
                // callback holds the id of the latest like sent.
                adapter.upCallback.setAdid(String.valueOf(entity.getId()));
                // Arguments go user id first, then item id, the reverse of the doDown call in the
                // dislike handler.
                NetUtils.doUp(adapter.context,
                        String.valueOf(user.getId()),
                        String.valueOf(entity.getId()),
                        adapter.upCallback);
                //给图标加扩散
                Animation anim = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_anim);
                holder.upP1.setAnimation(anim);
                holder.upIcon.setAnimation(anim);
                // The same animation object drives the spread view and the icon; its listener is
                // given this listener so it can reach the adapter, entity and holder.
                anim.setAnimationListener(new JokeUpAnimationListener(this));
                anim.start();
            }
        }
    }
}
