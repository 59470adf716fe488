/*
 * Binds joke comments to comment_list_item rows like CommentAdapter, but with no showLabel switch:
 * flag 0 always shows the hot-comments label, and flag 1 always shows the latest-comments label
 * and loads a banner. An empty list produces one placeholder row from no_comment_listview instead
 * of no rows. A null list produces none. Long content is measured and collapsed the same way. Each
 * bind attaches new expand and praise listeners, and refreshPraise redraws one row's praise icon
 * and count.
 */
package com.uu.uuzixun.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.model.comment.Comment;

import java.util.List;

public class JokeCommentAdapter extends BaseAdapter {
    Context context;
    private List<Comment> comments;
    StringCallback clickCallback;

    public JokeCommentAdapter(Context context) {
        this.context = context;
        clickCallback = new JokeCommentPraiseCallback(this);
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // Null counts as no rows. An empty list counts as one row, so the placeholder telling the
        // user there are no comments gets drawn; any other list counts its size.
        return comments == null ? 0 : (comments.size() == 0 ? 1 : comments.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the placeholder row, because no Comment backs it.
        return (comments == null || comments.size() == 0) ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, because the placeholder row has no comment aid.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reached only when getCount is above zero, so the list is non-null here. An empty list
        // means this call draws the placeholder, which is inflated new each time and given no tag.
        if (comments.size() == 0 || comments == null) {
            convertView = View.inflate(context, R.layout.no_comment_listview, null);
        } else {
            JokeCommentViewHolder holder;
            // The placeholder row carries no holder, so it is not reused for a comment.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(context, R.layout.comment_list_item, null);
                holder = new JokeCommentViewHolder();
                holder.praiseIcon = (ImageView) convertView.findViewById(R.id.iv_good);
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.head);
                holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.praiseCount = (TextView) convertView.findViewById(R.id.tv_good);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.clickArea = convertView.findViewById(R.id.click);
                holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                holder.bannerContainer = (FrameLayout) convertView.findViewById(R.id.fl_banner);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (JokeCommentViewHolder) convertView.getTag();
            }

            Comment comment = comments.get(position);

            // Flag values other than -1, 0 and 1 match no case and leave the recycled row's label
            // and banner state as they were.
            switch (comment.getFlag()) {
                case -1:
                    if (holder.tagView.getVisibility() == View.VISIBLE)
                        holder.tagView.setVisibility(View.GONE);
                    // The banner container and divider are hidden together, so a row recycled from
                    // a flag 1 row drops its ad.
                    if (holder.bannerContainer.getVisibility() == View.VISIBLE) {
                        holder.bannerContainer.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                    }
                    break;
                case 0:
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setText("热门评论");
                    if (holder.bannerContainer.getVisibility() == View.VISIBLE) {
                        holder.bannerContainer.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                    }
                    break;
                // A flag 1 row builds and loads a new BannerView with a 30 refresh setting on
                // every bind. JokeCommentBannerAdListener receives the holder. The cast on the
                // next line needs the context to be an Activity.
                case 1:
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setText("最新评论");
                    BannerView banner = new BannerView((Activity) context, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
                    banner.setRefresh(30);
                    banner.setADListener(new JokeCommentBannerAdListener(this, holder));
                    // A recycled row drops the banner it held before.
                    holder.bannerContainer.removeAllViews();
                    holder.bannerContainer.addView(banner);

                    banner.loadAD();
                    break;
            }

            Uri uri = Uri.parse(comment.getIcon());
            holder.avatar.setImageURI(uri);
            holder.nameView.setText(comment.getUname());
            holder.timeView.setText(comment.getTimedesc());
            holder.praiseCount.setText(String.valueOf(comment.getPraiseCnt()));
            holder.contentView.setText(comment.getContent());

            int[] dis = Device.getScreenWidthAndHeight((Activity) context);
            // Content width is the screen width minus 58.5 dp and 37 dp. For example, with those
            // at 176 and 111 px on a 1080 px screen, the width is 793 px.
            int width = dis[0] - UiUtils.dip2px(context, 58.5f) - UiUtils.dip2px(context, 37f);
            // The TextView is not laid out yet during binding, so a StaticLayout built with its
            // paint measures the line count.
            StaticLayout staticLayout = new StaticLayout(comment.getContent(), holder.contentView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            int lineCount = staticLayout.getLineCount();
            // More than eight lines shows five plus the expand control; eight or fewer shows
            // everything. Resetting max lines clears the limit of 5 a recycled row may still hold.
            if (lineCount > 8) {
                holder.expandLayout.setVisibility(View.VISIBLE);
                holder.contentView.setMaxLines(5);
                holder.expandLayout.setOnClickListener(new JokeCommentExpandListener(this, holder));
            } else {
                holder.expandLayout.setVisibility(View.GONE);
                holder.contentView.setMaxLines(Integer.MAX_VALUE);
            }
            // Unlike CommentAdapter's praise listener, this one gets no holder, only the row view
            // and position that refreshPraise needs.
            View.OnClickListener praiseListener = new JokeCommentPraiseListener(this, comment, convertView, position);

            if (comment.isPraised()) {
                holder.praiseIcon.setImageResource(R.drawable.good_yes);
            } else {
                holder.praiseIcon.setImageResource(R.drawable.good);
            }

            holder.clickArea.setOnClickListener(praiseListener);
        }
        return convertView;
    }

    static class JokeCommentViewHolder {
        SimpleDraweeView avatar;//头像
        TextView nameView;//名字标签
        TextView timeView;//时间标签
        TextView contentView;//评论内容
        ImageView praiseIcon;//点赞icon
        TextView praiseCount;//点赞数
        LinearLayout expandLayout;//点击展开评论
        View clickArea;//评论点赞区域的响应区域
        TextView tagView;
        FrameLayout bannerContainer;
        View divider;
    }

    /**
     * Redraws the praise count and icon of one row from the comment now at position. A null view
     * does nothing. The view must be a comment row whose tag is a JokeCommentViewHolder, not the
     * untagged placeholder.
     */
    public void refreshPraise(View view, int position) {
        if (view != null) {
            Comment comment = comments.get(position);
            JokeCommentViewHolder viewHolder = (JokeCommentViewHolder) view.getTag();
            viewHolder.praiseCount.setText(String.valueOf(comment.getPraiseCnt()));
            if (comment.isPraised()) {
                viewHolder.praiseIcon.setImageResource(R.drawable.good_yes);
            } else {
                viewHolder.praiseIcon.setImageResource(R.drawable.good);
            }
        }
    }
}
