/*
 * Feeds a ViewPager2 from a mutable list of Fragment instances, using each fragment's hashCode
 * widened to long as its item id. The constructor and setFragmentList keep the caller's list by
 * reference, and each mutator edits that list and the parallel fragmentHashCodeList together, so
 * containsItem agrees with getItemId. FragmentStateAdapter checks these two methods after a notify
 * call to decide which existing fragments to keep and which to drop. Any change to fragmentList
 * must therefore go through these methods, followed by a notify call, for the pager to show it.
 */
package com.jallenia.weather.ui.weather.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 * HomeFragment页面ViewPage切换Fragment
 */
public final class HomeFragmentPageAdapter extends FragmentStateAdapter {
    /**
     * Not copied: the list passed in is the one that add and delete edit, so changes also show
     * through the caller's reference.
     */
    private List<Fragment> fragmentList;
    /**
     * Ids of the fragments currently in fragmentList; containsItem only checks membership, so the
     * order here does not have to match fragmentList.
     */
    private final List<Long> fragmentHashCodeList;

    public HomeFragmentPageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragmentList) {
        super(fragmentManager,lifecycle);
        Intrinsics.checkNotNullParameter(fragmentManager,"fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle,"lifecycle");
        Intrinsics.checkNotNullParameter(fragmentList,"fragmentList");
        this.fragmentList = fragmentList;
        this.fragmentHashCodeList = new ArrayList<>();
        for (Fragment fragment : fragmentList){
            fragmentHashCodeList.add((long)fragment.hashCode());
        }
    }


    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    @Override
    public boolean containsItem(long itemId) {
        // itemId is autoboxed to Long and compared against the stored Long values; a fragment
        // removed from the adapter reports false here, and the pager drops its state.
        return fragmentHashCodeList.contains(itemId);
    }

    @Override
    public long getItemId(int position) {
        // The int hashCode is widened to long, which matches the values stored as (long) hashCode
        // in fragmentHashCodeList.
        return fragmentList.get(position).hashCode();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the held instance itself rather than building a new fragment, so the same object
        // backs the page each time the pager asks for it.
        return fragmentList.get(position);
    }

    public final void addFragment(Fragment fragment){
        Intrinsics.checkNotNullParameter(fragment,"fragment");
        fragmentList.add(fragment);
        fragmentHashCodeList.add((long)fragment.hashCode());
        // The new fragment sits at the last index, so only that one insertion is signalled.
        notifyItemInserted(fragmentList.size() - 1);
    }

    public final void deleteFragment(Fragment fragment){
        Intrinsics.checkNotNullParameter(fragment,"fragment");
        if (fragmentList.contains(fragment)){
            fragmentList.indexOf(fragment);
            fragmentList.remove(fragment);
            // The (long) cast boxes to Long, so List.remove(Object) drops the id value; without
            // it, remove(int) would treat the hash as an index.
            fragmentHashCodeList.remove((long) fragment.hashCode());
            notifyDataSetChanged();
        }
    }

    /**
     * Fragments that are not present are skipped; one notifyDataSetChanged after the loop
     * refreshes once for the whole batch, even when nothing was removed.
     */
    public final void deleteFragmentList(@NonNull List<? extends Fragment> list){
        Intrinsics.checkNotNullParameter(list,"list");
        Iterator<? extends Fragment> iterator = list.iterator();
        while (iterator.hasNext()){
            Fragment fragment = (Fragment) iterator.next();
            if(fragmentList.contains(fragment)){
                fragmentList.remove(fragment);
                fragmentHashCodeList.remove((long) fragment.hashCode());
            }
        }
        notifyDataSetChanged();
    }

    public final void deleteAllFragment(){
        fragmentList.clear();
        fragmentHashCodeList.clear();
        notifyDataSetChanged();
    }

    public final void replaceFragmentAtZero(Fragment fragment){
        Intrinsics.checkNotNullParameter(fragment,"fragment");
        // On an empty list the new fragment is simply inserted at index 0; otherwise the old first
        // fragment and its id are removed first, so the size stays the same.
        if(fragmentList.size()>0){
            Fragment removed = fragmentList.remove(0);
            fragmentHashCodeList.remove((long) removed.hashCode());
        }
        fragmentList.add(0,fragment);
        fragmentHashCodeList.add(0,(long)fragment.hashCode());
        notifyDataSetChanged();
    }

    /**
     * Empties both lists without any notify call, so the caller must refresh the pager itself.
     */
    public final void clear(){
        fragmentList.clear();
        fragmentHashCodeList.clear();
    }

    /**
     * Rebuilds the id list from the new list before notifying, so containsItem matches the new
     * contents when the pager queries it.
     */
    public final void setFragmentList(List<Fragment> fragmentList){
        Intrinsics.checkNotNullParameter(fragmentList,"fragmentList");
        this.fragmentList = fragmentList;
        fragmentHashCodeList.clear();
        for (Fragment fragment : fragmentList){
            fragmentHashCodeList.add((long)fragment.hashCode());
        }
        notifyDataSetChanged();
    }

    public final List<Fragment> getFragmentList() {
        return this.fragmentList;
    }

    /**
     * Inserts at position i, which must be in 0..size or List.add throws; the id is appended at
     * the end of the id list, where containsItem only checks membership.
     */
    public final void addFragment(Fragment fragment, int i){
        Intrinsics.checkNotNullParameter(fragment,"fragment");
        fragmentList.add(i,fragment);
        fragmentHashCodeList.add((long)fragment.hashCode());
        notifyDataSetChanged();
    }
}
