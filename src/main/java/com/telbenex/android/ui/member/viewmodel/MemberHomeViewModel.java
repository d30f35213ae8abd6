/*
 * Builds the member home feed from banners, config entries and a paged high-commission list.
 * loadHomePage zips the banner and config requests, each falling back to an empty value on error,
 * into one list that starts with a banner entry. It then appends the page of listHighCommission
 * found at nextOffset. loadInformation fetches just the next page and publishes it alone. Both
 * read and advance the shared nextOffset and hasMore, and in onFinally they publish hasMore, with
 * loadingState true after the home load and false after a more load.
 */
package com.telbenex.android.ui.member.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonArray;
import com.telbenex.android.api.MemberApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.information.InformationWrapper;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.common.entity.member.MemberConfig;
import com.telbenex.android.common.entity.member.MemberTitle;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberHomeViewModel extends BaseViewModel {

    private MutableLiveData<List<HomeMemberMultipleEntry>> homeList = new MutableLiveData<>();
    private MutableLiveData<List<HomeMemberMultipleEntry>> informationList = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasMoreState = new MutableLiveData<>();
    /**
     * Offset of the next high-commission page. It starts at 0, advances by 10 only while more
     * pages remain, and can be reset through setNextOffset.
     */
    private int nextOffset;
    private boolean hasMore = false;

    public MutableLiveData<List<HomeMemberMultipleEntry>> getHomeList() {
        return homeList;
    }

    public MutableLiveData<List<HomeMemberMultipleEntry>> getInformationList() {
        return informationList;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public MutableLiveData<Boolean> getHasMoreState() {
        return hasMoreState;
    }

    public void setNextOffset(int next) {
        this.nextOffset = next;
    }

    /**
     * 加载会员首页：轮播、配置以及高佣列表第一页
     */
    public void loadHomePage() {
        MemberApi memberShareApi = ApiServiceProvider.getService().create(MemberApi.class);
        Map<Integer, Integer> params = new HashMap<>();
        params.put(3, 3);
        // zip waits for both the banner and config results before merging, so one slow request
        // delays the whole first screen.
        addSubscription(Flowable.zip(
                memberShareApi.listBanners()
                        .onErrorReturn(MemberHomeViewModel::fallbackEmptyList),
                memberShareApi.getDetailWithShareGuide(params)
                        .onErrorReturn(MemberHomeViewModel::fallbackConfig),
                MemberHomeViewModel::mergeHomeData)
                .flatMap(bannerList -> loadRecommendPage(memberShareApi, (List) bannerList)),
                new ApiSubscriber<List<HomeMemberMultipleEntry>>() {
                    @Override
                    public void onSuccess(List<HomeMemberMultipleEntry> homeMemberMultipleEntries) {
                        homeList.setValue(homeMemberMultipleEntries);
                    }

                    @Override
                    public void onFinally() {
                        loadingState.setValue(true);
                        hasMoreState.setValue(hasMore);
                    }
                });
    }

    private static List fallbackEmptyList(Throwable it) throws Exception {
        return new ArrayList<>();
    }

    private static JsonArray fallbackConfig(Throwable it) throws Exception {
        return new JsonArray();
    }

    /**
     * Always puts the banner entry (type -1) first, with an empty list when there are no banners,
     * so list index 0 is stable for the view. Parsed config entries follow it.
     */
    private static List mergeHomeData(List bannerList, JsonArray array) throws Exception {
        List list = new ArrayList();
        if (bannerList != null && bannerList.size() > 0) {
            list.add(new HomeMemberMultipleEntry(-1, bannerList));
        } else {
            list.add(new HomeMemberMultipleEntry(-1, new ArrayList()));
        }
        list.addAll(MemberConfig.parseConfigArray(array));
        return list;
    }

    /**
     * Requests 10 items from nextOffset. A failed request becomes an empty ListWrapper so the
     * banner and config entries are still published.
     */
    private Publisher loadRecommendPage(MemberApi memberShareApi, List bannerList) throws Exception {
        return memberShareApi.listHighCommission(nextOffset, 10)
                .onErrorReturn(it -> new ListWrapper())
                .map(listWrapper -> appendPage(bannerList, (ListWrapper) listWrapper));
    }

    private List appendPage(List list, ListWrapper listWrapper) throws Exception {
        List<HomeMemberMultipleEntry> moreInformations = HomeMemberMultipleEntry.covertInformationData(listWrapper.getList(),
                listWrapper.getOffset());
        // Checked before nextOffset is advanced below, so the title row (type -2) is only added in
        // front of the first page.
        if (nextOffset == 0) {
            MemberTitle memberTitle = new MemberTitle();
            memberTitle.setName("高佣专区");
            memberTitle.setType(0);
            memberTitle.setShowText(true);
            moreInformations.add(0, new HomeMemberMultipleEntry(-2, memberTitle));
        }
        // With offset 0 and total 25: 10 < 25, so hasMore is true and nextOffset becomes 10. Then
        // 20 follows. At offset 20, 30 >= 25, so hasMore is false and nextOffset stays 20.
        if (listWrapper.getOffset() + 10 >= listWrapper.getTotal()) {
            hasMore = false;
        } else {
            hasMore = true;
            nextOffset = listWrapper.getOffset() + 10;
        }
        list.addAll(moreInformations);
        return list;
    }

    /**
     * 加载文章列表
     */
    public void loadInformation() {
        MemberApi memberShareApi = ApiServiceProvider.getService().create(MemberApi.class);
        // Unlike the home load there is no fallback here, and no title row is added.
        addSubscription(memberShareApi.listHighCommission(nextOffset, 10), new ApiSubscriber<ListWrapper<InformationWrapper>>() {
            @Override
            public void onSuccess(ListWrapper<InformationWrapper> listWrapper) {
                List<HomeMemberMultipleEntry> moreInformations = HomeMemberMultipleEntry.covertInformationData(listWrapper.getList(),
                        listWrapper.getOffset());
                if (listWrapper.getOffset() + 10 >= listWrapper.getTotal()) {
                    hasMore = false;
                } else {
                    hasMore = true;
                    nextOffset = listWrapper.getOffset() + 10;
                }
                // Publishes only the new page rather than the whole feed, so the observer has to
                // append it to the existing list.
                informationList.setValue(moreInformations);
            }

            @Override
            public void onFinally() {
                loadingState.setValue(false);
                hasMoreState.setValue(hasMore);
            }
        });
    }
}
