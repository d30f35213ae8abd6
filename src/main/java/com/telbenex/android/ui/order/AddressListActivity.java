/*
 * Lists the user's addresses so one can be picked. AddressListViewModel delivers the list through
 * LiveData, and the entry whose id matches the "address_id" extra is marked selected. The adapter
 * holds the shown list, and delete, create and edit change it directly. Creating or editing opens
 * AddressEditActivity with TYPE_CREATE or TYPE_MODIFY as the request code, and the results are
 * merged in onActivityResult. Tapping an item, creating an address, or pressing back each returns
 * an address as JSON with RESULT_OK.
 */
package com.telbenex.android.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.api.AddressApi;
import com.telbenex.android.base.ui.adapter.view.SwipeMenuHelper;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.address.Address;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.OrderTracker;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.order.viewmodel.AddressListViewModel;

import java.util.List;

/**
 * 选择地址
 */
public class AddressListActivity extends BaseShareActivity {

    private AddressListViewModel viewModel;

    @BindView(R.id.address_list)
    WrapperRecyclerView mAddressListRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.title)
    TextView mTitleTextView;
    /**
     * The adapter's items are the source for deletes, edits, the size cap and the back-press
     * selection.
     */
    private SingleTypeRecyclerAdapter<Address> adapter;

    @Override
    protected String getModuleName() {
        return "addressManager";
    }

    @Override
    protected String getRouterName() {
        return "addressManager";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.address_list_activity);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);

        setTitle(R.string.order_address_list);

        initRecyclerView();
        initViewModel();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitleTextView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mTitleTextView.setText(titleId);
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.create_address)
    public void onClickCreate(View v) {
        OrderTracker.createAddress(v);
        Intent intent = new Intent(this, AddressEditActivity.class);
        // No TYPE_KEY extra is passed, so the editor falls back to create mode.
        startActivityForResult(intent, AddressEditActivity.TYPE_CREATE);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        mAddressListRecyclerView.setLayoutManager(layoutManager);
        mAddressListRecyclerView.disableItemAnimations();

        // The helper is created for its side effect on the RecyclerView, and no reference to it is
        // kept.
        new SwipeMenuHelper(this, mAddressListRecyclerView) {
            @Override
            public void onCreateMenu(RecyclerView.ViewHolder viewHolder, List<SwipeMenuItem> menuItems) {
                // The menu has a single delete entry, and its callback receives the item position.
                menuItems.add(new SwipeMenuItem(AddressListActivity.this,
                        getString(R.string.order_address_delete),
                        Color.parseColor("#FF463A"),
                        i -> confirmDelete(i)));
            }

            private void confirmDelete(int position) {
                OrderTracker.deleteAddress(mAddressListRecyclerView);
                // The delete only runs if the confirmation dialog is accepted.
                showConfirmDialog(getString(R.string.order_address_delete_confirm),
                        view -> onConfirmDelete(position, view));
            }

            private void onConfirmDelete(int position, View view) {
                deleteAddress(position);
            }
        };

        // The adapter is given the activity's internal handler, and messages with what 2001 are
        // handled in handleMessage below.
        adapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(),
                R.layout.address_item);
        adapter.setOnItemClickListener2((view, position) -> {
            onItemClick(view, position);
        });
        mAddressListRecyclerView.setAdapter(adapter);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(AddressListViewModel.class);
        // The observer runs onAddressesLoaded for each list the LiveData emits. The loading
        // indicator shown next is dismissed there.
        viewModel.getAddresses().observe(this, wrapper -> {
            onAddressesLoaded(wrapper);
        });

        showLoading();

    }

    private void onAddressesLoaded(ListWrapper<Address> addressListWrapper) {
        dismissLoading();
        // At most one address is marked selected, because the loop stops at the first id match.
        String id = getIntent().getStringExtra("address_id");
        List<Address> list = addressListWrapper.getList();
        if (list == null || list.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        for (Address address : list) {
            if (TextUtils.equals(id, address.getId())) {
                address.setSelected(true);
                break;
            }
        }
        // The loaded items are appended after whatever the adapter already holds.
        adapter.addAll(list);
    }

    private void deleteAddress(int position) {
        showLoading();
        // The position is the one captured when the swipe item was tapped. The item is removed
        // locally only after the server call succeeds.
        Address addr = adapter.getItem(position);
        if (addr != null) {
            manageRxCall(ServiceProvider.getDefaultClient().create(AddressApi.class)
                            .deleteAddress(addr.getId()),
                    new ErrorHandlingObserver<Object>() {

                        @Override
                        public void onSuccess(Object data) {
                            adapter.removeAt(position);
                            // The empty view is shown when the last address is deleted.
                            if (adapter.getItemCount() == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 2001:
                // Message 2001 carries the Address to edit in obj. The address is passed to the
                // editor as JSON in modify mode.
                Address addr = (Address) message.obj;
                //编辑地址
                Intent intent = new Intent(this, AddressEditActivity.class);
                intent.putExtra(AddressEditActivity.TYPE_KEY, AddressEditActivity.TYPE_MODIFY);

                intent.putExtra(AddressEditActivity.ADDRESS_KEY, new Gson().toJson(addr));
                startActivityForResult(intent, AddressEditActivity.TYPE_MODIFY);
                break;
        }
        // The message still goes on to the base handler after the switch.
        return super.handleMessage(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code tells create results (0) from edit results (1). Results other than
        // RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AddressEditActivity.TYPE_CREATE:
                    Address address = new Gson().fromJson(data.getStringExtra(AddressEditActivity.ADDRESS_KEY),
                            Address.class);

                    onAddressCreated(address);
                    break;
                case AddressEditActivity.TYPE_MODIFY:
                    Address address2 = new Gson().fromJson(data.getStringExtra(AddressEditActivity.ADDRESS_KEY),
                            Address.class);
                    onAddressUpdated(address2);
                    break;
            }
        }

    }

    private void onAddressCreated(Address newAddress) {
        if (newAddress == null) {
            return;
        }

        // The list is capped at 10. For example, with 10 items the one at index 9 is removed,
        // leaving 9, and adding the new one makes 10 again.
        if (adapter.getItemCount() >= 10) {
            //将最旧的地址删除
            adapter.removeAt(adapter.getItemCount() - 1);
        }

        adapter.addItemFirst(newAddress);
        if (adapter.getItemCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // A newly created address is returned right away as the chosen one, and the list closes.
        Intent data = new Intent();
        data.putExtra(AddressEditActivity.ADDRESS_KEY, new Gson().toJson(newAddress));
        setResult(RESULT_OK, data);

        finish();
    }

    private void onAddressUpdated(Address addr) {
        if (addr == null) {
            return;
        }

        // The edited address replaces the entry with the same id. It keeps that entry's selected
        // flag so the current selection survives the edit, and if no id matches, nothing changes.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null) {
                if (TextUtils.equals(addr.getId(), adapter.getItem(i).getId())) {
                    addr.setSelected(adapter.getItem(i).isSelected());
                    adapter.setItem(i, addr);
                    break;
                }
            }
        }
    }

    //点击
    private void onItemClick(View view, int position) {
        // The tapped address is returned whatever its selected flag.
        Address address = adapter.getItem(position);
        Intent result = new Intent();
        result.putExtra(AddressEditActivity.ADDRESS_KEY, new Gson().toJson(address));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {

        // This returns the first selected item. If none is selected, Gson writes the JSON text
        // "null", which is still sent with RESULT_OK.
        Address address = null;
        List<Address> list = adapter.getData2();
        for (Address item : list) {
            if (item.isSelected()) {
                address = item;
                break;
            }
        }
        Intent result = new Intent();
        result.putExtra(AddressEditActivity.ADDRESS_KEY, new Gson().toJson(address));
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }
}
