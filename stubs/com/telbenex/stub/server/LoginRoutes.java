// Stand-in for the app's own API server: sign-up, login (SMS code and RSA password), session,
// the logged-in user's data and logout.
package com.telbenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static com.telbenex.stub.server.ApiServer.ApiError;
import static com.telbenex.stub.server.ApiServer.Request;

final class LoginRoutes {

    static final int WRONG_CODE = -3;
    static final int WRONG_PASSWORD = -4;
    static final int NO_SUCH_ACCOUNT = -5;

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
            String sealed = request.required("pwd");
            String password = data.decrypt(sealed);
            ApiData.User user = passwordLogin(data, request.required("username"),
                    password != null ? password : sealed);
            request.newSession = data.openSession(user);
            return data.userJson(user, user);
        });
        ApiServer.route("uic/pwd/reset", request -> resetPassword(data, request));
        ApiServer.route("account/pwd/retrieve", request -> resetPassword(data, request));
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

        // The accounts of the session (one per user here) and the switch to one of them.
        ApiServer.userRoute("api/customer/stateinfo", request -> {
            JsonObject item = new JsonObject();
            item.addProperty("obsUserId", request.user.id);
            JsonArray list = new JsonArray();
            list.add(item);
            JsonObject result = new JsonObject();
            result.add("accountStateInfos", list);
            return result;
        });
        ApiServer.userRoute("api/customer/change/user/session", request -> {
            String userId = request.param("userId");
            if (userId != null && !userId.equals(request.user.id)) {
                throw new ApiError(NO_SUCH_ACCOUNT, "账号不存在");
            }
            return new JsonObject();
        });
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

    /** Checks a code; a right one gives a nonce that proves the number to the next call. */
    private static Object verify(ApiData data, Request request) throws ApiError {
        String mobile = request.required("mobile");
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

    private static Object resetPassword(ApiData data, Request request) throws ApiError {
        nonceMobile(data, request.required("nonce"));
        ApiData.User user = data.userByLogin(request.required("username"));
        if (user == null) {
            throw new ApiError(NO_SUCH_ACCOUNT, "账号不存在");
        }
        String sealed = request.required("pwd");
        String password = data.decrypt(sealed);
        user.setPassword(password != null ? password : sealed);
        return data.userJson(user, user);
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
