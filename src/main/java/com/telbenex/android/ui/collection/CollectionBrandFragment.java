/*
 * Lists collected brand containers with pull-to-refresh and paging, and handles collect and
 * uncollect requests that arrive as messages in handleMessage. CollectionBrandContainerViewModel
 * supplies the pages and the load-finished signal. CollectViewModel sends collect requests, while
 * uncollect calls BrandApi directly after a confirmation dialog. Collection changes come in as
 * NameCheckedEvent, either from EventBus or applied directly. A checked event sets a row's collect
 * flag, and an unchecked one removes the row.
 */
package com.telbenex.android.ui.collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.api.BrandApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.NameCheckedEvent;
import com.telbenex.android.ui.collection.viewmodel.CollectViewModel;
import com.telbenex.android.ui.collection.viewmodel.CollectionBrandContainerViewModel;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionBrandFragment extends CommonFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.list)
    WrapperRecyclerView mListRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Holds the rows in the order loaded; updateCollectState changes or removes its entries by
     * index.
     */
    private SingleTypeRecyclerAdapter<BrandContainer> mAdapter;

    private CollectionBrandContainerViewModel mViewModel;

    private CollectViewModel mCollectViewModel;

    /**
     * Offset for the next load-more request, set from the last page as its offset plus its limit.
     */
    private int mOffset = 0;

    public static CollectionBrandFragment newInstance() {
        CollectionBrandFragment fragment = new CollectionBrandFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mViewModel = new ViewModelProvider(this).get(CollectionBrandContainerViewModel.class);
        mViewModel.getBrandContainers().observe(getViewLifecycleOwner(), this::onBrandsLoaded);
        mViewModel.getLoadFinished().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        mCollectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);

        initHook();
        initRecyclerView(view);
    }

    private void onLoadingChanged(boolean isLoading) {
        setLoadingState(false);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void onBrandsLoaded(ListWrapper<BrandContainer> listWrapper) {
        // Example: offset 0 and limit 10 give mOffset 10, so the next load-more starts at row 10.
        mOffset = listWrapper.getOffset() + listWrapper.getLimit();
        List<BrandContainer> containers = listWrapper.getList();
        // A page at offset 0 replaces the list, so a refresh never appends to stale rows.
        if (listWrapper.getOffset() == 0) {
            mAdapter.clearData();
        }
        // Load-more is switched off once offset plus limit reaches totalCount. For example, offset
        // 10, limit 10 and total 18 give 20 ≥ 18, so it is switched off.
        if ((listWrapper.getOffset() + listWrapper.getLimit()) >= listWrapper.getTotalCount()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        mAdapter.addAll(containers);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Case 3 collects the BrandContainer carried in msg.obj by its id through
            // CollectViewModel. The list itself is not changed here.
            case 3:
                final BrandContainer brandContainer = (BrandContainer) msg.obj;
                final String containerId = brandContainer.getId();
                mCollectViewModel.collectBrand(containerId);
                break;
            // Case 4 does not uncollect right away. It opens CollectionBrandDialogFragment and
            // leaves the request to the dialog's confirm button.
            case 4:
                //执行取消收藏逻辑
                final BrandContainer selectedBrandContainer = (BrandContainer) msg.obj;

                final CollectionBrandDialogFragment dialog = CollectionBrandDialogFragment.newInstance();
                // The listener is set before show, because the dialog attaches it to the button
                // when its view is created.
                dialog.setConfirmListener(v -> onUncollectConfirmed(dialog, selectedBrandContainer, v));
                dialog.show(getChildFragmentManager());
                break;
            default:
                return super.handleMessage(msg);
        }
        // Handled cases also return the base class's handleMessage result.
        return super.handleMessage(msg);
    }

    /**
     * Dismisses the dialog, sends the cancel request, and updates the list straight away with an
     * unchecked event, without waiting for the server's reply.
     */
    private void onUncollectConfirmed(CollectionBrandDialogFragment dialog, BrandContainer selectedBrandContainer, View v) {
        dialog.dismiss();
        uncollectBrand(selectedBrandContainer.getId());
        updateCollectState(new NameCheckedEvent(selectedBrandContainer.getContainerId(), false));
    }

    // the login check is applied through the annotation
    @LoginRequired
    private void onToCertification() {
        // The loading indicator shown here is cleared by dismissLoading in the observer's
        // onFinish.
        showLoading();
        manageRxCall(ServiceProvider.getDefaultClient().create(UserApi.class).getAuthenticationCode(),
                new ErrorHandlingObserver<JsonObject>() {

                    @Override
                    public void onSuccess(JsonObject result) {
                        onCodeReceived((JsonObject) result);
                    }

                    // Reads the code field of the response as a string and passes it to
                    // openGuidePage.
                    public void onCodeReceived(JsonObject result) {
                        // 打开认证指引页
                        String code = (result).get("code").getAsString();
                        openGuidePage(code);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * If no user is signed in, the method returns and no page opens.
     */
    private void openGuidePage(String code) {
        User user = UserSession2.getInstance().getUser();
        if (user == null) {
            return;
        }

        // The guide URL is the agreement base URL plus a guide path with the user id, the code as
        // parameter c, and fixed source and platform values.
        String url = ServerUrls.getAgreementUrl()
                + "guide/?id="
                + user.getId()
                + "&c="
                + code
                + "&source=ItemDetail&platform=Android";

        Intent intent = new Intent(getContext(), AuthenticationWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    /**
     * Sends the cancel-collection request to BrandApi. On success it posts an unchecked
     * NameCheckedEvent for the id, so every EventBus subscriber can sync its collect state.
     */
    public void uncollectBrand(String containerId) {
        manageRxCall(ServiceProvider.getDefaultClient().create(BrandApi.class).cancelCollectBrandContainer(containerId),
                new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        //同步收藏状态
                        EventBus.getDefault().post(new NameCheckedEvent(containerId, false));
                    }

                    // Nothing needs resetting here, because this call shows no loading indicator.
                    @Override
                    public void onFinish() {

                    }

                });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mViewModel.loadBrandContainers(mOffset);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mViewModel.loadBrandContainers(0);
    }

    private void initRecyclerView(View container) {
        initEmptyView(container);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the fragment's internal handler along with the brand_item row
        // layout.
        mAdapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(), R.layout.brand_item);
        mListRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener2((view, position) -> {
            onBrandClick(view, position);
        });
    }

    private void onBrandClick(View view, int position) {
        BrandContainer brandContainer = mAdapter.getItem(position);
        // A null item is ignored, so nothing is tracked or opened.
        if (brandContainer != null) {
            BrandTracker.showBrandAt(view, brandContainer.getId(), position);
            Intent intent = new Intent(getContext(), BrandPublicActivity.class);
            // The detail screen receives the container's id under the BRAND_CONTAINER_ID key.
            intent.putExtra("BRAND_CONTAINER_ID", brandContainer.getId());
            startActivity(intent);
        }
    }

    private void initEmptyView(View container) {
        View emptyView = container.findViewById(R.id.recycler_empty_view);
        ImageView emptyImageView = container.findViewById(R.id.empty_image_view);
        TextView emptyTextView = container.findViewById(R.id.empty_text_view);
        emptyImageView.setImageResource(R.drawable.img_no_brand);
        emptyTextView.setText(R.string.collection_brand_empty);
        mListRecyclerView.setEmptyView(emptyView);
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, where the adapter updates in
     * updateCollectState have to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(final NameCheckedEvent event) {
        updateCollectState(event);
    }

    /**
     * Finds rows whose getId equals the event's name. For a checked event it sets the collect flag
     * and redraws only that row. For an unchecked event it removes the row at that index.
     */
    private void updateCollectState(NameCheckedEvent event) {
        List<BrandContainer> containers = mAdapter.getData2();
        for (int i = 0; i < containers.size(); i++) {
            BrandContainer container = containers.get(i);
            String containerId = container.getId();
            if (TextUtils.equals(containerId, event.getName())) {
                //是否还移除这个container，如果取消收藏的话
                if (event.isChecked()) {
                    container.setCollect(event.isChecked());
                    mAdapter.notifyItemChanged(i);
                } else {
                    mAdapter.removeAt(i);
                }
            }
        }
    }

    private void initHook() {

    }

    @Override
    protected int getContainerLayout() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected String getModuleName() {
        return "brands";
    }
}
