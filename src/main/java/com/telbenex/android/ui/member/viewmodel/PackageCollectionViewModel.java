package com.telbenex.android.ui.member.viewmodel;

import androidx.lifecycle.MutableLiveData;

/**
 * The package collection list screen's view model: pages of package collections, and whether
 * another page can be loaded.
 */
public class PackageCollectionViewModel extends MemberPackageViewModel {

    public MutableLiveData<Boolean> getLoadState() {
        return getHasMoreState();
    }

    public void loadMore() {
        loadPackages();
    }
}
