/*
 * Holds LiveData streams for design lists, projects, boards, slides, item shapes and like-user
 * lists, and fills them from DesignApi requests started through BaseViewModel.subscribe. Each load
 * method creates its LiveData on first use, starts the matching fetch and returns the LiveData for
 * the caller to observe; the fetch's success callback then sets the value. Paged lists keep their
 * own offset field, which each response advances, so repeated calls walk forward through the
 * results. Like, collect and unfollow actions report back through EventBus events, and collect and
 * unfollow also report through followState, keyed by the item id.
 */
package com.telbenex.android.ui.design.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.DesignApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.DesignWrapper;
import com.telbenex.android.common.entity.design.ItemOfDesign;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.design.SlideWrapper;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.TitleVisibleEvent;
import com.telbenex.android.event.UrlEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.telbenex.android.common.entity.resp.LikeWrapper;
import com.telbenex.android.event.NameEnabledEvent;

public class HomeDesignViewModel extends BaseViewModel {

    /**
     * Pages from listBrandContainerBoards, created by getMoreDesigns and written by
     * fetchMoreDesigns.
     */
    private MutableLiveData<ListWrapper<Design>> moreDesigns;
    /**
     * Results of searchMyDesigns, created by getDesigns and written by fetchDesigns.
     */
    private MutableLiveData<ListWrapper<Design>> designs;
    /**
     * Set true when fetchDesigns succeeds or when fetchNextDesigns or fetchMoreDesigns finish;
     * only the failure path of fetchDesigns sets it false.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Pages from searchUserDesigns, created by getNextDesigns and written by fetchNextDesigns.
     */
    private MutableLiveData<ListWrapper<Design>> nextDesigns;
    /**
     * Offset for the next searchUserDesigns call. It starts at 0 and becomes the response offset
     * plus limit after each success.
     */
    private int designOffset = 0;
    /**
     * Offset for the next listBrandContainerBoards call, advanced the same way from each response.
     */
    private int moreDesignOffset = 0;
    /**
     * Created here rather than lazily, so fetchDesignItems can set it without a prior getter call.
     */
    private MutableLiveData<ItemOfDesign> designItems = new MutableLiveData<>();
    /**
     * Created by loadProject and written by fetchProject.
     */
    private MutableLiveData<Project> project;
    /**
     * Like users from listSubjectLikeUsers, created by loadUsers.
     */
    private MutableLiveData<ListWrapper<User>> users;
    private MutableLiveData<ListWrapper<User>> moreUsers;
    /**
     * Next offset for fetchUsers. It is the response offset plus a fixed 20, so a response at
     * offset 40 gives 60.
     */
    private int userOffset = 0;
    /**
     * Next offset for fetchMoreUsers, advanced the same way as userOffset.
     */
    private int moreUserOffset = 0;
    /**
     * Created by loadSlides and written by fetchSlides.
     */
    private MutableLiveData<List<SlideWrapper>> slides;
    /**
     * Set at construction through getFollowState, so the collect and unfollow callbacks, including
     * CollectProjectObserver and CollectBoardObserver which write it directly, find it set.
     */
    MutableLiveData<Pair<String, Boolean>> followState = getFollowState();
    /**
     * Created by loadBoard and written by fetchBoard.
     */
    private MutableLiveData<Board> board;
    /**
     * Holds the requested id with the shapes from fetchBoardItems. It is created here, so
     * fetchBoardItems can run before getBoardItems.
     */
    private MutableLiveData<ItemOfDesign> boardItems = new MutableLiveData<>();


