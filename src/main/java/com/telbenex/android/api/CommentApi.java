package com.telbenex.android.api;

import e.c.c_2;
import e.c.e_2;
import e.c.o;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.comment.Comment;

/**
 * Comment endpoints for subjects (刊) and boards (方案). A comment and a reply go to the same path
 * and differ only by the extra parentId, so dropping that argument turns a reply into a top-level
 * comment. The key content is bound to a parameter named comment, and limit to count.
 */
public interface CommentApi {

    /**
     * 删除刊评论
     *
     * @param id 评论id
     */
    @e_2
    @o(a = "design/subject/deleteComment")
    io.b.f_2<Object> deleteSubjectComment(@c_2(a = "id") String id);

    /**
     * 获取刊评论
     *
     * @param subjectId 刊id
     */
    @e_2
    @o(a = "design/subject/getcomments")
    io.b.f_2<ListWrapper<Comment>> listSubjectComments(@c_2(a = "subjectId") String subjectId,
                                                       @c_2(a = "offset") int offset,
                                                       @c_2(a = "limit") int count);

    /**
     * 发布刊评论
     */
    @e_2
    @o(a = "design/subject/comment")
    io.b.f_2<Comment> addSubjectComment(@c_2(a = "subjectId") String subjectId,
                                        @c_2(a = "content") String comment);

    /**
     * 发布刊回复
     */
    @e_2
    @o(a = "design/subject/comment")
    io.b.f_2<Comment> addSubjectReply(@c_2(a = "subjectId") String subjectId,
                                      @c_2(a = "content") String comment,
                                      @c_2(a = "parentId") String parentId);

    /**
     * 删除方案评论
     *
     * @param id 评论id
     */
    @e_2
    @o(a = "design/board/deleteComment")
    io.b.f_2<Object> deleteBoardComment(@c_2(a = "id") String id);

    /**
     * 获取方案评论
     *
     * @param boardId 方案id
     */
    @e_2
    @o(a = "design/board/getcomments")
    io.b.f_2<ListWrapper<Comment>> listBoardComments(@c_2(a = "boardId") String boardId,
                                                     @c_2(a = "offset") int offset,
                                                     @c_2(a = "limit") int count);

    /**
     * 发布方案评论
     */
    @e_2
    @o(a = "design/board/comment")
    io.b.f_2<Comment> addBoardComment(@c_2(a = "boardId") String boardId,
                                      @c_2(a = "content") String comment);

    /**
     * 发布方案回复
     */
    @e_2
    @o(a = "design/board/comment")
    io.b.f_2<Comment> addBoardReply(@c_2(a = "boardId") String boardId,
                                    @c_2(a = "content") String comment,
                                    @c_2(a = "parentId") String parentId);
}
