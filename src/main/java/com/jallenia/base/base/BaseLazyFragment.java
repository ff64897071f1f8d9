package com.jallenia.base.base;

import androidx.databinding.ViewDataBinding;

/**
 * A {@link BaseFragment} that also loads its data the first time it is shown:
 * {@link #lazyLoadData()} runs on the first resume while not hidden. exitVipShowAd and firstLoad
 * are flags for subclasses that reload their feed ad after VIP ends.
 */
public abstract class BaseLazyFragment<VM extends BaseViewModel<?>, DB extends ViewDataBinding>
        extends BaseFragment<VM, DB> {

    private boolean lazyLoaded = false;
    private boolean exitVipShowAd = false;
    private boolean firstLoad = true;

    public void lazyLoadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLazily();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            loadLazily();
        }
    }

    private void loadLazily() {
        if (!lazyLoaded && !isHidden()) {
            lazyLoaded = true;
            lazyLoadData();
        }
    }

    public boolean isExitVipShowAd() {
        return exitVipShowAd;
    }

    public void setExitVipShowAd(boolean exitVipShowAd) {
        this.exitVipShowAd = exitVipShowAd;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }
}
