/*
 * Lists the user's own comments in my_comment_list_item rows. Each row shows the comment, a
 * collapse-and-expand control for long text, and a panel with the related article's picture and
 * title. Taps on the article panel all go to one shared listener that reads the row's position
 * from a view tag. Each row's delete icon gets its own listener holding that row's view and entry.
 * animateRemove collapses a row over 300 ms and passes the view and entry to
 * CommentDeleteAnimationListener, and listener holds the RemoveListener set by setListener.
 */
package com.uu.uuzixun.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.model.comment.MyCommentEntity;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter {
    Context context;
    boolean editMode = false;
    List<MyCommentEntity> entries;
    /**
     * A DeleteCommentCallback built once in the constructor and shared by the whole adapter.
     */
    StringCallback callback;
    /**
     * One instance serves every row, so it can only tell rows apart through the position tag set
     * in getView.
     */
    private View.OnClickListener itemClickListener;
    RemoveListener listener;

    public MyCommentAdapter(Context context) {
        this.context = context;
        callback = new DeleteCommentCallback(this, context);
        itemClickListener = new CommentItemClickListener(this,context);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }


    /**
     * Stores the reference as given and calls no notifyDataSetChanged; the caller must do that.
     */
    public void setEntries(List<MyCommentEntity> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are not reached without entries.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the entry's aid.
        return entries.get(position).getAid();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyCommentViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_comment_list_item, null);
            holder = new MyCommentViewHolder();
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_good);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.head);
            holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.newsContainer = (RelativeLayout) convertView.findViewById(R.id.ll_news);
            holder.newsIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_news_icon);
            holder.newsTitle = (TextView) convertView.findViewById(R.id.news_title);
            convertView.setTag(holder);
        } else {
            MyCommentViewHolder tagHolder = (MyCommentViewHolder) convertView.getTag();
            // A recycled view whose holder has needsRebuild set is thrown away and inflated again
            // rather than rebound. The flag is not set anywhere in this class.
            if (tagHolder.needsRebuild) {
                convertView = View.inflate(context, R.layout.my_comment_list_item, null);
                holder = new MyCommentViewHolder();
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_good);
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.head);
                holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.newsContainer = (RelativeLayout) convertView.findViewById(R.id.ll_news);
                holder.newsIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_news_icon);
                holder.newsTitle = (TextView) convertView.findViewById(R.id.news_title);
                convertView.setTag(holder);
            } else {
                holder = (MyCommentViewHolder) convertView.getTag();
            }

        }

        MyCommentEntity entry = entries.get(position);
        // Only an exact empty picture string hides the article icon; any other value, null
        // included, shows it.
        if ("".equals(entry.getPic())) {
            holder.newsIcon.setVisibility(View.GONE);
        } else {
            holder.newsIcon.setVisibility(View.VISIBLE);
        }
        holder.avatar.setImageURI(Uri.parse(entry.getIcon()));
        holder.nameView.setText(entry.getUname());
        holder.timeView.setText(entry.getCreated());
        holder.contentView.setText(entry.getContent());
        int[] dis = Device.getScreenWidthAndHeight((Activity) context);
        int width = dis[0] - UiUtils.dip2px(context, 58.5f) - UiUtils.dip2px(context, 37f);
        StaticLayout staticLayout = new StaticLayout(entry.getContent(), holder.contentView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        int lineCount = staticLayout.getLineCount();
        // More than eight measured lines collapses the text to five and shows the more control;
        // eight or fewer shows everything and clears a limit left on a recycled row. Width is the
        // screen width minus 58.5 dp and 37 dp. For example, 1080 - 176 - 111 = 793 px when those
        // convert to 176 and 111 px.
        if (lineCount > 8) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.contentView.setMaxLines(5);
            holder.moreLayout.setOnClickListener(new CommentExpandListener(this,holder));
        } else {
            holder.moreLayout.setVisibility(View.GONE);
            holder.contentView.setMaxLines(Integer.MAX_VALUE);
        }
        holder.newsIcon.setImageURI(Uri.parse(entry.getPic()));
        // The article line falls back to the summary when the title is null or empty.
        holder.newsTitle.setText((entry.getTitle() == null || "".equals(entry.getTitle())) ? entry.getSummary() : entry.getTitle());
        holder.newsContainer.setTag(R.id.tag_ll, position);//get position
        // The delete control is bound to this row's view and entry.
        holder.deleteIcon.setOnClickListener(new CommentDeleteListener(this,convertView,entry));
        holder.newsContainer.setOnClickListener(itemClickListener);
        return convertView;
    }

    /**
     * The given view must be the row to remove, because its measured height is the starting point
     * of the collapse.
     */
    void animateRemove(final View view, final MyCommentEntity entry) {
        startRemoveAnimation(view, new CommentDeleteAnimationListener(this,view,entry));
    }

    private void startRemoveAnimation(View v, Animation.AnimationListener listener) {
        // The collapse starts from the height the view was last measured at, so a view that has
        // never been measured starts from zero.
        int height = v.getMeasuredHeight();
        CollapseAnimation collapseAnimation = new CollapseAnimation(this,v, height);
        // A null listener is allowed, and the collapse then runs with nothing notified at its end.
        if(listener != null) collapseAnimation.setAnimationListener(listener);
        collapseAnimation.setDuration(300);
        v.startAnimation(collapseAnimation);
    }

    static class MyCommentViewHolder {
        ImageView deleteIcon;
        SimpleDraweeView avatar;//头像
        LinearLayout moreLayout;//点击展开评论
        TextView contentView;//评论内容
        TextView nameView;//名字标签
        TextView timeView;//时间标签
        RelativeLayout newsContainer;
        SimpleDraweeView newsIcon;
        TextView newsTitle;
        public boolean needsRebuild;
    }

    public interface RemoveListener {
        void onEmpty();
    }

    public void setListener(RemoveListener listener) {
        this.listener = listener;
    }
}
