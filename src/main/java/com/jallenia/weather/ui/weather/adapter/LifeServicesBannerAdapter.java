/*
 * Supplies pages for a banner carousel of life-service cards, each built from a
 * LifeServicesBannerBean. onCreateHolder inflates item_life_services_banner once per holder, and
 * BannerViewHolder caches its four child views. onBindView writes the bean's background image,
 * icon, title and content into those views each time a page is shown. Images are set from integer
 * resource ids with setImageResource, so nothing is loaded asynchronously.
 */
package com.jallenia.weather.ui.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.base.data.bean.LifeServicesBannerBean;
import com.jallenia.weather.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LifeServicesBannerAdapter extends BannerAdapter<LifeServicesBannerBean, LifeServicesBannerAdapter.BannerViewHolder> {

    /**
     * listData is handed to the BannerAdapter base class, which supplies the items passed to
     * onBindView.
     */
    public LifeServicesBannerAdapter(ArrayList<LifeServicesBannerBean> listData) {
        super(listData);
        Intrinsics.checkNotNullParameter(listData,"listData");
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent,"parent");
        // attachToRoot is false because parent only provides layout params and the carousel's
        // RecyclerView adds the view itself; attaching here would make inflate return the parent
        // instead of the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_services_banner,parent,false);
        Intrinsics.checkNotNullExpressionValue(view,"inflate(...)");
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, LifeServicesBannerBean data, int position, int size) {
        Intrinsics.checkNotNullParameter(holder,"holder");
        Intrinsics.checkNotNullParameter(data,"data");
        // Each bind sets all four views, so a recycled holder never keeps content from an earlier
        // page.
        holder.getIvBg().setImageResource(data.getBgImage());
        holder.getIvIcon().setImageResource(data.getIcon());
        holder.getTvTitle().setText(data.getTitle());
        holder.getTvContent().setText(data.getContent());
    }

    /**
     * Inner (non-static) class, so each holder also holds a reference to the enclosing adapter.
     */
    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field shadows ViewHolder.itemView; getItemView and setItemView work only on this
         * field.
         */
        private View itemView;
        private final ImageFilterView ivBg;
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvContent;

        public BannerViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView,"itemView");
            this.itemView = itemView;
            // findViewById runs once here rather than on each bind. The casts require iv_bg to be
            // an ImageFilterView, iv_icon an ImageView and the two text ids TextViews, or a
            // ClassCastException is thrown when the holder is created.
            View bgView = this.itemView.findViewById(R.id.iv_bg);
            Intrinsics.checkNotNullExpressionValue(bgView,"findViewById(...)");
            this.ivBg = (ImageFilterView) bgView;
            View iconView = this.itemView.findViewById(R.id.iv_icon);
            Intrinsics.checkNotNullExpressionValue(iconView,"findViewById(...)");
            this.ivIcon = (ImageView) iconView;
            View titleView = this.itemView.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(titleView,"findViewById(...)");
            this.tvTitle = (TextView) titleView;
            View contentView = this.itemView.findViewById(R.id.tv_content);
            Intrinsics.checkNotNullExpressionValue(contentView,"findViewById(...)");
            this.tvContent = (TextView) contentView;
        }

        public final View getItemView() {
            return this.itemView;
        }

        public final ImageFilterView getIvBg() {
            return this.ivBg;
        }

        public final ImageView getIvIcon() {
            return this.ivIcon;
        }

        public final TextView getTvContent() {
            return this.tvContent;
        }

        public final TextView getTvTitle() {
            return this.tvTitle;
        }

        /**
         * Replaces only this field; the base ViewHolder.itemView and the four cached child views
         * keep pointing at the inflated layout.
         */
        public final void setItemView(@NonNull View view) {
            Intrinsics.checkNotNullParameter(view,"<set-?>");
            this.itemView = view;
        }
    }
}
