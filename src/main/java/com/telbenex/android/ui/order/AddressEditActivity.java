/*
 * Creates or edits a receiver address. The mode comes from the TYPE_KEY extra and, when editing,
 * the address arrives as Gson JSON under ADDRESS_KEY and is copied into the form. The province
 * list is preloaded from ShopApi. The area is picked in ChooseCityDialog, whose choice arrives as
 * an AddressEvent on the main thread. Saving copies the form into the shared address field,
 * validates it, then calls AddressApi to add or update. The server's returned address is sent back
 * as JSON with RESULT_OK, and the activity finishes.
 */
package com.telbenex.android.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.api.AddressApi;
import com.telbenex.android.api.ShopApi;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.common.entity.address.Address;
import com.telbenex.android.common.entity.address.Province;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.event.AddressEvent;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.widget.ChooseCityDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建/修改地址
 */
public class AddressEditActivity extends BaseShareActivity {
    /**
     * This key names both the incoming address extra and the outgoing result extra.
     */
    public final static String ADDRESS_KEY = "address";
    public final static String TYPE_KEY = "type";

    /**
     * These mode values are also used as request codes by AddressListActivity.
     */
    public final static int TYPE_CREATE = 0;
    public final static int TYPE_MODIFY = 1;

    @BindView(R.id.name)
    EditText mNameEditText;
    @BindView(R.id.phone)
    EditText mPhoneEditText;
    @BindView(R.id.area)
    EditText mAreaEditText;
    @BindView(R.id.address_detail)
    EditText mAddressDetailEditText;

    @BindView(R.id.title)
    TextView mTitleTextView;

    @Override
    protected String getModuleName() {
        return "addressManager";
    }

    @Override
    protected String getRouterName() {
        return "addressManager";
    }

    /**
     * If the intent has no TYPE_KEY extra, the activity works in create mode.
     */
    private int addressType = TYPE_CREATE;
    /**
     * This one object is shared by the form, the city dialog, the AddressEvent handler and the
     * save calls. In create mode it starts empty, with zero region ids, until a region is chosen.
     */
    private Address address = new Address();

