/*
 * Shows solar terms, binding each row's date text and a cover image chosen by the term's Chinese
 * name. A switch maps the name to one of the ic_solar_term drawables, and Glide loads it into
 * iv_solar_term_cover. If a holder's data binding is null, the row is left unbound.
 */
package com.jallenia.weather.ui.weather.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.jallenia.weather.R;
import com.jallenia.weather.databinding.ItemSolarTermBinding;

public final class SolarTermAdapter extends BaseQuickAdapter<SolarTermModel, BaseDataBindingHolder<ItemSolarTermBinding>> {
    public SolarTermAdapter() {
        super(R.layout.item_solar_term);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemSolarTermBinding> holder, SolarTermModel item) {
        // Integer.valueOf boxes each drawable id, and the result is unboxed into this int before
        // Glide receives it.
        int coverResId;
        ItemSolarTermBinding dataBinding = holder.getDataBinding();
        if (dataBinding != null) {
            dataBinding.tvDate.setText(item.getDate());
            // Switching on a String calls hashCode on it, so a null term throws
            // NullPointerException. The drawable suffixes 1 to 23 follow the yearly order of the
            // terms, from 立春 (1) to 小寒 (23).
            switch (item.getSolarTerm()) {
                case "冬至": // "DongZhi"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term22);
                    break;
                case "处暑": // "ChuShu"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term14);
                    break;
                case "大暑": // "DaShu"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term12);
                    break;
                case "夏至": // "XiaZhi"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term10);
                    break;
                case "大雪": // "DaXue"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term21);
                    break;
                case "小寒": // "XiaoHan"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term23);
                    break;
                case "小暑": // "XiaoShu"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term11);
                    break;
                case "小满": // "XiaoMan"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term8);
                    break;
                case "寒露": // "HanLu"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term17);
                    break;
                case "小雪": // "XiaoXue"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term20);
                    break;
                case "惊蛰": // "JingZhe"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term3);
                    break;
                case "春分": // "ChunFen"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term4);
                    break;
                case "清明": // "QingMing"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term5);
                    break;
                case "白露": // "BaiLu"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term15);
                    break;
                case "秋分": // "QiuFen"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term16);
                    break;
                case "立冬": // "LiDong"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term19);
                    break;
                case "立夏": // "LiXia"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term7);
                    break;
                case "立春": // "LiChun"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term1);
                    break;
                case "立秋": // "LiQiu"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term13);
                    break;
                case "芒种": // "MangZhong"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term9);
                    break;
                case "谷雨": // "GuYu"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term6);
                    break;
                case "雨水": // "YuShui"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term2);
                    break;
                case "霜降": // "ShuangJiang"
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term18);
                    break;
                // Any name not listed above, including 大寒 and any unexpected text, uses
                // ic_solar_term24.
                default:
                    coverResId = Integer.valueOf(R.drawable.ic_solar_term24);
                    break;
            }
            // The cover view is looked up by id from the binding's root rather than through a
            // binding field. If the layout has no such view, no image is loaded.
            ImageView imageView = (ImageView) dataBinding.getRoot().findViewById(R.id.iv_solar_term_cover);
            if (imageView != null) {
                // Glide.with(imageView) ties the request to that view. into() replaces any earlier
                // request on the same view, so a recycled row does not show a stale cover.
                Glide.with(imageView).load(coverResId).into(imageView);
            }
        }
    }
}
