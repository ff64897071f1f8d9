/*
 * Shows a share image from the view model and lets the user send the bottom layout to WeChat or
 * the friends circle. The base activity's hooks split the work: initView binds the three click
 * handlers, initDataObserver watches the view model's share bitmap, and loadData asks the view
 * model to build it. The bitmap then arrives through the observer and is set on the image view.
 * When the activity is destroyed, the screen-capture helper's recycle is called.
 */
package com.jallenia.weather.ui.share;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.LiveData;

import com.jallenia.weather.AdBaseActivity;
import com.jallenia.weather.databinding.ActivityShareBinding;
import com.jallenia.weather.util.ScreenCaptureUtil;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ShareActivity extends AdBaseActivity<ShareViewModel, ActivityShareBinding> {
    @Override
    protected int getLayoutId() {
        return com.jallenia.weather.R.layout.activity_share;
    }

    @Override
    protected void initDataObserver() {
        // The share data is cast to LiveData<Bitmap>, so each emitted value is expected to be a
        // Bitmap or null.
        LiveData<Bitmap> o = (LiveData)((ShareViewModel)getMViewModel()).getShareData();
        final class ShareBitmapCallback extends Lambda implements Function1 {
            ShareBitmapCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                // The generic invoke from Function1 casts and forwards to the typed overload, then
                // returns Unit as every Function1 must.
                this.invoke((Bitmap)value);
                return Unit.INSTANCE;
            }

            public final void invoke(Bitmap it) {
                // A recycled bitmap can no longer be drawn
                if (it != null && !it.isRecycled()) {
                    ShareActivity.this.getMDataBinding().ivShareImg.setImageBitmap(it);
                }

            }
        }
        final Function1 onShareBitmap = new ShareBitmapCallback();
        // The observer is bound to this activity's lifecycle, so it only gets updates while the
        // activity is active and is dropped when it is destroyed.
        o.observe(this, new FunctionObserver(onShareBitmap));
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The anonymous listeners keep this reference because inside them this refers to the
        // listener, not the activity.
        final ShareActivity activity = this;
        ((ActivityShareBinding)this.getMDataBinding()).llShareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareViewModel viewModel = (ShareViewModel)activity.getMViewModel();
                ActivityShareBinding binding = (ActivityShareBinding)activity.getMDataBinding();
                RelativeLayout rlBottom = binding.rlBottom;
                // Both share buttons pass the same activity and rlBottom view to the view model
                // and differ only in the target method.
                viewModel.shareWeChat(activity, rlBottom);
            }
        });
        ((ActivityShareBinding)this.getMDataBinding()).llShareFriendsCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareViewModel viewModel = (ShareViewModel)activity.getMViewModel();
                ActivityShareBinding binding = (ActivityShareBinding)activity.getMDataBinding();
                RelativeLayout rlBottom = binding.rlBottom;
                viewModel.shareFriendsCircle(activity, rlBottom);
            }
        });
        ((ActivityShareBinding)this.getMDataBinding()).tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancel just finishes the screen, which reaches onDestroy and its recycle call.
                activity.finish();
            }
        });
    }

    @Override
    protected void loadData() {
        ((ShareViewModel)this.getMViewModel()).getShareBitmap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, once the activity's own teardown is done.
        ScreenCaptureUtil.INSTANCE.recycle();
    }
}
