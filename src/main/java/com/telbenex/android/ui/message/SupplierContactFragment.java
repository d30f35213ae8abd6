/*
 * Shows the user's inquiries as a paged list with pull-to-refresh and load-more, and opens
 * SupplierContactDetailDialog when a row's detail button is tapped. initView wires the refresh
 * layout, the empty view and the adapter, and loadData, onRefresh and onLoadMore all go through
 * loadContacts. The offset field is the shared paging state: onRefresh sets it to 0, each page
 * received moves it forward by LIMIT, and on the last page load-more is turned off instead. The
 * inner adapter renders each row with a status dot, a relative time, a brand name and a demand
 * summary.
 */
package com.telbenex.android.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.api.MessageApi;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.suppliercontact.SupplierContact;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.SupplierContactTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 电子询单
 */
public class SupplierContactFragment extends LazyFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * The page size; it is sent as the request limit and also used to compute the next offset.
     */
    private static final int LIMIT = 20;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.list)
    WrapperRecyclerView mRecyclerView;

    @BindView(R.id.loading_view)
    View mLoadingView;

    /**
     * Offset of the next page to request; 0 means the next response replaces the list instead of
     * extending it.
     */
    private int offset;
    private SupplierContactAdapter adapter;

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read from it.
     */
    public static SupplierContactFragment loadIfVisible() {
        Bundle args = new Bundle();
        SupplierContactFragment fragment = new SupplierContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        initEmptyView(view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list, and rows arrive only through onLoaded.
        adapter = new SupplierContactAdapter(R.layout.message_supplier_contact_item, new ArrayList<>());
        adapter.setOnItemChildClickListener(this::onChildClick);

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Only the detail button is handled; the lambda parameter shadows the field, hence
     * this.adapter; a null item at that position is ignored.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.detail:
                SupplierContact contact = this.adapter.getItem(position);
                if (contact != null) {
                    SupplierContactTracker.trackContactDetailClick(view, contact.getId(), position);
                    showDetail(contact);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected void loadData() {
        loadContacts();
    }

    @Override
    public String getModuleName() {
        return "list";
    }

    @Override
    protected String getRouterName() {
        return "chat";
    }

    /**
     * Styles the layout's shared empty view and registers it with the recycler, which shows it
     * whenever the adapter holds no rows.
     */
    private void initEmptyView(View view) {
        FrameLayout emptyView = (FrameLayout) view.findViewById(R.id.recycler_empty_view);
        emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_color_area));
        emptyView.findViewById(R.id.space).setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) view.findViewById(R.id.empty_image_view);
        TextView textView = (TextView) view.findViewById(R.id.empty_text_view);
        imageView.setImageResource(R.drawable.img_nomessage);
        textView.setText(R.string.empty_no_message);
        mRecyclerView.setEmptyView(emptyView);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadContacts();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offset 0 makes onLoaded clear the list, and load-more is re-enabled because the last
        // page may have turned it off.
        offset = 0;
        refreshLayout.setEnableLoadMore(true);
        loadContacts();
    }

    private void loadContacts() {
        manageRxCall(ServiceProvider.getDefaultClient().create(MessageApi.class)
                .getConsultationList(offset, LIMIT), new ErrorHandlingObserver<ListWrapper<SupplierContact>>() {
            @Override
            public void onSuccess(ListWrapper<SupplierContact> data) {
                onLoaded(data);
            }

            // Hides the first-load spinner and stops both refresh and load-more indicators,
            // whichever one triggered the request.
            @Override
            public void onFinish() {
                if (mLoadingView.getVisibility() == View.VISIBLE) {
                    mLoadingView.setVisibility(View.GONE);
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }

            public void onLoaded(ListWrapper<SupplierContact> data) {
                // mRefreshLayout becomes null when the view binding's unbind() runs, so a response
                // that arrives after the view is gone is dropped.
                if (mRefreshLayout == null || adapter == null) {
                    return;
                }

                if (offset == 0) {
                    adapter.getData().clear();
                }
                mRefreshLayout.finishLoadMore(true);
                mRefreshLayout.finishRefresh();
                // setNewData is used when the list is empty (first page or after refresh); addData
                // appends to it otherwise.
                if (adapter.getData().size() == 0) {
                    adapter.setNewData(data.getList());
                } else {
                    adapter.addData(data.getList());
                }
                // Paging uses the offset echoed by the server: with total 45, offsets go 0 then 20
                // then 40, and at 40 (40 + 20 ≥ 45) load-more is disabled and offset stays at 40.
                if (data.getOffset() + LIMIT >= data.getTotal()) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    offset = data.getOffset() + LIMIT;
                }
            }
        });
    }

    private void showDetail(SupplierContact contact) {
        // The dialog is shown on the child fragment manager, so it belongs to this fragment.
        SupplierContactDetailDialog.newInstance(contact).show(getChildFragmentManager());
    }

    /**
     * Inner adapter; convert delegates each row to bindContact.
     */
    class SupplierContactAdapter extends BaseQuickAdapter<SupplierContact, BaseViewHolder> {

        public SupplierContactAdapter(int layoutResId, @Nullable List<SupplierContact> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SupplierContact item) {
            bindContact(helper, item);
        }

        protected void bindContact(BaseViewHolder holder, SupplierContact contact) {
            // A processing status of exactly 1 gives a green dot and the "processed" label; any
            // other value gives blue and "sent".
            holder.getView(R.id.status_dot).setBackgroundResource(contact.getProcessingStatus() == 1 ?
                    R.drawable.shape_green_dot : R.drawable.shape_blue_dot);
            holder.setText(R.id.status_name, contact.getProcessingStatus() == 1 ? "已处理" : "已发送");
            holder.setText(R.id.send_time, DateUtils.formatRelativeTime(contact.getSubmitTime()));

            // Same brand fallback as the dialog (Chinese name, then English), but a missing brand
            // shows "-" instead of hiding the view.
            String brandName = contact.getBrandContainerZhName();
            if (TextUtils.isEmpty(brandName)) {
                brandName = contact.getBrandContainerEnName();
            }

            if (TextUtils.isEmpty(contact.getSourceBrandContainerId())
                || TextUtils.isEmpty(brandName)) {
                holder.setText(R.id.brand_name, "-");
            } else {
                holder.setText(R.id.brand_name, brandName);
            }

            List<SupplierContact.Demand> demands = contact.getDemands();
            StringBuilder sb = new StringBuilder();
            if (demands != null && demands.size() > 0) {
                for (int i = 0; i < demands.size(); i++) {
                    sb.append(demands.get(i).getName());
                    if (i < demands.size() - 1) {
                        sb.append("，");
                    }
                }
            }

            if (!TextUtils.isEmpty(sb.toString())) {
                holder.setText(R.id.demand_detail, sb.toString());
            } else {
                // The demand text is set to "" explicitly because view holders are reused and
                // would otherwise keep an earlier row's text.
                holder.setText(R.id.demand_detail, "");
            }

            // Registers the detail button so that taps reach onChildClick through the adapter's
            // child-click listener.
            holder.addOnClickListener(R.id.detail);
        }
    }
}
