/*
 * Holds one User reference, set only through the constructor.
 */
package com.telbenex.android.common.event.general;

import com.telbenex.android.common.entity.user.User;

public class UserHolder {

    private User user;

    public UserHolder(User user){
        this.user = user;
    }
}
