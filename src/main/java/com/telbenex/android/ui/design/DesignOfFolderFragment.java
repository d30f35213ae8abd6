/*
 * Shows one folder's designs as a paged list with pull-to-refresh and load-more, backed by
 * HomeDesignViewModel. The view model's LiveData results feed showDesigns, and its loading flag
 * ends the refresh indicators. The folder id comes from the arguments built by newInstance and is
 * read in onPreLoad before any fetch, while offset tracks where the next page starts. Tapping an
 * item opens its detail, and a handler message carrying a Design opens an action sheet to delete
 * or share it. A delete calls the API, removes the row and posts a TokenEvent so other subscribers
 * drop the same design.
 */
package com.telbenex.android.ui.design;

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

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.api.DesignApi;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.ActionSheetDialog;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.TokenEvent;
import com.telbenex.android.ui.design.viewmodel.HomeDesignViewModel;
import com.telbenex.android.ui.dialog.DesignShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DesignOfFolderFragment extends LazyFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.list)
    WrapperRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initView; showDesigns returns early while it is still null.
     */
    private SingleTypeRecyclerAdapter<Design> adapter;
    private HomeDesignViewModel viewModel;
    private String folderId;
    /**
     * Start of the next page, set by showDesigns to the last response's offset plus limit.
     */
    private int offset = 0;
    /**
     * The design the action sheet was opened for; the delete and share paths read it afterwards.
     */
    private Design currentDesign;

    private DesignShareDialog shareDialog;


    /**
     * The folder id travels in the fragment arguments, which Android restores when it recreates
     * the fragment.
     */
    public static DesignOfFolderFragment newInstance(String folderId) {
        Bundle arg = new Bundle();
        arg.putString("FOLDER_ID", folderId);
        DesignOfFolderFragment fragment = new DesignOfFolderFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void onPreLoad() {
        if (getArguments() == null) {
            // With no arguments the folder id is empty, the same id HomeDesignFragment gives its
            // all-designs child.
            folderId = "";
        } else {
            folderId = getArguments().getString("FOLDER_ID", "");
        }
    }

    @Override
    protected void initView(View view) {
        initEmptyView(view);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(), R.layout.design_my_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener2((view1, position) -> {
            openDesignDetail(view1, position);
        });

        KeywordTracker.trackMobileShow(getRouterName(), "designs");
    }

    @Override
    protected void onPostCreate() {
        // Scoped to this fragment, so each folder fragment gets its own view model and list.
        viewModel = new ViewModelProvider(this).get(HomeDesignViewModel.class);
        viewModel.getDesigns().observe(this, wrapper -> {
            showDesigns(wrapper);
        });

        viewModel.getLoading().observe(this, loading -> {
            // Every emission, true or false, goes to finishLoading, which clears the loading state
            // and stops both the refresh and load-more indicators.
            finishLoading(loading);
        });
    }

    @Override
    protected void loadData() {
        // The first load always starts at offset 0, so showDesigns clears the adapter before
        // adding.
        viewModel.fetchDesigns(0, folderId, "");
    }

    private void openDesignDetail(View view, int position) {
        Intent intent = new Intent(getContext(), DesignDetailActivity.class);
        Design design = adapter.getItem(position);
        // BOARD items open the detail as page type 1 with BOARD_ID, and all others as page type 2
        // with PROJECT_ID; equals is called on getDesignType, so it must not be null.
        if (design.getDesignType().equals("BOARD")) {
            intent.putExtra("PAGE_TYPE", 1);
            intent.putExtra("BOARD_ID", design.getId());
        } else {
            intent.putExtra("PAGE_TYPE", 2);
            intent.putExtra("PROJECT_ID", design.getId());
        }
        startActivity(intent);
    }

    private void initEmptyView(View rootView) {
        View emptyView = rootView.findViewById(R.id.recycler_empty_view);
        ImageView image = (ImageView) rootView.findViewById(R.id.empty_image_view);
        TextView text = (TextView) rootView.findViewById(R.id.empty_text_view);

        image.setImageResource(R.drawable.img_brand_no_board);
        text.setText(R.string.my_design_empty);
        // Hands the empty image and text set up above to the recycler as its empty view.
        mRecyclerView.setEmptyView(emptyView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only while the base class's isCreated flag is set and then clears it, so the
        // refetch happens once; because it fetches from offset, a nonzero offset appends the next
        // page instead of replacing the list.
        if (isCreated && !hidden) {
            viewModel.fetchDesigns(offset, folderId, "");
            isCreated = false;
        }
    }

    private void finishLoading(boolean loading) {
        setLoadingState(false);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a share dialog that is still held when the fragment is destroyed.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    private void showDesigns(ListWrapper<Design> wrapper) {
        if (adapter == null) {
            return;
        }

        // Example: a response with offset 20 and limit 20 sets offset to 40, so the next load-more
        // asks for the page starting at 40.
        offset = wrapper.getOffset() + wrapper.getLimit();
        List<Design> designs = wrapper.getList();
        // Only a first page replaces the list; later pages append to it.
        if (wrapper.getOffset() == 0) {
            adapter.clearData();
        }
        // Example: offset 40, limit 20 and total 45 give 60 >= 45, which turns load-more off,
        // while offset 20 gives 40 < 45 and leaves it on.
        if (wrapper.getOffset() + wrapper.getLimit() >= wrapper.getTotalCount()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        adapter.addAll(designs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected String getRouterName() {
        return "myDesigns";
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.fetchDesigns(offset, folderId, "");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        viewModel.fetchDesigns(0, folderId, "");
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {

            // msg.obj is cast to Design unchecked, so the sender must put one there; every message
            // still reaches super afterwards.
            case 4099:
                currentDesign = (Design)(msg.obj);
                showActionDialog();
                break;
        }

        return super.handleMessage(msg);
    }

    public void showActionDialog() {
        ActionSheetDialog customDialog = new ActionSheetDialog.Builder(getContext(), R.style.ActionSheetDialogStyle)
                .setContentView(R.layout.dialog_title_right_function)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimAmount(1.0f)
                .build();

        // Unpublished designs get no share option, and the divider next to it is hidden too.
        if(currentDesign.isPublish() == false) {
            customDialog.findViewById(R.id.text_share).setVisibility(View.GONE);
            customDialog.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        customDialog.show();

        View view = customDialog.findViewById(R.id.design_dialog_container);
        // Tracking source tags: module and router name
        view.setTag(-16777199, "designs");
        view.setTag(-16777198, "myDesigns");

        // Delete asks for confirmation before dismissing, share dismisses before opening the share
        // dialog, and cancel only dismisses.
        customDialog.findViewById(R.id.text_delete).setOnClickListener(view1 -> onDeleteClicked(customDialog, view1));
        customDialog.findViewById(R.id.text_cancel).setOnClickListener((view1) -> onCancelClicked(customDialog, view1));
        customDialog.findViewById(R.id.text_share).setOnClickListener((view1) -> onShareClicked(customDialog, view1));
    }

    private void onDeleteClicked(ActionSheetDialog dialog, View v) {
        confirmDelete();
        dialog.dismiss();
    }

    private static void onCancelClicked(ActionSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onShareClicked(ActionSheetDialog dialog, View v) {
        dialog.dismiss();
        shareDesign();
    }


    private void confirmDelete() {
        if (currentDesign == null) {
            return;
        }

        // The design is moved to the recycle bin only after the user accepts a confirmation that
        // names it.
        showConfirmDialog(getString(R.string.delete_design_confirm, currentDesign.getName()),
                (v) -> onDeleteConfirmed(v));
    }

    private void onDeleteConfirmed(View v) {
        // The API is chosen by the design's runtime class: a Board goes to moveBoardToRecycle, and
        // any other design goes to moveSubjectToRecycle.
        if(currentDesign instanceof Board) {
            deleteBoard(currentDesign.getId());
        } else {
            deleteProject(currentDesign.getId());
        }
    }

    private void deleteBoard(String id) {
        // showLoading is paired with dismissLoading in the observer's onFinish.
        showLoading();
        manageRxCall(ServiceProvider.getDefaultClient().create(
                DesignApi.class).moveBoardToRecycle(id),
                new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // The row is found by id rather than by position because the list may have
                        // changed while the request was in flight; if the id is missing, index
                        // stays -1 and nothing is removed.
                        int index = -1;
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (TextUtils.equals(adapter.getItem(i).getId(), currentDesign.getId())) {
                                index = i;
                                break;
                            }
                        }

                        if (index >= 0 && index < adapter.getItemCount()) {
                            adapter.removeAt(index);
                        }
                        // Posting the id lets other subscribers, such as sibling folder fragments
                        // listing the same design, remove it too; this fragment has already
                        // dropped its row, so its own handler finds no match.
                        EventBus.getDefault().post(new TokenEvent(currentDesign.getId()));
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    private void deleteProject(String id) {
        showLoading();
        manageRxCall(ServiceProvider.getDefaultClient().create(
                DesignApi.class).moveSubjectToRecycle(id),
                new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Same id-based removal and event as in deleteBoard.
                        int index = -1;
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (TextUtils.equals(adapter.getItem(i).getId(), currentDesign.getId())) {
                                index = i;
                                break;
                            }
                        }

                        if (index >= 0 && index < adapter.getItemCount()) {
                            adapter.removeAt(index);
                        }
                        EventBus.getDefault().post(new TokenEvent(currentDesign.getId()));
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDesignEvent(TokenEvent e) {
        String designId = e.getToken();
        List<Design> designs = adapter.getData2();
        int index = -1;
        for(int i =0; i< designs.size(); i++) {
            if(TextUtils.equals(designId, designs.get(i).getId())) {
                index = i;
                break;
            }
        }

        if(index>=0 && index < designs.size()) {
            adapter.removeAt(index);
        }
    }

    private void shareDesign() {
        if (currentDesign == null) {
            return;
        }

        // The share dialog receives the whole design as JSON together with its type, the UI
        // element name used for tracking and this screen's router name.
        String shareString = new Gson().toJson(currentDesign);

        String subjectType;
        String sourceUIElement;

        // Board instances are shared as BOARD from boardShare and all others as SUBJECT from
        // subjectShare; the type is also written back onto currentDesign.
        if(currentDesign instanceof Board) {
            subjectType = "BOARD";
            sourceUIElement = "boardShare";
            currentDesign.setDesignType(subjectType);
        } else {
            subjectType = "SUBJECT";
            sourceUIElement = "subjectShare";
            currentDesign.setDesignType(subjectType);
        }

        shareDialog = DesignShareDialog.newInstance(shareString, subjectType, sourceUIElement, getRouterName());

        shareDialog.show(getFragmentManager());
    }
}
