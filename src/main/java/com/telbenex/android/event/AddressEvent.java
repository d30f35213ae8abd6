/*
 * Immutable carrier for one Address, set at construction and read back through its getter.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.address.Address;

public class AddressEvent {

    private Address address;

    public AddressEvent(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
