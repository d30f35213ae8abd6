/*
 * Handles comments on two kinds of target, subjects and boards, through Retrofit form POSTs that
 * offer the same four operations for each: delete by comment id, list a page, post a comment and
 * post a reply. The reply calls use the same path as the plain comment calls and differ only by
 * the extra parentId field, which ties the new comment to the one it answers. Posting returns the
 * created Comment, and deleting returns an untyped Object.
 */
package com.telbenex.android.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.comment.Comment;

/**
 * The list methods take the page size as count but send it as limit; listBoardComments(id, 40,
 * 20), for example, asks for twenty comments starting at offset 40. Deletion is keyed by the
 * comment's own id, not by the subject or board it belongs to. The subject and board halves differ
 * only in the target field, subjectId versus boardId.
 */
public interface CommentApi {

    /**
     * 删除刊评论
     *
     * @param id 评论id
     */
    @FormUrlEncoded
    @POST("design/subject/deleteComment")
    io.reactivex.Flowable<Object> deleteSubjectComment(@Field("id") String id);

    /**
     * 获取刊评论
     *
     * @param subjectId 刊id
     */
    @FormUrlEncoded
    @POST("design/subject/getcomments")
    io.reactivex.Flowable<ListWrapper<Comment>> listSubjectComments(@Field("subjectId") String subjectId,
                                                       @Field("offset") int offset,
                                                       @Field("limit") int count);

    /**
     * 发布刊评论
     */
    @FormUrlEncoded
    @POST("design/subject/comment")
    io.reactivex.Flowable<Comment> addSubjectComment(@Field("subjectId") String subjectId,
                                        @Field("content") String comment);

    /**
     * 发布刊回复
     */
    @FormUrlEncoded
    @POST("design/subject/comment")
    io.reactivex.Flowable<Comment> addSubjectReply(@Field("subjectId") String subjectId,
                                      @Field("content") String comment,
                                      @Field("parentId") String parentId);

    /**
     * 删除方案评论
     *
     * @param id 评论id
     */
    @FormUrlEncoded
    @POST("design/board/deleteComment")
    io.reactivex.Flowable<Object> deleteBoardComment(@Field("id") String id);

    /**
     * 获取方案评论
     *
     * @param boardId 方案id
     */
    @FormUrlEncoded
    @POST("design/board/getcomments")
    io.reactivex.Flowable<ListWrapper<Comment>> listBoardComments(@Field("boardId") String boardId,
                                                     @Field("offset") int offset,
                                                     @Field("limit") int count);

    /**
     * 发布方案评论
     */
    @FormUrlEncoded
    @POST("design/board/comment")
    io.reactivex.Flowable<Comment> addBoardComment(@Field("boardId") String boardId,
                                      @Field("content") String comment);

    /**
     * 发布方案回复
     */
    @FormUrlEncoded
    @POST("design/board/comment")
    io.reactivex.Flowable<Comment> addBoardReply(@Field("boardId") String boardId,
                                    @Field("content") String comment,
                                    @Field("parentId") String parentId);
}