    public MutableLiveData<ListWrapper<Design>> getDesigns() {
        // Created once and then reused, so the observers and fetchDesigns share one instance
        // across calls.
        if (designs == null) {
            designs = new MutableLiveData<>();
        }

        return designs;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<ListWrapper<Design>> getNextDesigns() {
        if (nextDesigns == null) {
            nextDesigns = new MutableLiveData<>();
        }
        return nextDesigns;
    }

    public MutableLiveData<ListWrapper<Design>> getMoreDesigns() {
        if (moreDesigns == null) {
            moreDesigns = new MutableLiveData<>();
        }
        return moreDesigns;
    }

    public MutableLiveData<ItemOfDesign> getDesignItems() {
        return designItems;
    }

    public MutableLiveData<Project> loadProject(String projectId) {
        if (project == null) {
            project = new MutableLiveData<>();
        }
        // Each call starts a new request even when the LiveData already exists, so calling again
        // refreshes the project.
        fetchProject(projectId);
        return project;
    }

    public MutableLiveData<List<SlideWrapper>> loadSlides(String designId) {
        if (slides == null) {
            slides = new MutableLiveData<>();
        }
        fetchSlides(designId);
        return slides;
    }

    /**
     * 单个画板
     */
    public MutableLiveData<Board> loadBoard(String boardId) {
        if (board == null) {
            board = new MutableLiveData<>();
        }
        // As in loadProject, every call issues a fresh getBoard request into the same LiveData.
        fetchBoard(boardId);
        return board;
    }

    /**
     * 画板的项集合
     */
    public MutableLiveData<ItemOfDesign> getBoardItems() {
        if (boardItems == null) {
            boardItems = new MutableLiveData<>();
        }
        return boardItems;
    }

    public MutableLiveData<ListWrapper<User>> loadUsers(String boardId) {
        if (users == null) {
            users = new MutableLiveData<>();
        }
        // The request starts from the current userOffset, so a repeated call asks for the page
        // after the last one received, not the first.
        fetchUsers(boardId);
        return users;
    }

    public MutableLiveData<ListWrapper<User>> loadMoreUsers(String boardId) {
        if (moreUsers == null) {
            moreUsers = new MutableLiveData<>();
        }
        // The request continues from moreUserOffset, which is separate from userOffset, so the two
        // lists page independently.
        fetchMoreUsers(boardId);
        return moreUsers;
    }

    public MutableLiveData<Pair<String, Boolean>> getFollowState() {
        // The field initializer calls this method while followState is still null, and that first
        // call is the one that creates it.
        if (followState == null) {
            followState = new MutableLiveData<>();
        }

        return followState;
    }

    public void fetchUsers(String boardId) {
        // Requests 20 like users from userOffset. On success the page goes to users, which
        // loadUsers creates before calling this, and the offset advances.
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .listSubjectLikeUsers(boardId,userOffset,20), new
                ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleUsers((ListWrapper<User>) data);
                    }

                    public void handleUsers(ListWrapper<User> userListWrapper) {
                        users.setValue(userListWrapper);
                        // The offset advances by the fixed page size 20, not the response's limit:
                        // a response at offset 0 makes the next request start at 20.
                        userOffset = userListWrapper.getOffset() + 20;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void fetchMoreUsers(String boardId) {
        // Same flow as fetchUsers, but through listBoardLikeUsers and the moreUsers/moreUserOffset
        // pair.
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class).listBoardLikeUsers(boardId, moreUserOffset,20), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object data) {
                handleMoreUsers((ListWrapper<User>) data);
            }

            public void handleMoreUsers(ListWrapper<User> userListWrapper) {
                moreUsers.setValue(userListWrapper);
                moreUserOffset = userListWrapper.getOffset() + 20;
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Pages by the page argument rather than an offset field, 20 per page, filtered by keyword and
     * field. The stream converts the response, so onSuccess receives Designs owned by the current
     * user.
     */
    public void fetchDesigns(int page, String keyword, String field) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .searchMyDesigns(page, 20,keyword,field)
                .map((ListWrapper<DesignWrapper> listWrapper) -> {
                    return convertDesignsWithOwner(listWrapper);
                }), new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleDesigns((ListWrapper<Design>) data);
                    }

                    public void handleDesigns(ListWrapper<Design> designListWrapper) {
                        // designs must already exist here; getDesigns creates it.
                        designs.setValue(designListWrapper);
                        loading.setValue(true);
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // loading is cleared before the base handling runs, and the base result is
                        // returned unchanged.
                        loading.setValue(false);
                        return super.onFailure(e);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Copies limit, offset, total and totalCount unchanged and converts each non-null wrapper, so
     * the list can be shorter than the page: three entries with one null give two Designs while
     * total stays as reported. Every Design gets the session's current user as owner. An exception
     * from conversion goes down the stream as an error instead of a result.
     */
    private static ListWrapper convertDesignsWithOwner(ListWrapper<DesignWrapper> listWrapper) throws Exception {
        ListWrapper wrapper = new ListWrapper<>();
        wrapper.setLimit(listWrapper.getLimit());
        wrapper.setOffset(listWrapper.getOffset());
        wrapper.setTotal(listWrapper.getTotal());
        wrapper.setTotalCount(listWrapper.getTotalCount());
        List<Design> designs = new ArrayList<>();
        for (DesignWrapper designWrapper : listWrapper.getList()) {
            if (designWrapper != null) {
                Design design = designWrapper.convertToDesign();
                design.setOwner(UserSession2.getInstance().getUser());
                designs.add(design);
            }
        }
        wrapper.setList(designs);
        return wrapper;
    }

    /**
     * Searches by keywords from designOffset, 20 at a time. The offset moves only in the success
     * handler, so after a failure the next call asks for the same page again.
     */
    public void fetchNextDesigns(String keywords) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .searchUserDesigns(keywords,designOffset, 20)
                .map((ListWrapper<DesignWrapper> listWrapper) -> {
                    return convertDesigns(listWrapper);
                }), new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleNextDesigns((ListWrapper<Design>) data);
                    }

                    public void handleNextDesigns(ListWrapper<Design> ListWrapper) {
                        nextDesigns.setValue(ListWrapper);
                        // Uses the response's own offset and limit: offset 20 with limit 20 makes
                        // the next request start at 40.
                        designOffset = ListWrapper.getOffset() + ListWrapper.getLimit();
                    }

                    @Override
                    public void onFinish() {
                        // Unlike fetchDesigns, loading is set in onFinish rather than in the
                        // success handler.
                        loading.setValue(true);
                    }
                });
    }

    /**
     * Does the same paging copy and null skipping as convertDesignsWithOwner, but the Designs keep
     * whatever owner convertToDesign gives them.
     */
    private static ListWrapper convertDesigns(ListWrapper<DesignWrapper> listWrapper) throws Exception {

        ListWrapper wrapper = new ListWrapper<>();
        wrapper.setLimit(listWrapper.getLimit());
        wrapper.setOffset(listWrapper.getOffset());
        wrapper.setTotal(listWrapper.getTotal());
        wrapper.setTotalCount(listWrapper.getTotalCount());
        List<Design> designs = new ArrayList<>();
        for (DesignWrapper designWrapper : listWrapper.getList()) {
            if (designWrapper != null) {
                designs.add(designWrapper.convertToDesign());
            }
        }
        wrapper.setList(designs);
        return wrapper;
    }

    /**
     * The response is handled in LikeBoardObserver, keyed by boardId.
     */
    @LoginRequired
    public void likeBoard(String boardId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class).likeBoard(boardId),
                new LikeBoardObserver(this, boardId));
    }



    /**
     * The response is handled in LikeProjectObserver, keyed by projectId.
     */
    @LoginRequired
    public void likeProject(String projectId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class).likeSubject(projectId),
                new LikeProjectObserver(this, projectId));
    }



    public void fetchProject(String projectId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .getSubjectDetail(projectId),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        handleProject((Project) result);
                    }

                    public void handleProject(Project db) {
                        // Writes into the LiveData that loadProject creates before fetching.
                        project.setValue(db);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onApiError(ApiException error) {
                        super.onApiError(error);
                        // After the base error handling, posts a UrlEvent carrying the project id.
                        EventBus.getDefault().post(new UrlEvent(projectId));
                    }
                });
    }

    public void fetchBoard(String boardId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .getBoard(boardId), new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleBoard((Board) data);
                    }

                    public void handleBoard(Board boardWrapper) {
                        // Writes into the LiveData that loadBoard creates before fetching.
                        board.setValue(boardWrapper);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onApiError(ApiException error) {
                        super.onApiError(error);
                        // After the base error handling, posts a UrlEvent carrying the board id.
                        EventBus.getDefault().post(new UrlEvent(boardId));
                    }
                });
    }

    /**
     * Pairs the returned shapes with the requested id in an ItemOfDesign, so observers of the
     * single shared designItems can tell which item each result belongs to.
     */
    public void fetchDesignItems(String itemId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .getSlideItems(itemId), new
                ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleDesignItems((List<ItemShape>) data);
                    }

                    public void handleDesignItems(List<ItemShape> itemList) {
                        ItemOfDesign item = new ItemOfDesign(itemId, itemList);
                        designItems.setValue(item);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Same as fetchDesignItems, but reads from getBoardItems and writes into boardItems.
     */
    public void fetchBoardItems(String itemId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .getBoardItems(itemId), new
                ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleBoardItems((List<ItemShape>) data);
                    }

                    public void handleBoardItems(List<ItemShape> itemList) {
                        ItemOfDesign item = new ItemOfDesign(itemId, itemList);
                        boardItems.setValue(item);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void fetchSlides(String designId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .getSubjectSlides(designId),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSlides((List<SlideWrapper>) data);
                    }

                    public void handleSlides(List<SlideWrapper> slideWrapperList) {
                        // Writes into the LiveData that loadSlides creates before fetching.
                        slides.setValue(slideWrapperList);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }



    /**
     * The response is handled in CollectProjectObserver.
     */
    @LoginRequired
    public void collectProject(String projectId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class).collectSubject(projectId),
                new CollectProjectObserver(this, projectId));
    }



    /**
     * Collects a board. On success CollectBoardObserver posts a TitleVisibleEvent with true and
     * sets followState to the board id with true.
     */
    @LoginRequired
    public void collectBoard(String boardId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class).collectBoard(boardId),
                new CollectBoardObserver(this, boardId));
    }



    /**
     * Inverse of collectProject: on success it posts a TitleVisibleEvent with false and sets
     * followState to (projectId, false). Observers therefore see collect and unfollow results on
     * one stream, keyed by id.
     */
    public void unfollowProject(String projectId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .cancelCollectSubject(projectId), new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        EventBus.getDefault().post(new TitleVisibleEvent(projectId, false));
                        followState.setValue(new Pair<>(projectId, false));
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Inverse of collectBoard, through cancelCollectBoard, with the same false event and
     * followState update keyed by boardId.
     */
    public void unfollowBoard(String boardId) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .cancelCollectBoard(boardId), new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        EventBus.getDefault().post(new TitleVisibleEvent(boardId, false));
                        followState.setValue(new Pair<>(boardId, false));
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Lists brand container boards for keywords from moreDesignOffset, 20 at a time.
     * copyDesignPage copies the page without converting its elements, so the entries arrive as the
     * API returned them.
     */
    public void fetchMoreDesigns(String keywords) {
        subscribe(ServiceProvider.getDefaultClient().create(DesignApi.class)
                .listBrandContainerBoards(keywords, moreDesignOffset, 20)
                .map(listWrapper -> {
                    return copyDesignPage(listWrapper);
                }), new
                ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        handleMoreDesigns((ListWrapper<Design>) data);
                    }

                    public void handleMoreDesigns(ListWrapper<Design> ListWrapper) {
                        moreDesigns.setValue(ListWrapper);
                        // Advances by the response's offset plus limit: offset 0 with limit 20
                        // gives 20.
                        moreDesignOffset = ListWrapper.getOffset() + ListWrapper.getLimit();
                    }

                    @Override
                    public void onFinish() {
                        loading.setValue(true);
                    }
                });
    }

    /**
     * Builds a new ListWrapper with the same paging fields and a new ArrayList holding the same
     * element references. The list is new, but its elements are shared with the response.
     */
    private static ListWrapper copyDesignPage(ListWrapper wrapper) throws Exception {
        ListWrapper newWrapper = new ListWrapper<Design>();
        newWrapper.setLimit(wrapper.getLimit());
        newWrapper.setOffset(wrapper.getOffset());
        newWrapper.setTotal(wrapper.getTotal());
        newWrapper.setTotalCount(wrapper.getTotalCount());
        newWrapper.setList(new ArrayList<>(wrapper.getList()));
        return newWrapper;
    }

    /**
     * Keeps the view model and the project id, so a success can post a TitleVisibleEvent with true
     * and write the model's package-visible followState as (id, true).
     */
    static class CollectProjectObserver extends ErrorHandlingObserver<Object> {
        final HomeDesignViewModel model;
        final String id;


        CollectProjectObserver(HomeDesignViewModel model, String id) {
            this.model = model;
            this.id = id;
        }

        @Override
        public void onSuccess(Object result) {
            EventBus.getDefault().post(new TitleVisibleEvent(id, true));
            model.followState.setValue(new Pair<>(id, true));
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Board counterpart of CollectProjectObserver. It relies on followState being set when the model is
     * constructed.
     */
    static class CollectBoardObserver extends ErrorHandlingObserver<Object> {
        final HomeDesignViewModel model;
        final String id;


        CollectBoardObserver(HomeDesignViewModel model, String id) {
            this.model = model;
            this.id = id;
        }

        @Override
        public void onSuccess(Object result) {
            EventBus.getDefault().post(new TitleVisibleEvent(id, true));
            model.followState.setValue(new Pair<>(id, true));
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * On success posts a NameEnabledEvent with the board id and the isLike flag from the
     * LikeWrapper response; it changes no LiveData.
     */
    static class LikeBoardObserver extends ErrorHandlingObserver {
        final HomeDesignViewModel model;
        final String id;


        LikeBoardObserver(HomeDesignViewModel model, String id) {
            this.model = model;
            this.id = id;
        }

        @Override
        public void onSuccess(Object result) {
            // A response that is not a LikeWrapper fails at this cast.
            onLikeResult((LikeWrapper) result);
        }

        public void onLikeResult(LikeWrapper wrapper) {
            EventBus.getDefault().post(new NameEnabledEvent(id, wrapper.isLike()));
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Handles likeProject the same way LikeBoardObserver handles likeBoard, posting the project id
     * with the isLike flag.
     */
    static class LikeProjectObserver extends ErrorHandlingObserver {
        final HomeDesignViewModel model;
        final String id;


        LikeProjectObserver(HomeDesignViewModel model, String id) {
            this.model = model;
            this.id = id;
        }

        @Override
        public void onSuccess(Object result) {
            onLikeResult((LikeWrapper) result);
        }

        public void onLikeResult(LikeWrapper wrapper) {
            EventBus.getDefault().post(new NameEnabledEvent(id, wrapper.isLike()));
        }

        @Override
        public void onFinish() {

        }
    }
}
