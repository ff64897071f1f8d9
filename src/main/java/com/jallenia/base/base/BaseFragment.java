/*
 * Gives fragments a binding-inflated view, a view model found by ViewModelTypes from the
 * subclass's type arguments, and a coroutine scope tied to the fragment's lifecycle. onCreateView
 * only inflates. onViewCreated then builds the view model, registers on EventBus and runs the
 * hooks, so every hook can use both mDataBinding and mViewModel.
 */
package com.jallenia.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.EventBus;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()} through its binding, creates the
 * view model named by the type argument VM, registers on EventBus when {@link #regEvent()} says
 * so, then runs initVar, initView, initDataObserver and loadData once the view exists.
 */
public abstract class BaseFragment<VM extends BaseViewModel<?>, DB extends ViewDataBinding>
        extends Fragment implements CoroutineScope {

    protected VM mViewModel;
    protected DB mDataBinding;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        mDataBinding.setLifecycleOwner(this);
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the fragment, so a view recreated from the back stack gets the same instance
        // back; with no view model type argument this is a plain BaseViewModel.
        mViewModel = new ViewModelProvider(this).get(ViewModelTypes.<VM>of(getClass()));
        // The check stops a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (regEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Unlike BaseActivity, initVar runs after the view model exists; all four hooks rerun each
        // time the view is recreated.
        initVar();
        initView();
        initDataObserver();
        loadData();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // This is the fragment's lifecycleScope, not the view's, so coroutines keep running after
        // onDestroyView until the fragment itself is destroyed.
        return LifecycleOwnerKt.getLifecycleScope(this).getCoroutineContext();
    }

    @Nullable
    public <T extends View> T fv(int id) {
        return mDataBinding == null ? null : mDataBinding.getRoot().findViewById(id);
    }

    public VM getMViewModel() {
        return mViewModel;
    }

    public DB getMDataBinding() {
        return mDataBinding;
    }
}
