/*
 * Exposes a LiveData holding the first page of addresses, fetched from AddressApi through the base
 * class's subscribe helper; each successful response replaces the LiveData's value.
 */
package com.telbenex.android.ui.order.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.AddressApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.address.Address;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

public class AddressListViewModel extends BaseViewModel {

    private MutableLiveData<ListWrapper<Address>> addresses;

    public AddressListViewModel() {
    }

    /**
     * Creates the LiveData on first use, but starts a new request on every call, so each caller
     * triggers another fetch from offset 0.
     */
    public MutableLiveData<ListWrapper<Address>> getAddresses() {
        if (addresses == null) {
            addresses = new MutableLiveData<>();
        }

        loadAddresses(0);
        return addresses;
    }

    private void loadAddresses(int offset) {
        // Requests 10 addresses from the given offset. onSuccess writes to addresses directly,
        // which works because getAddresses creates it before loading.
        subscribe(ServiceProvider.getDefaultClient().create(AddressApi.class).listAddresses(offset, 10), new ErrorHandlingObserver<ListWrapper<Address>>() {
            @Override
            public void onSuccess(ListWrapper<Address> addressListWrapper) {
                addresses.setValue(addressListWrapper);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
