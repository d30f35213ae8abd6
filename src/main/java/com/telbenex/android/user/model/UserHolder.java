/*
 * Holds a deserialized user record whose platform code picks how the raw object element becomes a
 * UserShape. getUserShape parses that element lazily on first call and caches the result in the
 * user or syUser field, so later calls return the same instance.
 */
package com.telbenex.android.user.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.user.SyUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;

public class UserHolder {


    /**
     * Code 1 parses a User, and code 2 parses a SyUser and copies its pmId into id. Any other code
     * returns a new blank User tagged platform 1 on each call, with no caching.
     */
    public UserShape getUserShape() {
        if (getPlatformType() == 1){
            if (user == null){
                user = new Gson().fromJson(getJsonObject(), User.class);
                user.setPlatformType(1);
            }
            return user;
        }else if (getPlatformType() == 2){
            if (syUser == null){
                syUser = new Gson().fromJson(getJsonObject(), SyUser.class);
                syUser.setId(syUser.getPmId());
                syUser.setPlatformType(2);
            }
            return syUser;
        }else {
            User user = new User();
            user.setPlatformType(1);
            return user;
        }
    }

    @Expose
    @SerializedName("userPlatForm")
    private int platformType;


    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("syUser")
    private SyUser syUser;

    @Expose
    @SerializedName("object")
    private JsonElement jsonObject;

    public int getPlatformType() {
        return platformType;
    }

    public JsonElement getJsonObject() {
        return jsonObject;
    }
}
