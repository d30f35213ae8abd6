/*
 * Single shared provider of login state and session details for Flutter, under the key
 * "AppUserInfo". toMap reads live from UserSession2 and ApiClient, encodes flags as 1/0 ints, and
 * adds the user as Gson JSON when one exists. Each setter stores into its field and fires a
 * PropertyChangeEvent, so refreshUserInfo, refreshCookie and logout push changes to listeners.
 * ApiClient's logout callback refreshes the cookie, and BaseFlutterActivity calls logout on an
 * AccountSyncEvent.
 */
package com.telbenex.android.flutter.info;

import com.google.gson.Gson;
import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.muffin.provider.InfoProvider;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

public class UserInfoProvider implements InfoProvider {
    private final static UserInfoProvider instance = new UserInfoProvider();
    private PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    private UserInfoProvider() {
        isLogin = getIsLogin();
        userCookie = getUserCookie();
        userId = getUserId();
        isCertification = getIsCertification();
        isBindTbk = getIsBindTbk();
        // Registered once, because the single instance is built once; each callback re-reads the
        // cookies and fires userCookie if they changed.
        ApiClient.addLogoutCallback(this::refreshCookie);
    }

    public static UserInfoProvider getInstance() {
        return instance;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener changeListener) {
        listeners.addPropertyChangeListener(changeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener changeListener) {
        listeners.removePropertyChangeListener(changeListener);
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", getKey());
        map.put("isLogin", getIsLogin());
        map.put("userCookie", getUserCookie());
        map.put("userId", getUserId());
        map.put("isCertification", getIsCertification());
        map.put("isBindTbk", getIsBindTbk());
        User user = UserSession2.getInstance().getUser();
        if (user != null) {
            // With no session user, the "userInfo" key is absent rather than mapped to null.
            map.put("userInfo", new Gson().toJson(user));
        }
        return map;
    }

    @Override
    public void fromMap(HashMap<String, Object> map) {
        // The Integer casts match the ints that toMap boxes; each setter fires only for values
        // that differ from its field.
        setIsLogin((Integer) map.get("isLogin"));
        setUserCookie((String) map.get("userCookie"));
        setUserId((String) map.get("userId"));
        setIsCertification((Integer) map.get("isCertification"));
        setIsBindTbk((Integer) map.get("isBindTbk"));
    }

    private int isLogin;
    private String userCookie;
    private String userId;
    private int isCertification;
    private int isBindTbk;



    public int getIsLogin() {
        // 1 when logged in, 0 otherwise; isCertification and isBindTbk use the same 1/0 encoding.
        return UserSession2.getInstance().isLoggedIn() ? 1 : 0;
    }

    public void setIsLogin(int isLogin) {
        int old = this.isLogin;
        this.isLogin = isLogin;
        listeners.firePropertyChange("isLogin", old, isLogin);
    }

    public void logout() {
        // Fires isLogin changing to 0 unless the stored value was already 0; the session itself is
        // not changed here.
        setIsLogin(0);
    }

    public String getUserCookie() {
        // Joins cookies as name=value with ";" and no spaces: a=1 and b=2 give "a=1;b=2", and an
        // empty list gives "".
        List<Cookie> cookies = ApiClient.getAllCookies();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            stringBuilder.append(cookie.name());
            stringBuilder.append("=");
            stringBuilder.append(cookie.value());
            if (i < cookies.size() - 1) {
                stringBuilder.append(";");
            }
        }
        return stringBuilder.toString();
    }

    public void refreshCookie() {
        setUserCookie(getUserCookie());
    }

    /**
     * Re-reads the session and passes each value through its setter, so listeners hear only about
     * the values that changed, with isLogin last.
     */
    public void refreshUserInfo() {
        setUserId(getUserId());
        setIsBindTbk(getIsBindTbk());
        setIsCertification(getIsCertification());
        setIsLogin(getIsLogin());
    }

    public void setUserCookie(String userCookie) {
        String oldVal = this.userCookie;
        this.userCookie = userCookie;
        listeners.firePropertyChange("userCookie", oldVal, userCookie);
    }

    public String getUserId() {
        return UserSession2.getInstance().getUserId();
    }

    public void setUserId(String userId) {
        String oldVal = this.userId;
        this.userId = userId;
        listeners.firePropertyChange("userId", oldVal, userId);
    }

    public int getIsCertification() {
        // Maps isFeatureEnabled to 1 or 0; isBindTbk below does the same with isPrimaryAccount.
        return UserSession2.getInstance().isFeatureEnabled() ? 1 : 0;
    }

    public void setIsCertification(int isCertification) {
        int old = this.isCertification;
        this.isCertification = isCertification;
        listeners.firePropertyChange("isCertification", old, isCertification);
    }

    public int getIsBindTbk() {
        return UserSession2.getInstance().isPrimaryAccount() ? 1 : 0;
    }

    public void setIsBindTbk(int isBindTbk) {
        int old = this.isBindTbk;
        this.isBindTbk = isBindTbk;
        listeners.firePropertyChange("isBindTbk", old, isBindTbk);
    }

    @Override
    public String getKey() {
        return "AppUserInfo";
    }
}
