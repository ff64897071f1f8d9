/*
 * Shows punch-card entries with a title, a date suffixed with "点亮", and a delete icon that appears
 * only while the adapter is in edit mode. isEdit is adapter-wide state that convert reads, and
 * setEdit triggers a full rebind so each visible row picks up the change.
 */
package com.jallenia.weather.ui.weather.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.jallenia.weather.R;
import com.jallenia.weather.databinding.ItemPunchCardBinding;
import com.jallenia.weather.ui.weather.bean.AddPunchCardBean;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 *
 * 打卡
 */
public final class PunchCardAdapter extends BaseQuickAdapter<AddPunchCardBean, BaseDataBindingHolder<ItemPunchCardBinding>> {
    /**
     * A single flag for all rows; it starts false, so delete icons start hidden.
     */
    private boolean isEdit;
    public PunchCardAdapter() {
        super(R.layout.item_punch_card);
    }

    public final boolean getEdit() {
        return this.isEdit;
    }

    public final void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Rebinds every row, since each row's icon visibility is decided only inside convert.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemPunchCardBinding> baseDataBindingHolder, AddPunchCardBean item) {
        Intrinsics.checkNotNullParameter(baseDataBindingHolder,"holder");
        Intrinsics.checkNotNullParameter(item,"item");
        ItemPunchCardBinding dataBinding = baseDataBindingHolder.getDataBinding();
        // Without a binding, the row is left unbound.
        if (dataBinding != null){
            dataBinding.tvTitle.setText(item.getTitle());
            dataBinding.tvDate.setText(item.getDate()+"点亮");
            // Both branches set visibility because recycled rows keep their previous state; GONE,
            // rather than INVISIBLE, also frees the icon's space.
            if (isEdit){
                View ivItemDelete = dataBinding.ivItemDelete;
                Intrinsics.checkNotNullExpressionValue(ivItemDelete,"ivItemDelete");
                ivItemDelete.setVisibility(View.VISIBLE);
            } else {
                View ivItemDelete = dataBinding.ivItemDelete;
                Intrinsics.checkNotNullExpressionValue(ivItemDelete,"ivItemDelete");
                ivItemDelete.setVisibility(View.GONE);
            }

        }
    }
}
