package com.jallenia.base.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.jallenia.base.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Base of the app's activities: inflates the layout of {@link #getLayoutId()} through its binding,
 * creates the view model named by the type argument VM, registers on EventBus when
 * {@link #regEvent()} says so, then runs initVar, initView, initDataObserver and loadData.
 * Coroutines started with launch {} end with the activity.
 */
public abstract class BaseActivity<VM extends BaseViewModel<?>, DB extends ViewDataBinding>
        extends AppCompatActivity implements CoroutineScope {

    protected VM mViewModel;
    protected DB mDataBinding;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The day (yyyyMMdd) the screen was last resumed on, for screens that refresh when the day has
     * changed; it starts as the day the screen opens, which loads its data itself.
     */
    private String lastResumeDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initDataObserver();

    protected void initVar() {
    }

    protected void loadData() {
    }

    public boolean regEvent() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVar();
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        mDataBinding.setLifecycleOwner(this);
        mViewModel = new ViewModelProvider(this).get(ViewModelTypes.<VM>of(getClass()));
        if (regEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initDataObserver();
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return LifecycleOwnerKt.getLifecycleScope(this).getCoroutineContext();
    }

    @Nullable
    public <T extends View> T fv(int id) {
        return findViewById(id);
    }

    public void showToast(String message) {
        ToastUtil.INSTANCE.showShort(message);
    }

    public VM getMViewModel() {
        return mViewModel;
    }

    public DB getMDataBinding() {
        return mDataBinding;
    }

    public Handler getMHandler() {
        return mHandler;
    }

    public String getLastResumeDate() {
        return lastResumeDate;
    }

    public void setLastResumeDate(String lastResumeDate) {
        this.lastResumeDate = lastResumeDate;
    }
}
