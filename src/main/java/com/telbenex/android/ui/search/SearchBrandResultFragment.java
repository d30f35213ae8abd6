/*
 * Lists brands matching a keyword page by page, appends each page to the list and lets the user
 * collect or uncollect a brand. The view model runs the searches and reports pages and completion
 * through observed live data. renderResults advances nextOffset, which onLoadMore passes back to
 * request the next page. A TextEvent restarts the search at offset 0 with the new key, and a
 * NameCheckedEvent updates the collected state of matching rows. Rows talk back through messages
 * on the internal handler, which handleMessage turns into a collect request, a confirmation dialog
 * or an identity check.
 */
package com.telbenex.android.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.ui.recycler.view.CommonQuickAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.NameCheckedEvent;
import com.telbenex.android.event.payload.TextEvent;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.collection.CollectionBrandDialogFragment;
import com.telbenex.android.ui.collection.viewmodel.CollectViewModel;
import com.telbenex.android.ui.search.viewmodel.BrandSearchViewModel;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBrandResultFragment extends BaseSearchFragment implements OnLoadMoreListener {

    @BindView(R.id.list)
    WrapperRecyclerView mListRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.go_top_view)
    ImageView mGoTopIv;

    private CommonQuickAdapter<BrandContainer> brandAdapter;
    private CollectViewModel collectViewModel;

    private BrandSearchViewModel searchViewModel;

    /**
     * Offset for the next load-more request, set from each page as its offset plus its limit.
     */
    private int nextOffset = 0;

    /**
     * The keyword that load-more requests reuse. It is set from the arguments and again whenever
     * the key changes.
     */
    private String searchKey3;

    public static SearchBrandResultFragment newInstance(String searchKey) {

        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);

        SearchBrandResultFragment fragment = new SearchBrandResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_brand_result_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and view models must exist before inflateSearchContainer attaches the
        // adapter to the list.
        loadSearchArguments();
        inflateSearchContainer(view);
    }

    private void renderResults(SearchListWrapper<BrandContainer> searchListWrapper) {
        setLoadingState(false);
        // For example, a page with offset 20 and limit 20 sets nextOffset to 40.
        nextOffset = searchListWrapper.getOffset() + searchListWrapper.getLimit();

        // A first page replaces what the list held instead of being appended to it.
        if (searchListWrapper.getOffset() == 0) {
            brandAdapter.setNewData(null);
        }

        // Load-more stops once offset plus limit reaches the total. Offset 40, limit 20 and total
        // 45 give 60, so no further page is requested. The end-of-list footer is added only when
        // there was at least one result; with none, the empty view shows instead.
        if (searchListWrapper.getOffset() + searchListWrapper.getLimit() >= searchListWrapper.getTotalCount()) {
            mRefreshLayout.setEnableLoadMore(false);
            if(searchListWrapper.getTotalCount() > 0) {
                // Removing the old footer first keeps a single footer if this branch runs again.
                brandAdapter.removeAllFooterView();
                View footerView = LayoutInflater.from(getContext()).inflate(R.layout.common_bottom_view, mListRecyclerView, false);
                brandAdapter.addFooterView(footerView);
            }
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        brandAdapter.addData(searchListWrapper.getList());
    }

    /**
     * Ends both the refresh indicator and the load-more indicator, whatever the outcome.
     */
    private void finishRefresh(boolean isSuccess) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void loadSearchArguments() {
        brandAdapter = new CommonQuickAdapter<>(getContext(), getInternalHandler(), R.layout.brand_item);
        collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        searchViewModel = new ViewModelProvider(this).get(BrandSearchViewModel.class);

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and never update a list that is gone.
        searchViewModel.getBrandResults().observe(getViewLifecycleOwner(), this::renderResults);
        searchViewModel.getFinished().observe(getViewLifecycleOwner(), this::finishRefresh);

        brandAdapter.setOnItemClickListener((adapter, view, position) -> onBrandItemClick(adapter, view, position));

        if (getArguments() != null) {
            searchKey3 = getArguments().getString("searchKey");
            // The first search runs 800 ms later on the internal handler. Without arguments, no
            // search starts until a TextEvent arrives.
            getInternalHandler().postDelayed(this::initData, 800);
        }
    }

    private void initData() {
        searchViewModel.searchBrands(searchKey3, 0);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The adapter is built with this handler, and these codes carry the tapped BrandContainer
        // in obj. Code 3 collects the brand when UserSession2 reports the feature enabled, and
        // otherwise starts the identity check. Code 4 asks for confirmation before uncollecting.
        switch (msg.what) {
            case 3:
                BrandContainer data = (BrandContainer) msg.obj;
                if (UserSession2.getInstance().isFeatureEnabled()) {
                    collectViewModel.collectBrand(data.getId());
                } else {
                    onToCertification();
                }
                break;
            case 4:
                BrandContainer brandContainer = (BrandContainer) msg.obj;

                CollectionBrandDialogFragment fragment = CollectionBrandDialogFragment.
                        newInstance();

                fragment.setConfirmListener(view -> collectFromDialog(fragment, brandContainer, view));
                fragment.show(getFragmentManager());
                break;
            default:
                break;
        }
        // Every message also reaches the superclass, including the two handled here.
        return super.handleMessage(msg);
    }

    private void collectFromDialog(CollectionBrandDialogFragment fragment, BrandContainer brandContainer, View v) {
        // The dialog closes before the uncollect request starts, so it does not stay on screen
        // while the request runs.
        fragment.dismiss();
        collectViewModel.unCollectBrand(brandContainer.getId());
    }

    @LoginRequired
    private void onToCertification() {
        // The loading indicator is dismissed in onFinish, after a success or a failure. On
        // success, the response's "code" string goes to openGuide.
        showLoading();
        // 有登录权限
        manageRxCall(ServiceProvider.getDefaultClient()
                        .create(UserApi.class)
                        .getAuthenticationCode(),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object object) {
                        onGuideResponse((JsonObject) object);
                    }

                    public void onGuideResponse(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        openGuide(code);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                }
        );
    }

    final void openGuide(String code) {
        User user = UserSession2.getInstance().getUser();
        // Without a signed-in user, no page is opened.
        if (user == null) {
            return;
        }
        // The query carries the user's id, the code from the server, a source tag and the
        // platform.
        String url = ServerUrls.getAuthenticationUrl() + "guide/?id=" + user.getId() + "&c=" + code + "&source=ItemDetail&platform=Android";
        Intent intent = new Intent(getContext(), AuthenticationWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void onBrandItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position outside the adapter's data gives null, and that click is ignored.
        BrandContainer data = brandAdapter.getItem(position);
        if (data == null) {
            return;
        }
        // The brand and its position are reported to the tracker, then the brand page opens with
        // the brand id as its extra.
        BrandTracker.showBrandAt(view, data.getId(), position);
        Intent intent = new Intent(getContext(), BrandPublicActivity.class);
        intent.putExtra("BRAND_CONTAINER_ID", data.getId());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUpdateSearchKeyEvent(TextEvent event) {
        setSearchKey(event.getText());
    }

    @Override
    protected void setSearchKey(String searchKey) {
        // Clears the list and footer and re-enables load-more before searching from offset 0, so
        // results for the old key never mix with the new ones.
        super.setSearchKey(searchKey);
        setLoadingState(true);
        mRefreshLayout.setEnableLoadMore(true);
        searchKey3 = searchKey;
        brandAdapter.setNewData(null);
        brandAdapter.removeAllFooterView();
        searchViewModel.searchBrands(searchKey, 0);
    }

    private void inflateSearchContainer(View rootView) {
        initEmptyView(rootView);
        // Pull-to-refresh is off, so only load-more at the bottom requests data.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mListRecyclerView.setLayoutManager(layoutManager);
        mListRecyclerView.setAdapter(brandAdapter);
        mListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down past the first row fades the go-top button in. Scrolling up, or a
                // zero offset, with the first row visible fades it out. Checking the current
                // visibility first avoids restarting the same animation on every scroll event.
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    if (firstItem >= 1 && mGoTopIv.getVisibility() != View.VISIBLE) {
                        animateGoTopButton(View.VISIBLE);
                    }
                } else {
                    if (firstItem < 1 && mGoTopIv.getVisibility() == View.VISIBLE) {
                        animateGoTopButton(View.GONE);
                    }
                }
            }
        });
    }

    private void initEmptyView(View rootView) {
        View emptyView = rootView.findViewById(R.id.recycler_empty_view);
        ImageView imageView = rootView.findViewById(R.id.empty_image_view);
        TextView textView = rootView.findViewById(R.id.empty_text_view);

        imageView.setImageResource(R.drawable.img_no_search_results);
        textView.setText(R.string.search_empty);

        // The empty view appears whenever the adapter holds no rows.
        mListRecyclerView.setEmptyView(emptyView);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page after the last one rendered, using the stored key.
        searchViewModel.searchBrands(searchKey3, nextOffset);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(NameCheckedEvent event) {
        updateCollectState(event);
    }

    private void updateCollectState(NameCheckedEvent event) {
        List<BrandContainer> brandContainerList = brandAdapter.getData();
        // Every row whose brand id equals the event's name takes the new checked state and is
        // redrawn on its own.
        for (int i = 0; i < brandContainerList.size(); i++) {
            BrandContainer brandContainer = brandContainerList.get(i);
            if (TextUtils.equals(brandContainer.getId(), event.getName())) {
                brandContainer.setCollect(event.isChecked());
                brandAdapter.notifyItemChanged(i);
            }
        }
    }

    @OnClick(R.id.go_top_view)
    void onClickToTop(View view) {
        // Stops any running refresh or load-more before scrolling back to the top.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mListRecyclerView.smoothScrollToPosition(0);
    }

    private void animateGoTopButton(int visibilty) {
        // The view is made visible even for the fade-out, so that animation can be seen. It
        // becomes GONE only when the fade-out ends, and both fades take 350 ms.
        mGoTopIv.setVisibility(View.VISIBLE);
        if (visibilty == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 0f, 1f);
            animator.setDuration(350);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 1f, 0f);
            animator.setDuration(350);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mGoTopIv.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    @Override
    protected String getModuleName() {
        return "brands";
    }

    @Override
    protected String getRouterName() {
        return "brandSearch";
    }
}
