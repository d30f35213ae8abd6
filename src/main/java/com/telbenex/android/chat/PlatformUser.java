/*
 * Gson-mapped wrapper that turns a platform-tagged JSON payload into a UserShape, choosing User or
 * SyUser by platform type and parsing the raw object only on first request.
 */
package com.telbenex.android.chat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.user.SyUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;

public class PlatformUser {


    @SerializedName("userPlatForm")
    @Expose
    private int platformType;

    @SerializedName("user")
    @Expose
    private User user;

    @SerializedName("syUser")
    @Expose
    private SyUser syUser;

    @SerializedName("object")
    @Expose
    private JsonElement object;

    /**
     * Type 1 parses object as a User and type 2 as a SyUser, caching the result in the matching
     * field; a SyUser takes its id from getPmId. A user already filled from JSON is returned
     * unchanged, without its platform type being set. Any other type gets a new User with platform
     * type 1 on every call, never cached.
     */
    public UserShape getUser() {

        if (this.getPlatformType() == 1) {
            if (this.user == null) {
                this.user = new Gson().fromJson(this.getObject(), User.class);
                user.setPlatformType(1);
            }
            return user;

        } else if (this.getPlatformType() == 2) {
            if (this.syUser == null) {
                this.syUser = new Gson().fromJson(this.getObject(), SyUser.class);
                syUser.setId(syUser.getPmId());
                syUser.setPlatformType(2);
            }
            return syUser;
        } else {
            User user = new User();
            user.setPlatformType(1);
            return user;
        }
    }

    public int getPlatformType() {
        return platformType;
    }

    public JsonElement getObject() {
        return object;
    }

}
