/*
 * Provides image pages for a banner carousel from BannerModel entries. onCreateHolder builds a
 * full-size ImageFilterView in code, with no layout file. onBindView loads an image into it with
 * Glide, preferring a local resource id over a URL. The ic_image_loding drawable is shown while
 * loading and when loading fails.
 */
package com.jallenia.weather.ui.weather.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jallenia.base.data.bean.BannerModel;
import com.jallenia.weather.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MyBannerImageAdapter extends BannerAdapter<BannerModel,
        MyBannerImageAdapter.BannerViewHolder> {

    public MyBannerImageAdapter(ArrayList<BannerModel> listData) {
        super(listData);
        Intrinsics.checkNotNullParameter(listData,"listData");
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent,"parent");
        // Created in code; MATCH_PARENT in both directions makes each image fill the banner page,
        // and CENTER_CROP fills it without distortion by cropping the overflow.
        ImageFilterView imageView = new ImageFilterView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerModel data, int position, int size) {
        Intrinsics.checkNotNullParameter(holder,"holder");
        Intrinsics.checkNotNullParameter(data,"data");
        // Built on each bind; these default options apply to every load through this
        // RequestManager: a fitCenter transform, disk caching of both source and transformed
        // images, and ic_image_loding as placeholder and error image.
        RequestManager requestManager=Glide.with(holder.getImageView()).applyDefaultRequestOptions(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_image_loding).placeholder(R.drawable.ic_image_loding));
        Intrinsics.checkNotNullExpressionValue(requestManager,"applyDefaultRequestOptions(...)");
        // A non-zero imgSource wins even when a URL is set; with imgSource 0 and url "" nothing is
        // loaded, and the view keeps whatever it showed before.
        if (data.getImgSource() != 0){
            requestManager.load(data.getImgSource()).into(holder.getImageView());
        }else if (data.getUrl().length() > 0){
            requestManager.load(data.getUrl()).into(holder.getImageView());
        }
    }

    /**
     * Static nested class, so it holds no reference to the adapter.
     */
    public static final class BannerViewHolder extends RecyclerView.ViewHolder{
        private ImageFilterView imageView;

        public BannerViewHolder(ImageFilterView imageView) {
            super(imageView);
            Intrinsics.checkNotNullParameter(imageView,"imageView");
            this.imageView = imageView;
        }

        public final ImageFilterView getImageView() {
            return this.imageView;
        }

        public final void setImageView(ImageFilterView imageFilterView) {
            Intrinsics.checkNotNullParameter(imageFilterView,"<set-?>");
            this.imageView = imageFilterView;
        }
    }


}
