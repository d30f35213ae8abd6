// Stand-in for the app's own API server: sign-up, login (SMS code, RSA password, WeChat), the
// accounts of a number, password reset, session, the logged-in user's data and logout.
package com.telbenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.List;

import static com.telbenex.stub.server.ApiServer.ApiError;
import static com.telbenex.stub.server.ApiServer.Request;

final class LoginRoutes {

    static final int WRONG_CODE = -3;
    static final int WRONG_PASSWORD = -4;
    static final int NO_SUCH_ACCOUNT = -5;
    /** BindPhoneActivity: the number already has an account (r.snsExist: it has WeChat bound). */
    static final int OCCUPIED = 498;

    private LoginRoutes() {
    }

    static void register(ApiData data) {
        // SMS codes: AccountApi.sendVerifyCode keeps a new code for the number; the caller reads
        // the code's length.
        ApiServer.route("aux/verifyCode/send/{type}", request -> {
            String code = data.sendSmsCode(request.required("mobile"));
            JsonObject result = new JsonObject();
            result.addProperty("length", code.length());
            return result;
        });
        ApiServer.route("uic/verifyCode/verify", request -> verify(data, request));
        ApiServer.route("aux/verifyCode/verify", request -> verify(data, request));

        // Phone + code: a known number logs in; an unknown one gets a token that registers it.
        ApiServer.route("app/uic/regorlogin/phone", request -> {
            String mobile = request.required("telephone");
            if (!data.takeSmsCode(mobile, request.param("vcode"))) {
                throw new ApiError(WRONG_CODE, "验证码错误");
            }
            JsonObject result = new JsonObject();
            ApiData.User user = data.userByLogin(mobile);
            if (user != null) {
                request.newSession = data.openSession(user);
                result.addProperty("registered", true);
            } else {
                String token = data.newToken();
                data.registrationTokens.put(token, mobile);
                result.addProperty("registered", false);
                result.addProperty("token", token);
            }
            return result;
        });
        ApiServer.route("app/uic/regorlogin/phone/register", request -> {
            String mobile = data.registrationTokens.remove(request.required("token"));
            if (mobile == null) {
                throw new ApiError(WRONG_CODE, "注册已失效，请重新获取验证码");
            }
            ApiData.User user = data.userByLogin(mobile);
            if (user == null) {
                user = data.register(mobile);
            }
            request.newSession = data.openSession(user);
            JsonObject result = new JsonObject();
            result.addProperty("userId", user.id);
            return result;
        });
        // Username + code: logs in, registering an unknown number.
        ApiServer.route("account/signin/verifycode", request -> {
            String mobile = request.required("username");
            if (!data.takeSmsCode(mobile, request.param("code"))) {
                throw new ApiError(WRONG_CODE, "验证码错误");
            }
            ApiData.User user = data.userByLogin(mobile);
            if (user == null) {
                user = data.register(mobile);
            }
            request.newSession = data.openSession(user);
            return data.userJson(user, user);
        });

        // Password login: the password comes sealed with the RSA key handed out here.
        ApiServer.route("api/customer/password/rsa/public", request -> data.rsaPublicKey());
        ApiServer.route("app/uic/login", request -> {
            String login = request.param("telephone");
            if (login == null || login.isEmpty()) {
                login = request.required("email");
            }
            ApiData.User user = passwordLogin(data, login, data.decrypt(request.required("password")));
            request.newSession = data.openSession(user);
            JsonObject result = new JsonObject();
            result.addProperty("userId", user.id);
            return result;
        });
        ApiServer.route("account/signin/pwd", request -> {
            ApiData.User user = passwordLogin(data, opened(data, request, "username"),
                    opened(data, request, "pwd"));
            request.newSession = data.openSession(user);
            return data.userJson(user, user);
        });
        // A new password for every account of the number the nonce proves. One account logs in;
        // several are offered (Account.accountTypes) with a token each for the choice below.
        ApiServer.route("uic/pwd/reset", request -> {
            List<ApiData.User> accounts = resetPassword(data, request);
            JsonObject result = new JsonObject();
            result.addProperty("autoLogin", accounts.size() == 1);
            // the number's session, as its password login opens it: the chosen account's switch
            // (change/user/session) starts from it
            request.newSession = data.openSession(accounts.get(0));
            if (accounts.size() > 1) {
                JsonArray types = new JsonArray();
                for (ApiData.User account : accounts) {
                    String token = data.newToken();
                    data.accountTokens.put(token, account.id);
                    JsonObject type = new JsonObject();
                    type.addProperty("qhAccountType", account.profile.get("accountType").getAsInt());
                    type.addProperty("token", token);
                    types.add(type);
                }
                result.add("accountTypes", types);
            }
            return result;
        });
        ApiServer.route("account/pwd/retrieve", request -> {
            ApiData.User user = resetPassword(data, request).get(0);
            request.newSession = data.openSession(user);
            return data.userJson(user, user);
        });
        ApiServer.route("user/login/selectedAccountTypeForLogin", request -> {
            String id = data.accountTokens.remove(request.required("token"));
            ApiData.User user = id == null ? null : data.users.get(id);
            if (user == null || user.profile.get("accountType").getAsInt() != request.intParam("accountType", -1)) {
                throw new ApiError(NO_SUCH_ACCOUNT, "账号不存在");
            }
            request.newSession = data.openSession(user);
            return new JsonObject();
        });
        ApiServer.userRoute("me/pwd/changeByNonce", request -> {
            nonceMobile(data, request.required("nonce"));
            request.user.setPassword(request.required("new"));
            return new JsonObject();
        });

        // Change of the login number: a nonce for the old number, then the code sent to the new one.
        ApiServer.userRoute("me/username/changeByNonce", request -> {
            String mobile = request.required("new");
            nonceMobile(data, request.required("nonce"));
            if (!data.takeSmsCode(mobile, request.param("verifyCode"))) {
                throw new ApiError(WRONG_CODE, "验证码错误");
            }
            ApiData.User holder = data.userByLogin(mobile);
            if (holder != null && holder != request.user) {
                throw new ApiError(-7, "该手机号已被使用");
            }
            request.user.profile.addProperty("username", mobile);
            return new JsonObject();
        });
        ApiServer.userRoute("uic/verify/code/getUicUserNotAllShowedMobile", request -> {
            String mobile = request.user.username();
            if (mobile == null || mobile.length() < 7) {
                return new JsonPrimitive(mobile == null ? "" : mobile);
            }
            return new JsonPrimitive(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        });

        // LoginApi.getSsoToken: a token for the web login of the session's user, which the
        // sync-webtoken page takes before it opens the page named by its redir.
        ApiServer.userRoute("uic/sso/token", request -> {
            String token = data.newToken();
            data.ssoTokens.put(token, request.user.id);
            return new JsonPrimitive(token);
        });

        // The accounts bound to the session's number, and the switch to one of them.
        ApiServer.userRoute("api/customer/stateinfo", request -> {
            JsonArray list = new JsonArray();
            for (ApiData.User account : accountsOfSession(data, request)) {
                JsonObject item = new JsonObject();
                item.addProperty("obsUserId", account.id);
                list.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("accountStateInfos", list);
            return result;
        });
        ApiServer.userRoute("api/customer/change/user/session", request -> {
            String userId = request.param("userId");
            if (userId == null || userId.equals(request.user.id)) {
                return new JsonObject();
            }
            for (ApiData.User account : accountsOfSession(data, request)) {
                if (account.id.equals(userId)) {
                    request.newSession = data.openSession(account);
                    return new JsonObject();
                }
            }
            throw new ApiError(NO_SUCH_ACCOUNT, "账号不存在");
        });

        // WeChat: the WeChat app's code (it names the WeChat account here) gives an auth code; a
        // bound account logs in with it, else BindPhoneActivity registers or binds a number.
        ApiServer.route("canopy/sns/standard/auth", request -> {
            String authCode = data.newToken();
            data.snsAuthCodes.put(authCode, request.required("code"));
            JsonObject result = new JsonObject();
            result.addProperty("authCode", authCode);
            return result;
        });
        ApiServer.route("api/uic/sns/auth/state", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("registered", data.userByWechat(openId(data, request.required("authCode"))) != null);
            return result;
        });
        ApiServer.route("api/uic/sns/auth/login", request -> {
            ApiData.User user = data.userByWechat(openId(data, request.required("authCode")));
            if (user == null) {
                throw new ApiError(NO_SUCH_ACCOUNT, "账号不存在");
            }
            request.newSession = data.openSession(user);
            JsonObject result = new JsonObject();
            result.addProperty("userId", user.id);
            return result;
        });
        ApiServer.route("api/customer/occupancy/check", request -> {
            ApiData.User holder = data.userByLogin(request.required("telephone"));
            if (holder != null) {
                JsonObject exist = new JsonObject();
                exist.addProperty("snsExist", holder.profile.has("wechatOpenId"));
                throw new ApiError(OCCUPIED, "该手机号已注册", exist);
            }
            return new JsonObject();
        });
        ApiServer.route("api/uic/sns/auth/register", request -> {
            String openId = openId(data, request.required("snsAuthCode"));
            String mobile = request.required("telephone");
            if (!data.takeSmsCode(mobile, request.param("code"))) {
                throw new ApiError(WRONG_CODE, "验证码错误");
            }
            ApiData.User user = data.userByLogin(mobile) != null ? data.userByLogin(mobile) : data.register(mobile);
            return bindWechat(data, request, user, openId);
        });
        ApiServer.route("api/uic/sns/bind/auth", request -> {
            String openId = openId(data, request.required("authCode"));
            String mobile = request.required("telephone");
            if (!data.takeSmsCode(mobile, request.param("code"))) {
                throw new ApiError(WRONG_CODE, "验证码错误");
            }
            ApiData.User user = data.userByLogin(mobile);
            if (user == null) {
                throw new ApiError(NO_SUCH_ACCOUNT, "账号不存在");
            }
            return bindWechat(data, request, user, openId);
        });
        ApiServer.userRoute("me/bind/wechat", request ->
                bindWechat(data, request, request.user, request.required("code")));
        ApiServer.route("account/islogin", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("islogin", request.user != null);
            result.addProperty("userId", request.user == null ? "" : request.user.id);
            return result;
        });

        // The logged-in user.
        ApiServer.userRoute("me/basicInfo", request -> data.userJson(request.user, request.user));
        ApiServer.userRoute("me/info", request -> data.userJson(request.user, request.user));
        ApiServer.userRoute("me/userCount", request -> data.userJson(request.user, request.user));
        ApiServer.route("user/detail", request -> {
            ApiData.User user = data.users.get(request.required("id"));
            if (user == null) {
                throw new ApiError(NO_SUCH_ACCOUNT, "用户不存在");
            }
            return data.userJson(user, request.user);
        });
        ApiServer.userRoute("account/getLoginExtr", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("proMoney", "0");
            result.addProperty("proDay", request.user.profile.has("proDay")
                    ? request.user.profile.get("proDay").getAsInt() : 0);
            result.addProperty("popuped", true);
            return result;
        });
        ApiServer.userRoute("member/info", request -> {
            JsonObject result = new JsonObject();
            JsonObject profile = request.user.profile;
            result.addProperty("memberType", profile.has("memberType") ? profile.get("memberType").getAsInt() : 0);
            result.addProperty("memberTime", profile.has("memberTime") ? profile.get("memberTime").getAsLong() : 0L);
            return result;
        });
        ApiServer.userRoute("user/confirm/hasConfirmed", request ->
                request.user.confirmedScenes.contains(Integer.parseInt(request.required("scene"))));
        ApiServer.userRoute("user/confirm/confirm", request -> {
            request.user.confirmedScenes.add(Integer.parseInt(request.required("scene")));
            return new JsonObject();
        });

