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

import e.c.c_2;
import e.c.e_2;
import e.c.o;

/**
 * Design, board (方案) and subject (刊) endpoints. Several keys differ from parameter names: offset
 * and limit are bound to curPageOffset and pageSize. getSubjectDetail, getSubjectSlides,
 * getBoardItems, getBoard and both addToRecycle calls send their id under the plain key id, while
 * the like, collect and like-user calls use subjectId or boardId. Check the key before reusing a
 * method for the other kind. searchMyDesigns takes offset and limit before folder and key, whereas
 * searchUserDesigns, the like-user lists and listBrandContainerBoards put the id first. Both like
 * calls return a LikeWrapper, but the collect, cancel and recycle calls leave the body as Object.
 */
public interface DesignApi {

    /**
     * 获取最新的方案
     */
    @o(a = "production/design/new/latestOne")
    io.b.f_2<Design2> getLatestDesign();

    /**
     * 搜索我的方案
     *
     * @param curPageOffset 偏移量
     * @param pageSize      页面大小
     */
    @e_2
    @o(a = "search/me/designs")
    io.b.f_2<ListWrapper<DesignWrapper>> searchMyDesigns(@c_2(a = "offset") int curPageOffset,
                                                         @c_2(a = "limit") int pageSize,
                                                         @c_2(a = "folder") String folder,
                                                         @c_2(a = "key") String searchKey);

    /**
     * 点赞方案
     *
     * @param boardId 方案id
     */
    @e_2
    @o(a = "design/board/like")
    io.b.f_2<LikeWrapper> likeBoard(@c_2(a = "boardId") String boardId);

    /**
     * 获取用户公开的方案
     *
     * @param curPageOffset 偏移量
     * @param pageSize      页面大小
     */
    @e_2
    @o(a = "search/user/designs")
    io.b.f_2<ListWrapper<DesignWrapper>> searchUserDesigns(@c_2(a = "userId") String userId,
                                                           @c_2(a = "offset") int curPageOffset,
                                                           @c_2(a = "limit") int pageSize);

    /**
     * 点赞刊
     */
    @e_2
    @o(a = "design/subject/like")
    io.b.f_2<LikeWrapper> likeSubject(@c_2(a = "subjectId") String subjectId);

    /**
     * 获取刊点赞用户
     */
    @e_2
    @o(a = "design/subject/getLikeUsers")
    io.b.f_2<ListWrapper<User>> listSubjectLikeUsers(@c_2(a = "subjectId") String subjectId,
                                                     @c_2(a = "offset") int curPageOffset,
                                                     @c_2(a = "limit") int pageSize);


    /**
     * 获取方案点赞用户
     */
    @e_2
    @o(a = "design/board/getLikeUsers")
    io.b.f_2<ListWrapper<User>> listBoardLikeUsers(@c_2(a = "boardId") String boardId,
                                                   @c_2(a = "offset") int curPageOffset,
                                                   @c_2(a = "limit") int pageSize);

    /**
     * 获取刊
     */
    @e_2
    @o(a = "design/subject/detail")
    io.b.f_2<Project> getSubjectDetail(@c_2(a = "id") String subjectId);

    /**
     * 获取页面下的物料
     */
    @e_2
    @o(a = "design/subject/getItemsBySlideId")
    io.b.f_2<List<ItemShape>> getSlideItems(@c_2(a = "slideId") String slideId);

    /**
     * 方案详情
     */
    @e_2
    @o(a = "design/board/get")
    io.b.f_2<Board> getBoard(@c_2(a = "id") String id);

    /**
     * 取刊的场景列表
     */
    @e_2
    @o(a = "design/subject/getChaptersAndSlidesBaseData")
    io.b.f_2<List<SlideWrapper>> getSubjectSlides(@c_2(a = "id") String subjectId);

    /**
     * 收藏刊
     */
    @e_2
    @o(a = "design/subject/collect")
    io.b.f_2<Object> collectSubject(@c_2(a = "subjectId") String subjectId);

    /**
     * 取消收藏刊
     */
    @e_2
    @o(a = "design/subject/cancelCollect")
    io.b.f_2<Object> cancelCollectSubject(@c_2(a = "subjectId") String subjectId);

    /**
     * 获取方案中的物料
     */
    @e_2
    @o(a = "design/board/getBoardItems")
    io.b.f_2<List<ItemShape>> getBoardItems(@c_2(a = "id") String boardId);

    /**
     * 收藏方案
     */
    @e_2
    @o(a = "design/board/collect")
    io.b.f_2<Object> collectBoard(@c_2(a = "boardId") String boardId);

    /**
     * 取消收藏方案
     */
    @e_2
    @o(a = "design/board/cancelCollect")
    io.b.f_2<Object> cancelCollectBoard(@c_2(a = "boardId") String boardId);

    /**
     * 将方案从作品集到回收站
     */
    @e_2
    @o(a = "design/board/addToRecycle")
    io.b.f_2<Object> moveBoardToRecycle(@c_2(a = "id") String boardId);

    /**
     * 将刊到回收站
     */
    @e_2
    @o(a = "design/subject/addToRecycle")
    io.b.f_2<Object> moveSubjectToRecycle(@c_2(a = "id") String subjectId);

    /**
     * 搜索品牌商品中的方案
     */
    @e_2
    @o(a = "brand/brandContainer/boards")
    io.b.f_2<ListWrapper<Board>> listBrandContainerBoards(@c_2(a = "brandContainerId") String brandContainerId,
                                                          @c_2(a = "offset") int curPageOffset,
                                                          @c_2(a = "limit") int pageSize);

}
