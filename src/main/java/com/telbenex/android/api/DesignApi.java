/*
 * Serves designs, which the calls split into boards and subjects. The endpoints fetch the latest
 * design, search the user's own designs and another user's public ones, like, collect, uncollect
 * and recycle a board or subject, list the users who liked one, and read details. A subject is
 * read at three depths: its detail, its list of slides, and the item shapes on one slide by slide
 * id; a board's item shapes come from one call by board id. All are POST calls, those with
 * parameters are form-encoded, and each returns an RxJava Flowable.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design2;
import com.telbenex.android.common.entity.design.DesignWrapper;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.design.SlideWrapper;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.resp.LikeWrapper;
import com.telbenex.android.common.entity.user.User;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paged lists send offset and limit as form fields, named curPageOffset and pageSize on the Java
 * side; listBrandContainerBoards(id, 30, 15), for example, asks for fifteen boards starting at
 * offset 30. In searchMyDesigns, Retrofit drops a null folder or key from the form, so the search
 * can run without either. The detail, slide and item calls send the target under the field id,
 * while like, collect and cancel calls send it as boardId or subjectId, so each field name must
 * match its endpoint. Collect and recycle calls return an untyped Object, and like calls return a
 * LikeWrapper.
 */
public interface DesignApi {

    /**
     * 获取最新的方案
     */
    @POST("production/design/new/latestOne")
    io.reactivex.Flowable<Design2> getLatestDesign();

    /**
     * 搜索我的方案
     *
     * @param curPageOffset 偏移量
     * @param pageSize      页面大小
     */
    @FormUrlEncoded
    @POST("search/me/designs")
    io.reactivex.Flowable<ListWrapper<DesignWrapper>> searchMyDesigns(@Field("offset") int curPageOffset,
                                                         @Field("limit") int pageSize,
                                                         @Field("folder") String folder,
                                                         @Field("key") String searchKey);

    /**
     * 点赞方案
     *
     * @param boardId 方案id
     */
    @FormUrlEncoded
    @POST("design/board/like")
    io.reactivex.Flowable<LikeWrapper> likeBoard(@Field("boardId") String boardId);

    /**
     * 获取用户公开的方案
     *
     * @param curPageOffset 偏移量
     * @param pageSize      页面大小
     */
    @FormUrlEncoded
    @POST("search/user/designs")
    io.reactivex.Flowable<ListWrapper<DesignWrapper>> searchUserDesigns(@Field("userId") String userId,
                                                           @Field("offset") int curPageOffset,
                                                           @Field("limit") int pageSize);

    /**
     * 点赞刊
     */
    @FormUrlEncoded
    @POST("design/subject/like")
    io.reactivex.Flowable<LikeWrapper> likeSubject(@Field("subjectId") String subjectId);

    /**
     * 获取刊点赞用户
     */
    @FormUrlEncoded
    @POST("design/subject/getLikeUsers")
    io.reactivex.Flowable<ListWrapper<User>> listSubjectLikeUsers(@Field("subjectId") String subjectId,
                                                     @Field("offset") int curPageOffset,
                                                     @Field("limit") int pageSize);


    /**
     * 获取方案点赞用户
     */
    @FormUrlEncoded
    @POST("design/board/getLikeUsers")
    io.reactivex.Flowable<ListWrapper<User>> listBoardLikeUsers(@Field("boardId") String boardId,
                                                   @Field("offset") int curPageOffset,
                                                   @Field("limit") int pageSize);

    /**
     * 获取刊
     */
    @FormUrlEncoded
    @POST("design/subject/detail")
    io.reactivex.Flowable<Project> getSubjectDetail(@Field("id") String subjectId);

    /**
     * 获取页面下的物料
     */
    @FormUrlEncoded
    @POST("design/subject/getItemsBySlideId")
    io.reactivex.Flowable<List<ItemShape>> getSlideItems(@Field("slideId") String slideId);

    /**
     * 方案详情
     */
    @FormUrlEncoded
    @POST("design/board/get")
    io.reactivex.Flowable<Board> getBoard(@Field("id") String id);

    /**
     * 取刊的场景列表
     */
    @FormUrlEncoded
    @POST("design/subject/getChaptersAndSlidesBaseData")
    io.reactivex.Flowable<List<SlideWrapper>> getSubjectSlides(@Field("id") String subjectId);

    /**
     * 收藏刊
     */
    @FormUrlEncoded
    @POST("design/subject/collect")
    io.reactivex.Flowable<Object> collectSubject(@Field("subjectId") String subjectId);

    /**
     * 取消收藏刊
     */
    @FormUrlEncoded
    @POST("design/subject/cancelCollect")
    io.reactivex.Flowable<Object> cancelCollectSubject(@Field("subjectId") String subjectId);

    /**
     * 获取方案中的物料
     */
    @FormUrlEncoded
    @POST("design/board/getBoardItems")
    io.reactivex.Flowable<List<ItemShape>> getBoardItems(@Field("id") String boardId);

    /**
     * 收藏方案
     */
    @FormUrlEncoded
    @POST("design/board/collect")
    io.reactivex.Flowable<Object> collectBoard(@Field("boardId") String boardId);

    /**
     * 取消收藏方案
     */
    @FormUrlEncoded
    @POST("design/board/cancelCollect")
    io.reactivex.Flowable<Object> cancelCollectBoard(@Field("boardId") String boardId);

    /**
     * 将方案从作品集到回收站
     */
    @FormUrlEncoded
    @POST("design/board/addToRecycle")
    io.reactivex.Flowable<Object> moveBoardToRecycle(@Field("id") String boardId);

    /**
     * 将刊到回收站
     */
    @FormUrlEncoded
    @POST("design/subject/addToRecycle")
    io.reactivex.Flowable<Object> moveSubjectToRecycle(@Field("id") String subjectId);

    /**
     * 搜索品牌商品中的方案
     */
    @FormUrlEncoded
    @POST("brand/brandContainer/boards")
    io.reactivex.Flowable<ListWrapper<Board>> listBrandContainerBoards(@Field("brandContainerId") String brandContainerId,
                                                          @Field("offset") int curPageOffset,
                                                          @Field("limit") int pageSize);

}
