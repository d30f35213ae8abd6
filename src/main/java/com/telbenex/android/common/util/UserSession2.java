/*
 * Keeps the single in-memory user session: the current user, its login state and an account kind.
 * login stores the user, marks it LOGGED and saves it through UserPrefs, while setLoginState
 * clears saved data for NOT_LOGGED and KICKED_OUT. Before reading, isMember and getMemberTime copy
 * the membership type and time from AuthState into the user and re-save it whenever they differ,
 * so these reads can also persist changes.
 */
package com.telbenex.android.common.util;

import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.common.entity.user.User;

/**
 * <p>
 * 全局访问当前用户信息，登录信息通过 {@link UserPrefs} 持久化
 *
 */
public final class UserSession2 {

    private static final UserSession2 INSTANCE = new UserSession2();

    public static UserSession2 getInstance() {
        return INSTANCE;
    }

    private User user;

    private LoginState loginState;

    /**
     * -1 means unset; only 1 counts as primary, and logout resets the value to -1.
     */
    private int accountKind = -1;

    private UserSession2() {
        // Starts with an empty User rather than null, so getUserId and getQhUserId read that
        // object's values until login.
        user = new User();
        loginState = LoginState.NOT_LOGGED;
    }

    /**
     * 当前用户是否已经登录
     */
    public boolean isLoggedIn() {
        if (loginState == LoginState.LOGGED) {
            return true;
        }
        return false;
    }

    public void setAccountKind(int accountKind) {
        this.accountKind = accountKind;
    }

    public boolean isPrimaryAccount() {
        return accountKind == 1;
    }

    /**
     * 登录成功手调用
     *
     * @param user
     */
    public void login(final User user) {
        this.user = user;
        // Overwrites the follow status of the passed user with 4 before it is saved; a null user
        // throws here before any state changes.
        this.user.setFollowStatus(4);
        setLoginState(LoginState.LOGGED);
        UserPrefs.saveUser(user);
    }

    /**
     * The live login flow's name for {@link #login(User)}: keeps the user, marks the session
     * logged in and saves the user.
     */
    public void setUser(final User user) {
        login(user);
    }

    /**
     * 获取当前用户对象
     */
    public User getUser() {
        return user;
    }

    /**
     * Same as {@link #getLoginState()}.
     */
    public LoginState getState() {
        return loginState;
    }

    /**
     * True for a logged-in company (VIP) user, whose home pages are rebuilt after login.
     */
    public boolean shouldPause() {
        return isVipUser();
    }

    /**
     * @return 当前用户登录的状态
     * @see LoginState
     */
    public LoginState getLoginState() {
        return loginState;
    }

    /**
     * 设置用户的登录状态
     *
     * @param loginState 状态
     * @see LoginState
     */
    public void setLoginState(LoginState loginState) {
        this.loginState = loginState;
        if (this.loginState == LoginState.NOT_LOGGED) {
            // NOT_LOGGED runs logout, which clears the saved user and the account kind. KICKED_OUT
            // only clears the saved user and keeps accountKind. Neither replaces the in-memory
            // user, so getUserId still returns the last id.
            logout();
        }
        if (this.loginState == LoginState.KICKED_OUT) {
            UserPrefs.clearUser();
        }
    }

    /**
     * 是否是VIP用户
     */
    public boolean isVipUser() {
        return isLoggedIn() && getUser().getAccountType() == 1;
    }

    /**
     * 用户登出
     */
    public void logout() {
        UserPrefs.clearUser();
        loginState = LoginState.NOT_LOGGED;
        accountKind = -1;
    }

    public String getUserId() {
        return user == null ? "" : user.getId();
    }

    public long getQhUserId() {
        return user == null ? 0 : user.getQhUserId();
    }

    public boolean isMember() {
        if (user == null) {
            return false;

        }
        if (!isLoggedIn()) {
            return false;
        }
        // A negative AuthState.state skips the sync and the stored member type decides. Example:
        // state 1 with a user at type 0 sets type 1 and the AuthState time, saves the user and
        // returns true.
        if (AuthState.state >= 0) {
            if (!(user.getMemberType() == AuthState.state && user.getMemberTime() == AuthState.timestamp)) {
                user.setMemberType(AuthState.state);
                user.setMemberTime(AuthState.timestamp);
                UserPrefs.saveUser(user);
            }
        }
        if (user.getMemberType() == 1) {
            return true;
        }
        return false;
    }

    public long getMemberTime() {
        if (user == null) {
            return 0;

        }
        // Same sync as isMember, but it runs without the logged-in check.
        if (AuthState.state >= 0) {
            if (!(user.getMemberType() == AuthState.state && user.getMemberTime() == AuthState.timestamp)) {
                user.setMemberType(AuthState.state);
                user.setMemberTime(AuthState.timestamp);
                UserPrefs.saveUser(user);
            }
        }
        return user.getMemberTime();
    }

    public boolean isFeatureEnabled() {
        if (user == null) {
            return false;

        }
        if (!isLoggedIn()) {
            return false;
        }
        // Enabled only when the user is logged in and authDataStatus is none of -99, 1 and 3.
        if (AuthState.authDataStatus==-99){
            return  false;
        }
        if (AuthState.authDataStatus == 1 || AuthState.authDataStatus == 3) {
            return false;
        }
        return true;
    }

    public enum LoginState {
        /**
         * 未登录
         */
        NOT_LOGGED("未登录状态"),
        /**
         * 已登录
         */
        LOGGED("已登录状态"),
        /**
         * 被踢出状态
         */
        KICKED_OUT("被踢出状态");

        private String mDesc;

        LoginState(String desc) {
            mDesc = desc;
        }
    }

}
