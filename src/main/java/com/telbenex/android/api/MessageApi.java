/*
 * Declares Retrofit request methods for messaging: a token request and user check, batch lookups
 * of boards, products, items and subjects, unread counts, and paged mail, notice and consultation
 * lists. It also covers read-marking calls and fetching the push alias. Each method returns a
 * Flowable, so the request runs only when something subscribes. Relative paths resolve against the
 * base URL of whichever Retrofit instance builds the interface.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.MessageBoardAttachment;
import com.telbenex.android.common.entity.design.MessageProjectAttachment;
import com.telbenex.android.common.entity.item.MessageItemAttachment;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.resp.InteractiveResp;
import com.telbenex.android.common.entity.resp.NoticeResp;
import com.telbenex.android.common.entity.resp.UnReadMessageCount;
import com.telbenex.android.common.entity.suppliercontact.SupplierContact;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MessageApi {

    @POST("thirdService/getToken")
    Flowable<String> getThirdToken();

    @FormUrlEncoded
    @POST("thirdService/checkUser")
    Flowable<Map<String, Integer>> checkUser(@Field("userId") String userId);

    /**
     * All requested ids go in a single string field and the reply is a map, so each attachment is
     * found by its key rather than by position. The item and subject lookups below have the same
     * shape.
     */
    @FormUrlEncoded
    @POST("thirdService/getBoards")
    Flowable<Map<String, MessageBoardAttachment>> getMessageBoards(@Field("boardIds") String boardIds);

    /**
     * Unlike the other batch lookups, this map is keyed by Long, so the keys must parse as numbers
     * when the response is read.
     */
    @FormUrlEncoded
    @POST("thirdService/getProducts")
    Flowable<Map<Long, ProductShape>> getMessageProducts(@Field("productIds") String productIds);

    @FormUrlEncoded
    @POST("thirdService/getItems")
    Flowable<Map<String, MessageItemAttachment>> getMessageItems(@Field("itemIds") String itemIds);

    @FormUrlEncoded
    @POST("thirdService/getSubjects")
    Flowable<Map<String, MessageProjectAttachment>> getMessageSubjects(@Field("subjectIds") String subjectIds);

    @POST("news/unreadCount")
    Flowable<UnReadMessageCount> getUnreadCount();

    /**
     * The type field is a plain integer sent alongside the offset and limit paging fields, and
     * readAllMail sends the same field.
     */
    @FormUrlEncoded
    @POST("news/mail/list")
    Flowable<ListWrapper<InteractiveResp>> getMailList(@Field("offset") int offset, @Field("limit") int limit,
                                                  @Field("type") int type);

    /**
     * Takes no parameters, so it sends no form body and has no type as readAllMail does.
     */
    @POST("news/notice/read")
    Flowable<Object> readAllNotices();

    @FormUrlEncoded
    @POST("news/mail/readAll")
    Flowable<Object> readAllMail(@Field("type") int type);

    @POST("news/readAll")
    Flowable<Object> readAllNews();

    @FormUrlEncoded
    @POST("news/mail/read")
    Flowable<Object> readMail(@Field("id") String id);

    @FormUrlEncoded
    @POST("consulation/list")
    Flowable<ListWrapper<SupplierContact>> getConsultationList(@Field("offset") int offset,
                                                          @Field("limit") int limit);

    @FormUrlEncoded
    @POST("news/notice/list")
    Flowable<ListWrapper<NoticeResp>> getNoticeList(@Field("offset") int offset, @Field("limit") int limit);

    /**
     * This is the only GET in the interface, and the alias comes back as a bare String body.
     */
    @GET("push/getAlias")
    Flowable<String> getPushAlias();
}
