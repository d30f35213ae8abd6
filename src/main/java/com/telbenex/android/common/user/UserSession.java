/*
 * Process-wide singleton holding the current user, the login state and a membership status, and
 * mirroring login and logout into the user stored by SessionPrefs. Setting the state to NOT_LOGGED
 * runs the full logout, KICKED_OUT only clears the stored user, and LOGGED leaves storage alone,
 * since login saves the user itself. isVip and getMemberTime first copy the membership type and
 * time from AppState into the user and save it again whenever AppState holds a non-negative type
 * and either field differs.
 */
package com.telbenex.android.common.user;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.app.AppState;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.util.UserSession2;

public final class UserSession {

  private UserSession() {
  }

  private static final UserSession sInstance = new UserSession();
  private User user = new User();
  /**
   * -1 means no status has been set; only 1 counts as a member in isMember.
   */
  private int memberStatus = -1;
  private LoginState loginState = LoginState.NOT_LOGGED;

  public static UserSession getInstance() {
    return sInstance;
  }

  public enum LoginState {
    NOT_LOGGED("未登录状态"), LOGGED("已登录状态"), KICKED_OUT(
        "被踢出状态");

    private String mDesc;

    LoginState(String desc) {
      mDesc = desc;
    }
  }

  public boolean isLoggedIn() {
    return loginState == LoginState.LOGGED;
  }

  public void setMemberStatus(int status) {
    memberStatus = status;
  }

  public boolean isMember() {
    return memberStatus == 1;
  }

  public void login(User newUser) {
    user = newUser;
    // Follow status is forced to 4 on the passed object before it is saved, so the stored copy
    // carries it too.
    user.setFollowStatus(4);
    setLoginState(LoginState.LOGGED);
    SessionPrefs.saveLoginUser(newUser);
  }

  public User getUser() {
    return user;
  }

  public LoginState getLoginState() {
    return loginState;
  }

  public void setLoginState(LoginState newLoginState) {
    loginState = newLoginState;
    // NOT_LOGGED goes through logout, which also resets memberStatus and the check-in time; logout
    // assigns the state directly, so the two methods don't call each other in a loop.
    if (loginState == LoginState.NOT_LOGGED) {
      logout();
    }
    if (loginState == LoginState.KICKED_OUT) {
      SessionPrefs.clearLoginUser();
    }
  }

  public void logout() {
    SessionPrefs.clearLoginUser();
    loginState = LoginState.NOT_LOGGED;
    memberStatus = -1;

    // Clears the stored showCheckInTime, so that value does not carry over past logout.
    PrefsUtils.putString(BaseApplication.getInstance(),"showCheckInTime","");
  }

  /**
   * Drops the stored user of this session and of the session the live login flow writes
   * (UserSession2), for when the server no longer accepts the login.
   */
  public void clearUserInfo() {
    logout();
    UserSession2.getInstance().logout();
  }

  /**
   * Whether the user may use certified features; the same check as hasAccess.
   */
  public boolean isCertified() {
    return hasAccess();
  }

  public String getUserId() {
    return user == null ? "" : user.getId();
  }

    public boolean isVip(){
        if (user == null){
            return false;
        }

        if (!isLoggedIn()){
            return false;
        }

        // A negative AppState.memberType leaves the user's own fields in place; for example, an
        // AppState type of 1 against a stored 0 updates and saves the user, and the method returns
        // true.
        if(AppState.memberType >= 0 && (user.getMemberType() != AppState.memberType || user.getMemberTime() != AppState.memberTime)){
            user.setMemberType(AppState.memberType);
            user.setMemberTime(AppState.memberTime);
            SessionPrefs.saveLoginUser(user);
        }

        return user.getMemberType() == 1;
    }

  public long getMemberTime() {

    if (user == null) {
      return 0;
    }

    // Unlike isVip, this doesn't check the login state, so the time is returned and refreshed for
    // a logged-out user as well.
    if (AppState.memberType >= 0 && (user.getMemberType() != AppState.memberType
        || user.getMemberTime() != AppState.memberTime)) {
      user.setMemberType(AppState.memberType);
      user.setMemberTime(AppState.memberTime);
      SessionPrefs.saveLoginUser(user);
    }

    return user.getMemberTime();
  }

  /**
   * Access is refused for the authorisation status -99 (none reported yet), 1 or 3 and given for
   * every other status; the status is the authDataStatus response header (AuthState).
   */
  public boolean hasAccess() {

    if (user == null) {
      return false;
    }

    if (!isLoggedIn()) {
      return false;
    }

    if(AuthState.authDataStatus == -99){
      return false;
    }

    if (AuthState.authDataStatus == 1 || AuthState.authDataStatus == 3){
      return  false;
    }

    return true;
  }

}
