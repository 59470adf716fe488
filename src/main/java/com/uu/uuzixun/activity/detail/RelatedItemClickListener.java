package com.uu.uuzixun.activity.detail;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uu.uuzixun.adapter.NativeAdHolder;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

class RelatedItemClickListener implements AdapterView.OnItemClickListener {
    final VideoDetailActivity activity;

    RelatedItemClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ClickBean blocks repeated taps. The lock is released at once for ads, but for a video it
        // stays held and only VideoClickResetTask sets it back.
        if(ClickBean.getInstance().canClick()) {
            ClickBean.getInstance().setCanClick(false);
            if(this.activity.otherVideoItems.get(position) instanceof NativeAdHolder) {
                ((NativeAdHolder)this.activity.otherVideoItems.get(position)).getNativeAd().onClicked(view);
                ClickBean.getInstance().setCanClick(true);
            } else {
                JCVideoPlayerStandard.r();
                // The page switches to the tapped video in place instead of opening a new
                // activity.
                this.activity.newsEntity = (NewsEntity)this.activity.otherVideoItems.get(position);
                this.activity.videoPlayer.a(this.activity.newsEntity.getVideoUrl(), 0, "");
                this.activity.videoPlayer.setTime(this.activity.newsEntity.getDuration());
                ImageLoader.getInstance().displayImage(this.activity.newsEntity.getPic(), this.activity.videoPlayer.ah, Constants.getListLargeOptiong());
                this.activity.titleView.setText(this.activity.newsEntity.getTitle());
                this.activity.ghNameView.setText(this.activity.newsEntity.getFrom());
                // A null or empty source picture hides the avatar; a later video with one shows it
                // again.
                if(!"".equals(this.activity.newsEntity.getFromPic()) && this.activity.newsEntity.getFromPic() != null) {
                    this.activity.ghAvatar.setImageURI(Uri.parse(this.activity.newsEntity.getFromPic()));
                    this.activity.ghAvatar.setVisibility(View.VISIBLE);
                } else {
                    this.activity.ghAvatar.setVisibility(View.GONE);
                }

                this.activity.msgNumView.setText(String.valueOf(this.activity.newsEntity.getCommentCount()));
                this.activity.scrollView.scrollTo(0, 0);
                // Clearing pageCursor before loadData makes comment paging start from the first
                // page for the new video.
                this.activity.pageCursor = "";
                this.activity.loadData();
            }
        }

    }
}
