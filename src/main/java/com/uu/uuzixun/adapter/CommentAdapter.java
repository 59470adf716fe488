/*
 * Binds a list of Comment objects to recycled comment_list_item rows showing avatar, name, time,
 * praise count and content. The comment's flag picks a section header: -1 shows none, 0 shows the
 * hot-comments label, and 1 shows the latest-comments label plus a freshly loaded banner ad. Both
 * labels appear only when showLabel is set. Content that measures longer than eight lines is
 * collapsed behind an expand control. Each bind attaches new expand and praise listeners that keep
 * this adapter, the row's holder and the row view, and refreshPraise redraws one row's icon and
 * count from its Comment.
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

public class CommentAdapter extends BaseAdapter {
    Context context;
    private List<Comment> comments;

    StringCallback clickCallback;

    /**
     * Decides whether rows with flag 0 or 1 show their label; with flag 1 it also decides whether
     * a banner is created. When false, those rows hide the label, and flag 1 rows leave the banner
     * container untouched.
     */
    private boolean showLabel = true;

    public CommentAdapter(Context context, boolean showLabel) {
        this.context = context;
        this.showLabel = showLabel;
        clickCallback = new CanClickCallback(this);
    }

    /**
     * This constructor keeps showLabel at true.
     */
    public CommentAdapter(Context context) {
        this.context = context;
        clickCallback = new CanClickCallback(this);
    }

    /**
     * Stores the caller's list reference as given and does not call notifyDataSetChanged, so the
     * caller must do that after setting or changing the list.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position
        // while no list is set.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the comment's aid rather than the position.
        return comments.get(position).getAid();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Standard view holder reuse: a new row looks up its child views once and keeps them in
        // the tag, and a recycled row reads them back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.comment_list_item, null);
            holder = new CommentViewHolder();
            holder.firstLine = (TextView) convertView.findViewById(R.id.tv_p1);
            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.iv_good);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.head);
            holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.tv_good);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.clickArea = convertView.findViewById(R.id.click);
            holder.bannerContainer = (FrameLayout) convertView.findViewById(R.id.fl_banner);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        Comment comment = comments.get(position);

        // Any flag other than -1, 0 or 1 matches no case, so the row keeps whatever label and
        // banner state its recycled view last had.
        switch (comment.getFlag()) {
            case -1:
                if (holder.tagView.getVisibility() == View.VISIBLE)
                    holder.tagView.setVisibility(View.GONE);
                // The banner container and divider are hidden together, so a row recycled from a
                // flag 1 row does not keep its ad.
                if (holder.bannerContainer.getVisibility() == View.VISIBLE) {
                    holder.bannerContainer.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                }
                break;
            case 0:
                if (showLabel) {
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setText("热门评论");
                } else {
                    if (holder.tagView.getVisibility() == View.VISIBLE)
                        holder.tagView.setVisibility(View.GONE);
                }
                if (holder.bannerContainer.getVisibility() == View.VISIBLE) {
                    holder.bannerContainer.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                }
                break;
            // Each bind of a flag 1 row builds and loads a new BannerView with a 30 refresh
            // setting. The view is made visible here only for the label; CommentBannerAdListener
            // receives the holder.
            case 1:
                if (showLabel) {
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setText("最新评论");
                    // The banner constructor needs an Activity, so the adapter's context must be
                    // one.
                    BannerView banner = new BannerView((Activity) context, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
                    banner.setRefresh(30);
                    banner.setADListener(new CommentBannerAdListener(this, holder));
                    // A recycled row drops the banner it held before.
                    holder.bannerContainer.removeAllViews();
                    holder.bannerContainer.addView(banner);

                    banner.loadAD();
                } else {
                    if (holder.tagView.getVisibility() == View.VISIBLE)
                        holder.tagView.setVisibility(View.GONE);
                }
                break;
        }

        Uri uri = Uri.parse(comment.getIcon());
        holder.avatar.setImageURI(uri);
        holder.nameView.setText(comment.getUname());
        holder.timeView.setText(comment.getTimedesc());
        holder.praiseCount.setText(String.valueOf(comment.getPraiseCnt()));
        holder.contentView.setText(comment.getContent());

        int[] dis = Device.getScreenWidthAndHeight((Activity) context);
        // Text width is the screen width minus 58.5 dp and 37 dp of surrounding space. For
        // example, on a 1080 px screen where those convert to 176 and 111 px, the content gets 793
        // px.
        int width = dis[0] - UiUtils.dip2px(context, 58.5f) - UiUtils.dip2px(context, 37f);
        // The line count is measured with a StaticLayout built from the content view's own paint,
        // because the TextView has not been laid out yet when the row is bound.
        StaticLayout staticLayout = new StaticLayout(comment.getContent(), holder.contentView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        int lineCount = staticLayout.getLineCount();
        // More than eight measured lines collapses the text to five with the expand control shown;
        // a 9-line comment shows 5 lines, an 8-line one shows all 8. The else branch resets max
        // lines because a recycled row may still hold the limit of 5.
        if (lineCount > 8) {
            holder.expandLayout.setVisibility(View.VISIBLE);
            holder.contentView.setMaxLines(5);
            holder.expandLayout.setOnClickListener(new CommentMoreClickListener(this, holder));
        } else {
            holder.expandLayout.setVisibility(View.GONE);
            holder.contentView.setMaxLines(Integer.MAX_VALUE);
        }
        // The listener receives the row view and its position, which match the arguments
        // refreshPraise takes.
        View.OnClickListener praiseListener = new CommentPraiseListener(this, comment, holder, convertView, position);

        if (comment.isPraised()) {
            holder.praiseIcon.setImageResource(R.drawable.good_yes);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.good);
        }

        holder.clickArea.setOnClickListener(praiseListener);
        return convertView;
    }

    static class CommentViewHolder {
        TextView firstLine;//评论文字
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
     * Re-reads the comment at position and redraws only the count and icon of the given row. A
     * null view is ignored, and a non-null view must carry a CommentViewHolder tag, as rows built
     * by getView do.
     */
    public void refreshPraise(View view, int position) {

        if (view != null) {
            Comment comment = comments.get(position);
            CommentViewHolder viewHolder = (CommentViewHolder) view.getTag();
            viewHolder.praiseCount.setText(String.valueOf(comment.getPraiseCnt()));
            if (comment.isPraised()) {
                viewHolder.praiseIcon.setImageResource(R.drawable.good_yes);
            } else {
                viewHolder.praiseIcon.setImageResource(R.drawable.good);
            }
        }
    }
}
