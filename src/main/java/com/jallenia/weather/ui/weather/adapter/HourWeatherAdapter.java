/*
 * Binds one hourly forecast entry into an item_time_weather row: the time text, a status icon and
 * description both derived from the skycon value by WeatherStatusUtil, and the temperature. How
 * the temperature is formatted depends on build checks from BusinessExtensionKt. One group appends
 * " ℃", the isWhqtqsWeather branch appends "°" and also recolours the row, and all others append
 * "°". In the recolouring branch, the row whose time is "现在" gets a colorPrimary background with
 * white text, and every other row gets a white background with dark text.
 */
package com.jallenia.weather.ui.weather.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.allen.library.shape.ShapeLinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jallenia.base.data.bean.WeatherHomeBean;
import com.jallenia.weather.R;
import com.jallenia.weather.extension.BusinessExtensionKt;
import com.jallenia.weather.util.WeatherStatusUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.allen.library.helper.ShapeBuilder;

/**
 *
 * 小时天气预报
 */
public final class HourWeatherAdapter extends BaseQuickAdapter<WeatherHomeBean.ItemHourBean, BaseViewHolder> {
    public HourWeatherAdapter(List<WeatherHomeBean.ItemHourBean> listData) {
        super(R.layout.item_time_weather,listData);
        Intrinsics.checkNotNullParameter(listData,"listData");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WeatherHomeBean.ItemHourBean itemHourBean) {
        Intrinsics.checkNotNullParameter(baseViewHolder,"holder");
        Intrinsics.checkNotNullParameter(itemHourBean,"item");
        baseViewHolder.setText(R.id.tv_time,itemHourBean.getTime());
        ImageView ivHourWeather = baseViewHolder.getView(R.id.iv_status);
        WeatherStatusUtil weatherStatusUtil = WeatherStatusUtil.INSTANCE;
        // The same skycon value drives both the icon and the status text, so the two always
        // describe the same weather.
        weatherStatusUtil.setIconImageByStatus(ivHourWeather,itemHourBean.getSkycon());
        baseViewHolder.setText(R.id.tv_weather_status, weatherStatusUtil.getWeatherByStatus(itemHourBean.getSkycon())) ;
        // The first matching check wins; for example, a temperature of 25 shows as "25 ℃" here and
        // as "25°" in the two later branches.
        if(BusinessExtensionKt.isMelancholicWeather()||BusinessExtensionKt.isWhxmweather()||BusinessExtensionKt.isHnszmFrecast()||BusinessExtensionKt.isWhctweather()){
            baseViewHolder.setText(R.id.tv_temperature,itemHourBean.getTemperature()+" ℃");
        }else if (BusinessExtensionKt.isWhqtqsWeather()){
            baseViewHolder.setText(R.id.tv_temperature,itemHourBean.getTemperature()+"°");
            // The row background is changed through this layout's ShapeBuilder; solidColor.into
            // applies the updated shape back onto the layout.
            ShapeLinearLayout shapeLinearLayout = baseViewHolder.itemView.findViewById(R.id.ll_time_weather_bg);
            // Both branches set the background and text colours because rows are recycled: a row
            // that once showed "现在" would otherwise keep its highlight when rebound to a later
            // hour.
            if (Intrinsics.areEqual(itemHourBean.getTime(), "现在")){
                ShapeBuilder shapeBuilder = shapeLinearLayout.getShapeBuilder();
                // The builder and setter results are null-checked, so a missing builder just
                // leaves the background unchanged while the text colours are still applied.
                if (shapeBuilder != null){
                    ShapeBuilder solidColor = shapeBuilder.setShapeSolidColor(getContext().getColor(R.color.colorPrimary));
                    if (solidColor != null){
                        solidColor.into(shapeLinearLayout);
                    }
                }
                baseViewHolder.setTextColor(R.id.tv_time, Color.WHITE);
                baseViewHolder.setTextColor(R.id.tv_temperature, Color.WHITE);
            }else{
                ShapeBuilder shapeBuilder = shapeLinearLayout.getShapeBuilder();
                if (shapeBuilder != null){
                    ShapeBuilder solidColor = shapeBuilder.setShapeSolidColor(Color.WHITE);
                    if (solidColor != null){
                        solidColor.into(shapeLinearLayout);
                    }
                }
                baseViewHolder.setTextColor(R.id.tv_time, Color.parseColor("#223160"));
                baseViewHolder.setTextColor(R.id.tv_temperature, Color.parseColor("#223160"));

            }
        } else {
            baseViewHolder.setText(R.id.tv_temperature,itemHourBean.getTemperature()+"°");
        }
    }
}
