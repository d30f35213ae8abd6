package com.telbenex.android.ui.member.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;

import java.util.List;

/**
 * The member home tab's view model: the home list (refresh) and the further pages of the
 * high-commission list (load more), with whether more pages remain.
 */
public class MemberViewModel extends MemberHomeViewModel {

    public MutableLiveData<List<HomeMemberMultipleEntry>> getMemberList() {
        return getHomeList();
    }

    public MutableLiveData<List<HomeMemberMultipleEntry>> getMoreMemberList() {
        return getInformationList();
    }

    /** true when a refresh (the home list) ended, false when a further page ended. */
    public MutableLiveData<Boolean> getRefreshState() {
        return getLoadingState();
    }

    public MutableLiveData<Boolean> getLoadMoreState() {
        return getHasMoreState();
    }

    public void setPage(int page) {
        setNextOffset(page);
    }

    public void refresh() {
        loadHomePage();
    }

    public void loadMore() {
        loadInformation();
    }
}