    /**
     * This stays null until a province load succeeds, and onClickSelectArea treats null as "not
     * loaded yet".
     */
    private List<Province> provinces;
    /**
     * The dialog is created lazily the first time it is needed and reused afterwards.
     */
    private ChooseCityDialog cityDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.address_edit_activity);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);

        initViews();
        initData();

    }

    /**
     * Both setTitle overrides write into mTitleTextView, so they need ButterKnife.bind to have run
     * first. onCreate binds before initData calls setTitle.
     */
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

    private void initViews() {
    }

    private void initData() {
        // Any value other than TYPE_CREATE is handled as modify.
        addressType = getIntent().getIntExtra(TYPE_KEY, TYPE_CREATE);

        if (addressType == TYPE_CREATE) {
            setTitle(R.string.address_create);
        } else {
            setTitle(R.string.address_edit);
            String addrKey = getIntent().getStringExtra(ADDRESS_KEY);
            // If the extra is missing, Gson returns null for the null string, and the guard below
            // leaves the form empty.
            address = new Gson().fromJson(addrKey, Address.class);
            if (address != null) {
                mNameEditText.setText(address.getName());
                mPhoneEditText.setText(address.getPhone());
                // The area field shows "province/city/district" names joined by slashes.
                mAreaEditText.setText(String.format("%s/%s/%s", address.getReceiverProvinceName(), address.getReceiverCityName(),
                        address.getReceiverDistrictName()));
                mAddressDetailEditText.setText(address.getAddress());
            }
        }

        //提前加载数据
        loadProvinces(false);
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.area_layout)
    public void onClickSelectArea() {
        //打开城市选择窗口
        KeyboardUtils.hideSoftInput(this, mAreaEditText);

        // If the preload has not arrived, a loading indicator is shown and the fetch is repeated
        // with showDialog true. The dialog then opens when the data lands.
        if (provinces == null) {
            showLoading();
            //重新加载数据
            loadProvinces(true);
            return;
        }

        if (cityDialog == null) {
            cityDialog = ChooseCityDialog.newInstance(address, provinces);
        }
        // Fresh JSON arguments are built on every open, so a reused dialog still gets the current
        // selection and province list.
        Bundle bundle = new Bundle();
        bundle.putString("selected_address", new Gson().toJson(address));
        bundle.putString("province_list", new Gson().toJson(provinces));
        cityDialog.setArguments(bundle);
        cityDialog.show(getSupportFragmentManager());
    }

    @OnClick(R.id.save)
    public void onClickSave() {
        //保存地址到服务器上

        address.setName(mNameEditText.getText().toString().trim());
        address.setPhone(mPhoneEditText.getText().toString().trim());
        address.setAddress(mAddressDetailEditText.getText().toString().trim());
        if (!isInputValid()) {
            return;
        }
        // Create sends no id. Update sends the id from the address parsed in initData.
        if (addressType == TYPE_CREATE) {
            createAddress();
        } else {
            updateAddress();
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
        }
        return super.handleMessage(message);
    }

    /**
     * 选择地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseCityEvent(AddressEvent event) {
        // Only the six province, city and district fields are copied from the event. Name, phone
        // and id on the shared address stay as they were.
        Address addr = event.getAddress();
        address.setReceiverProvince(addr.getReceiverProvince());
        address.setReceiverProvinceName(addr.getReceiverProvinceName());

        address.setReceiverCity(addr.getReceiverCity());
        address.setReceiverCityName(addr.getReceiverCityName());

        address.setReceiverDistrict(addr.getReceiverDistrict());
        address.setReceiverDistrictName(addr.getReceiverDistrictName());

        mAreaEditText.setText(String.format("%s/%s/%s", address.getReceiverProvinceName(), address.getReceiverCityName(),
                address.getReceiverDistrictName()));
        // The detail text is copied untrimmed here. onClickSave trims it again before validating.
        address.setAddress(mAddressDetailEditText.getText().toString());
        // This assumes cityDialog exists, which holds when the event comes from a dialog this
        // activity opened.
        cityDialog.dismiss();
    }

    /**
     * The rules are: name 1 to 20 characters, phone exactly 11 characters, detail 1 to 50
     * characters, and all three region ids non-zero. For example, a 10-character phone shows the
     * phone error and returns false. The first failing rule shows its toast and stops the checks.
     */
    private boolean isInputValid() {
        String name = address.getName();
        String phone = address.getPhone();
        String detail = address.getAddress();

        if (TextUtils.isEmpty(name) || name.length() <= 0 || name.length() > 20) {
            showAbnormalToast(R.string.address_error);
            return false;
        }

        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showAbnormalToast(R.string.address_phone_error);
            return false;
        }

        if (TextUtils.isEmpty(detail) || detail.length() <= 0 || detail.length() > 50) {
            showAbnormalToast(R.string.address_error);
            return false;
        }

        // A zero id means that region level was never chosen, as in a new address before the
        // dialog is used.
        if (address.getReceiverProvince() == 0 || address.getReceiverCity() == 0 || address.getReceiverDistrict() == 0) {
            showAbnormalToast(R.string.address_error);
            return false;
        }
        return true;
    }

    private void createAddress() {
        showLoading();
        AddressApi addressApi = ServiceProvider.getDefaultClient().create(AddressApi.class);
        // The loading indicator shown above is dismissed in the observer's onFinish.
        manageRxCall(addressApi.addAddress(
                address.getName(), address.getPhone(), address.getAddress(),
                address.getReceiverProvince(), address.getReceiverCity(), address.getReceiverDistrict()),
                new ErrorHandlingObserver<Address>() {
                    @Override
                    public void onSuccess(Address data) {
                        onAddressSaved(data);
                    }

                    public void onAddressSaved(Address addressResult) {
                        Intent result = new Intent();
                        // The result carries the server's returned Address, not the local form
                        // object.
                        result.putExtra(ADDRESS_KEY, new Gson().toJson(addressResult));
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    /**
     * When showDialog is false, the list is only cached. When it is true, the city dialog also
     * opens once the list arrives.
     */
    private void loadProvinces(boolean showDialog) {
        //查找省份列表
        ShopApi api = ServiceProvider.getDefaultClient().create(ShopApi.class);
        manageRxCall(api.getAllCities(),
                new ErrorHandlingObserver<List<Province>>() {
                    @Override
                    public void onSuccess(List<Province> data) {
                        onProvincesLoaded(data);
                    }

                    public void onProvincesLoaded(List<Province> data) {
                        provinces = data;
                        // Opening here repeats the fresh-argument setup from onClickSelectArea, so
                        // both paths give the dialog the same data.
                        if (showDialog) {
                            if (cityDialog == null) {
                                cityDialog = ChooseCityDialog.newInstance(address, provinces);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("selected_address", new Gson().toJson(address));
                            bundle.putString("province_list", new Gson().toJson(provinces));
                            cityDialog.setArguments(bundle);
                            cityDialog.show(getSupportFragmentManager());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // dismissLoading also runs on the preload path, where no loading indicator
                        // was shown first.
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed when the activity is destroyed.
        if (cityDialog != null) {
            cityDialog.dismiss();
        }
    }

    private void updateAddress() {
        showLoading();
        AddressApi addressApi = ServiceProvider.getDefaultClient().create(AddressApi.class);
        // The update call sends address.getId() along with the same fields that create sends.
        manageRxCall(addressApi.updateAddress(address.getId(), address.getName(), address.getPhone(), address.getAddress(),
                address.getReceiverProvince(), address.getReceiverCity(), address.getReceiverDistrict()), new ErrorHandlingObserver<Address>() {
            @Override
            public void onSuccess(Address addressResult) {
                Intent result = new Intent();
                result.putExtra(ADDRESS_KEY, new Gson().toJson(addressResult));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }
}