        // Logout ends the session of the call.
        ApiServer.route("uic/signout", request -> signOut(data, request));
        ApiServer.route("account/signout", request -> signOut(data, request));
    }

    private static ApiData.User passwordLogin(ApiData data, String login, String password) throws ApiError {
        ApiData.User user = data.userByLogin(login);
        if (user == null) {
            throw new ApiError(NO_SUCH_ACCOUNT, "账号不存在");
        }
        if (password == null || user.password() == null || !user.password().equals(password)) {
            throw new ApiError(WRONG_PASSWORD, "账号或密码错误");
        }
        return user;
    }

    /** A field the app sealed (CryptoUtils.encryptGcm), opened; a plain value as it came. */
    private static String opened(ApiData data, Request request, String name) throws ApiError {
        String value = request.required(name);
        String plain = data.openSealed(request.sealKey, value);
        return plain != null ? plain : value;
    }

    private static List<ApiData.User> accountsOfSession(ApiData data, Request request) {
        List<ApiData.User> accounts = data.accountsOf(request.user.username());
        return accounts.isEmpty() ? Collections.singletonList(request.user) : accounts;
    }

    private static String openId(ApiData data, String authCode) throws ApiError {
        String openId = data.snsAuthCodes.get(authCode);
        if (openId == null) {
            throw new ApiError(WRONG_CODE, "微信授权已失效");
        }
        return openId;
    }

    /** Binds the WeChat account to the user, unless another user has it, and logs the user in. */
    private static Object bindWechat(ApiData data, Request request, ApiData.User user, String openId)
            throws ApiError {
        ApiData.User holder = data.userByWechat(openId);
        if (holder != null && holder != user) {
            throw new ApiError(-7, "该微信已绑定其他账号");
        }
        user.profile.addProperty("wechatOpenId", openId);
        request.newSession = data.openSession(user);
        JsonObject result = new JsonObject();
        result.addProperty("userId", user.id);
        return result;
    }

    /** Checks a code; a right one gives a nonce that proves the number to the next call. */
    private static Object verify(ApiData data, Request request) throws ApiError {
        String mobile = opened(data, request, "mobile");
        JsonObject result = new JsonObject();
        if (data.takeSmsCode(mobile, request.param("code"))) {
            String nonce = data.newToken();
            data.nonces.put(nonce, mobile);
            result.addProperty("pass", true);
            result.addProperty("nonce", nonce);
        } else {
            result.addProperty("pass", false);
        }
        result.addProperty("isLogin", request.user != null);
        return result;
    }

    private static String nonceMobile(ApiData data, String nonce) throws ApiError {
        String mobile = data.nonces.remove(nonce);
        if (mobile == null) {
            throw new ApiError(WRONG_CODE, "验证已失效，请重新获取验证码");
        }
        return mobile;
    }

    /** Sets the password of the accounts of the number the nonce proves; returns them. */
    private static List<ApiData.User> resetPassword(ApiData data, Request request) throws ApiError {
        String mobile = opened(data, request, "username");
        if (!mobile.equals(nonceMobile(data, request.required("nonce")))) {
            throw new ApiError(WRONG_CODE, "验证已失效，请重新获取验证码");
        }
        List<ApiData.User> accounts = data.accountsOf(mobile);
        if (accounts.isEmpty()) {
            throw new ApiError(NO_SUCH_ACCOUNT, "账号不存在");
        }
        String password = opened(data, request, "pwd");
        for (ApiData.User account : accounts) {
            account.setPassword(password);
        }
        return accounts;
    }

    private static Object signOut(ApiData data, Request request) {
        String token = request.cookie(ApiServer.SESSION_COOKIE);
        if (token != null) {
            data.sessions.remove(token);
        }
        request.endSession = true;
        return true;
    }
}
