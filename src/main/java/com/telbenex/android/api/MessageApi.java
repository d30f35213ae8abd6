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

import io.b.f_2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit resolves them under the base URL's own path rather than
 * the host root.
 */
public interface MessageApi {

    @POST("thirdService/getToken")
    f_2<String> getThirdToken();

    @FormUrlEncoded
    @POST("thirdService/checkUser")
    f_2<Map<String, Integer>> checkUser(@Field("userId") String userId);

    /**
     * Several ids go in one form field. Retrofit only URL-encodes the string, so joining the ids
     * is the caller's job.
     */
    @FormUrlEncoded
    @POST("thirdService/getBoards")
    f_2<Map<String, MessageBoardAttachment>> getMessageBoards(@Field("boardIds") String boardIds);

    /**
     * Unlike the sibling lookups, the map keys are Long, so the response's keys must be numeric to
     * convert.
     */
    @FormUrlEncoded
    @POST("thirdService/getProducts")
    f_2<Map<Long, ProductShape>> getMessageProducts(@Field("productIds") String productIds);

    @FormUrlEncoded
    @POST("thirdService/getItems")
    f_2<Map<String, MessageItemAttachment>> getMessageItems(@Field("itemIds") String itemIds);

    @FormUrlEncoded
    @POST("thirdService/getSubjects")
    f_2<Map<String, MessageProjectAttachment>> getMessageSubjects(@Field("subjectIds") String subjectIds);

    @POST("news/unreadCount")
    f_2<UnReadMessageCount> getUnreadCount();

    /**
     * All three ints are primitives and are always sent, so 0 goes out as "0" rather than being
     * dropped.
     */
    @FormUrlEncoded
    @POST("news/mail/list")
    f_2<ListWrapper<InteractiveResp>> getMailList(@Field("offset") int offset, @Field("limit") int limit,
                                                  @Field("type") int type);

    @POST("news/notice/read")
    f_2<Object> readAllNotices();

    @FormUrlEncoded
    @POST("news/mail/readAll")
    f_2<Object> readAllMail(@Field("type") int type);

    @POST("news/readAll")
    f_2<Object> readAllNews();

    @FormUrlEncoded
    @POST("news/mail/read")
    f_2<Object> readMail(@Field("id") String id);

    @FormUrlEncoded
    @POST("consulation/list")
    f_2<ListWrapper<SupplierContact>> getConsultationList(@Field("offset") int offset,
                                                          @Field("limit") int limit);

    @FormUrlEncoded
    @POST("news/notice/list")
    f_2<ListWrapper<NoticeResp>> getNoticeList(@Field("offset") int offset, @Field("limit") int limit);

    @GET("push/getAlias")
    f_2<String> getPushAlias();
}
