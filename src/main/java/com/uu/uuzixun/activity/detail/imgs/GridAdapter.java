/*
 * Feeds a grid of related image entries, in which cells from position 4 onward show the callback's
 * native ads instead of entries while ads remain. getView fills each cell through a cached holder
 * and records which cell shows each ad. reportExposure later walks the ad list and reports each
 * unexposed ad against its recorded cell. setEntities and setCallback must come before the grid
 * draws.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.voiceads.NativeADDataRef;
import com.uu.uuzixun.R;
import com.uu.uuzixun.model.news.imgdetail.ImgCallback;
import com.uu.uuzixun.model.news.imgdetail.RefEntity;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Context context;
    private List<RefEntity> entities;
    private ImgCallback callback;
    /**
     * Indexed by ad position in the callback's list; holds the cell currently showing that ad, or
     * null.
     */
    private List<View> adViews;

    public void setCallback(ImgCallback callback) {
        this.callback = callback;
    }

    public GridAdapter(Context context) {
        this.context = context;
        adViews=new ArrayList<>();
    }

    public void setEntities(List<RefEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {

        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        // With no entities this returns an empty string; getCount is then zero, so the grid does
        // not normally ask.
        return entities == null ? "" : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the entry's aid as the id, even for cells that display an ad.
        return entities == null ? 0 : entities.get(position).getAid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a cell once and caches its three views in the tag, so recycled cells skip the
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.img_grid_item, null);
            holder = new ViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv);
            holder.title = (TextView) convertView.findViewById(R.id.tv);
            holder.source = (TextView) convertView.findViewById(R.id.source);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled cell no longer shows the ad it was kept for.
        int shownAd = adViews.indexOf(convertView);
        if (shownAd >= 0) {
            adViews.set(shownAd, null);
        }
        // Ads replace entries at positions 4 and up while an ad exists for position minus 4: with
        // 3 ads, positions 4, 5 and 6 show ads and position 7 shows its entry again. The count
        // comes from entities, so ads never add cells.
        if (callback.getAds() != null && callback.getAds().size() > 0 && position >=4&& callback.getAds().size()>(position-4)) {
            NativeADDataRef ad = callback.getAds().get(position-4);
            Uri uri = Uri.parse(ad.getImage());
            holder.image.setImageURI(uri);
            String remark = ad.getAdSourceMark() + "广告";
            holder.source.setText(remark);
            holder.title.setText(ad.getTitle());
            holder.source.setVisibility(View.VISIBLE);
            // Keeps the cell so reportExposure can give ad i the view at index i. Each ad's slot is
            // replaced by its latest cell; slots of ads not drawn yet stay null.
            while (adViews.size() <= position - 4) {
                adViews.add(null);
            }
            adViews.set(position-4,convertView);
        } else {
            RefEntity entity = entities.get(position);
            Uri uri = Uri.parse(entity.getPic());
            holder.image.setImageURI(uri);
            holder.title.setText(entity.getTitle());
            // Hidden again because a recycled ad cell may have left the source label visible.
            holder.source.setVisibility(View.GONE);
        }
        return convertView;
    }

    //进行广告曝光汇报
    public void reportExposure() {
        // Reports only ads not yet exposed that have a recorded cell, so ads never drawn wait for
        // a later call.
        if (callback.getAds() != null && callback.getAds().size() > 0&&adViews!=null&&adViews.size()>0) {
            for (int i = 0; i < callback.getAds().size(); i++) {
                NativeADDataRef ref=callback.getAds().get(i);
                if (!ref.isExposured()) {
                    if(adViews.size()>i&&adViews.get(i)!=null){
                        if(ref.onExposured(adViews.get(i))){
                            Log.e("GridAdapter","曝光成功");
                        }
                    }
                }else{
                    Log.e("GridAdapter","已经曝光了");
                }
            }


        }else{
            // Nothing to report, so it logs the ad and cell counts.
            if(callback.getAds()!=null&&adViews!=null){
                Log.e("GridAdapter",callback.getAds().size()+"   "+adViews.size());
            }
        }
    }

    private static class ViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView source;
    }
}
