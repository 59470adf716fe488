/*
 * Opens the article behind one of the user's own comments when its row is tapped. The row's list
 * position is read from a view tag, and the comment entity at that position is copied field by
 * field into a new NewsEntity. The entity's type then picks the detail screen to launch. The
 * shared ClickBean flag blocks repeat launches. The context must be a MyCommentActivity, because
 * its themeChanged field is set before launching.
 */
package com.uu.uuzixun.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.MyCommentActivity;
import com.uu.uuzixun.lib.ActivityUtil;
import com.uu.uuzixun.model.comment.MyCommentEntity;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;

class CommentItemClickListener implements OnClickListener {
    final MyCommentAdapter adapter;
    final Context context;

    CommentItemClickListener(MyCommentAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode)     //编辑模式不进入评论相应的文章
            return;

        // Stops a tap that arrives while the list is null or empty, where get(pos) would throw.
        if (adapter.entries == null || adapter.entries.size() == 0) {
            return;
        }

        // Rows without a position tag are ignored; the tag under R.id.tag_ll must be an Integer,
        // or the unboxing cast below throws.
        if (v.getTag(R.id.tag_ll) == null) {
            return;
        }

        int pos = (Integer) v.getTag(R.id.tag_ll);
        // pos must still be a valid index into entries; List.get throws IndexOutOfBoundsException
        // otherwise.
        MyCommentEntity myCommentEntity = adapter.entries.get(pos);

        // The flag is closed before any launch, so a double tap opens only one screen. Type 5
        // and any type not listed open nothing and reopen the flag at once.
        if (ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            // The detail screens take a NewsEntity, so the comment's article fields, counts and
            // collect and vote state are copied across; docid becomes the id and the numeric aid
            // becomes a string.
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setId(myCommentEntity.getDocid());
            newsEntity.setAid(String.valueOf(myCommentEntity.getAid()));
            newsEntity.setTitle(myCommentEntity.getTitle());
            newsEntity.setShareUrl(myCommentEntity.getShareUrl());
            newsEntity.setPublishTime(myCommentEntity.getPublishTime());
            newsEntity.setFrom(myCommentEntity.getFrom());
            newsEntity.setFromPic(myCommentEntity.getFromPic());
            newsEntity.setVisitCount(myCommentEntity.getVisitCount());
            newsEntity.setCollectCount(myCommentEntity.getCollectCount());
            newsEntity.setType(myCommentEntity.getType());
            newsEntity.setSummary(myCommentEntity.getSummary());
            newsEntity.setPic(myCommentEntity.getPic());
            newsEntity.setVideoUrl(myCommentEntity.getVideoUrl());
            newsEntity.setDuration(myCommentEntity.getDuration());
            newsEntity.setBigPic(myCommentEntity.getBigPic());
            newsEntity.setCutPic(myCommentEntity.getCutPic());
            newsEntity.setWidth(myCommentEntity.getWidth());
            newsEntity.setHeight(myCommentEntity.getHeight());
            newsEntity.setUp(myCommentEntity.getUp());
            newsEntity.setDown(myCommentEntity.getDown());
            newsEntity.setHasCol(myCommentEntity.isHasCol());
            newsEntity.setDownPic(myCommentEntity.getDownloadPic());
            newsEntity.setUDState(myCommentEntity.getUdState());

            // Logs the carried vote and collect state at error level on every tap, with no debug
            // check.
            Log.e("MyCommentAdapter", "udstate:" + myCommentEntity.getUdState()
                    + "  hasCol:" + myCommentEntity.isHasCol()
                    + "  up:" + myCommentEntity.getUp());
            // The cast requires this listener's context to be a MyCommentActivity; afterwards
            // themeChanged is true whether or not it was before.
            if (!((MyCommentActivity) context).themeChanged) {
                ((MyCommentActivity) context).themeChanged = true;
            }
            // Types 0 to 2 share the article screen, and types 6 and 7 differ only in the boolean
            // passed to the joke screen. Any type not listed opens nothing, as type 5, and reopens
            // the click flag.
            switch (newsEntity.getType()) {
                case 0:
                case 1:
                case 2:
                    // Launches cast adapter.context to Activity, while the themeChanged step uses
                    // this listener's own context, so both must be activities.
                    ActivityUtil.startArticleDetailActivity((Activity) adapter.context, newsEntity);
                    break;

                case 3:
                    ActivityUtil.startImgsDetailActivity((Activity) adapter.context, newsEntity);
                    break;

                case 4:
                    ActivityUtil.startVideoDetailActivity((Activity) adapter.context, -1, newsEntity);
                    break;

                case 5:
                default:
                    ClickBean.getInstance().setCanClick(true);
                    break;

                case 6:
                    ActivityUtil.startJokeDetailActivity((Activity) adapter.context, newsEntity, false);
                    break;
                case 7:
                    ActivityUtil.startJokeDetailActivity((Activity) adapter.context, newsEntity, true);
                    break;
                case 8:
                    // Type 8 reuses the image gallery screen of type 3 but adds the "beauty"
                    // string argument.
                    ActivityUtil.startImgsDetailActivity((Activity) adapter.context, newsEntity, "beauty");
                    break;
            }

        }
    }
}
