/*
 * Carries one Address, set once in the constructor and read back through its getter.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.address.Address;

public class AddressMessage {
  private Address address;

  public AddressMessage(Address address) {
    this.address = address;
  }

  public Address getAddress() {
    return address;
  }
}
