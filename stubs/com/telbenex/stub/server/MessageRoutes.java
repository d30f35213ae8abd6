// Stand-in for the app's own API server: messages (interaction mails, system notices, unread
// counts) and push settings.
package com.telbenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.telbenex.stub.server.ApiServer.ApiError;

final class MessageRoutes {

    /** Mail type the interaction list opens as the sender's public page (a follow). */
    static final int MAIL_FOLLOW = 3;

    private MessageRoutes() {
    }

    static void register(ApiData data) {
        ApiServer.userRoute("news/unreadCount", request -> {
            int interaction = 0;
            for (JsonObject mail : data.mailsOf(request.user.id)) {
                if (!mail.get("read").getAsBoolean()) {
                    interaction++;
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("chat", 0);
            counts.addProperty("interaction", interaction);
            counts.addProperty("commission", 0);
            counts.addProperty("notice", data.noticesRead.contains(request.user.id) ? 0 : data.array("notices").size());
            return counts;
        });
        // "type" picks the list, not the mail type: 1 = interactions (every mail held here),
        // 2 = commission messages (none are held).
        ApiServer.userRoute("news/mail/list", request -> {
            int type = request.intParam("type", 0);
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject mail : data.mailsOf(request.user.id)) {
                if (type != 2) {
                    list.add(mail);
                }
            }
            return Paging.page(request, list);
        });
        ApiServer.userRoute("news/mail/read", request -> {
            String id = request.required("id");
            for (JsonObject mail : data.mailsOf(request.user.id)) {
                if (mail.get("id").getAsString().equals(id)) {
                    mail.addProperty("read", true);
                    return new JsonObject();
                }
            }
            throw new ApiError(ShopRoutes.NO_SUCH_THING, "消息不存在");
        });
        ApiServer.userRoute("news/mail/readAll", request -> {
            int type = request.intParam("type", 0);
            for (JsonObject mail : data.mailsOf(request.user.id)) {
                if (type != 2) {
                    mail.addProperty("read", true);
                }
            }
            return new JsonObject();
        });
        ApiServer.userRoute("news/notice/read", request -> {
            data.noticesRead.add(request.user.id);
            return new JsonObject();
        });
        ApiServer.userRoute("news/readAll", request -> {
            data.noticesRead.add(request.user.id);
            for (JsonObject mail : data.mailsOf(request.user.id)) {
                mail.addProperty("read", true);
            }
            return new JsonObject();
        });
        ApiServer.route("news/notice/list", request -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement notice : data.array("notices")) {
                list.add(notice);
            }
            return Paging.page(request, list);
        });

        ApiServer.userRoute("push/getAlias", request -> new JsonPrimitive(request.user.id));
        ApiServer.userRoute("thirdService/getToken", request -> new JsonPrimitive("im-" + request.user.id));

        ApiServer.userRoute("settings/push/get", request -> pushSettings(data, request.user));
        ApiServer.userRoute("settings/push/save", request -> {
            JsonObject settings = pushSettings(data, request.user);
            for (String name : new String[]{"letter", "notice", "commission", "banner", "interaction"}) {
                String value = request.param(name);
                if (value != null) {
                    settings.addProperty(name, Boolean.parseBoolean(value));
                }
            }
            return new JsonObject();
        });
    }

    private static JsonObject pushSettings(ApiData data, ApiData.User user) {
        return data.pushSettings.computeIfAbsent(user.id, k -> {
            JsonObject settings = new JsonObject();
            for (String name : new String[]{"letter", "notice", "commission", "banner", "interaction"}) {
                settings.addProperty(name, true);
            }
            return settings;
        });
    }

    /** Puts an unread interaction mail from one user into another's list. */
    static void mail(ApiData data, String toUserId, ApiData.User from, int mailType, String content,
                     String relateObjectKey, String relateObjectName) {
        JsonObject mail = new JsonObject();
        mail.addProperty("id", data.newId());
        mail.addProperty("mailType", mailType);
        mail.addProperty("content", content);
        mail.addProperty("fromUser", from.id);
        mail.add("fromUserNickname", from.profile.get("nickname"));
        mail.add("fromUserProfileImg", from.profile.has("profileImg") ? from.profile.get("profileImg") : new JsonPrimitive(""));
        mail.addProperty("relateObjectKey", relateObjectKey);
        mail.addProperty("relateObjectName", relateObjectName);
        mail.addProperty("read", false);
        mail.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        data.mailsOf(toUserId).add(0, mail);
    }
}
