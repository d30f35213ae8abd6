/*
 * Holds the comment state for a project or board screen. It lists comments one page at a time,
 * posts comments and replies, and deletes comments, each through a CommentApi call passed to the
 * inherited subscribe with an observer that writes the result into a LiveData. The screen first
 * obtains each LiveData from its load or get method, because those create the holders that the
 * success callbacks later set, and the send and fetch paths never create them. Project and board
 * fetches share one paging offset keyed by subject, and both delete paths report into the same
 * deleted-id LiveData.
 */
package com.telbenex.android.ui.design.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CommentApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.comment.Comment;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

public class CommentViewModel extends BaseViewModel {

    /**
     * Created lazily by the load methods and handed to the caller, which observes each page as it
     * replaces the previous value.
     */
    private MutableLiveData<ListWrapper<Comment>> projectComments;
    private MutableLiveData<ListWrapper<Comment>> boardComments;

    /**
     * Package-visible holders for the comment the server returns after a post, one for projects
     * and one for boards, each reused by both the top-level and the reply overloads.
     */
    MutableLiveData<Comment> newProjectComment;
    MutableLiveData<Comment> newBoardComment;

    /**
     * Receives the id passed to either delete method once the server call succeeds, so this value
     * alone does not tell an observer whether a project or a board comment was removed.
     */
    MutableLiveData<String> deletedCommentId;
    /**
     * Shared by the project and board fetches and reset to 0 whenever the subject being fetched
     * changes, so paging continues only within one subject.
     */
    private int offset = 0;
    /**
     * Records which subject the current offset belongs to, as a kind prefix plus an id, so a
     * project and a board with equal ids still count as different subjects.
     */
    private String offsetSubjectKey;

    // Runs only for a logged-in user; otherwise the login flow is started instead.
    @LoginRequired
    public void commentProject(String projectId, String content) {
        sendCommentProject(projectId, content);
    }

    /**
     * With parentId this posts a reply under that comment instead of a top-level comment, and the
     * result still lands in the project new-comment LiveData.
     */
    @LoginRequired
    public void commentProject(String projectId, String content, String parentId) {
        sendCommentProject(projectId, content, parentId);
    }

    @LoginRequired
    public void commentBoard(String boardId, String content) {
        sendCommentBoard(boardId, content);
    }

    @LoginRequired
    public void commentBoard(String boardId, String content, String parentId) {
        sendCommentBoard(boardId, content, parentId);
    }

    @LoginRequired
    public void deleteBoardComment(String id) {
        sendDeleteBoardComment(id);
    }

    @LoginRequired
    public void deleteProjectComment(String id) {
        sendDeleteProjectComment(id);
    }

    /**
     * Each call requests the next page, not the first: repeated calls for the same project advance
     * the shared offset, while the returned LiveData object stays the same across calls.
     */
    public MutableLiveData<ListWrapper<Comment>> loadProjectComments(String projectId) {
        if (projectComments == null) {
            projectComments = new MutableLiveData<>();
        }

        fetchProjectComments(projectId);
        return projectComments;
    }

    public MutableLiveData<ListWrapper<Comment>> loadBoardComments(String baordId) {
        if (boardComments == null) {
            boardComments = new MutableLiveData<>();
        }

        fetchBoardComments(baordId);
        return boardComments;
    }

    public MutableLiveData<Comment> getNewProjectComment() {
        if (newProjectComment == null) {
            newProjectComment = new MutableLiveData<>();
        }
        return newProjectComment;
    }

    public MutableLiveData<Comment> getNewBoardComment() {
        if (newBoardComment == null) {
            newBoardComment = new MutableLiveData<>();
        }
        return newBoardComment;
    }

    public MutableLiveData<String> getDeletedCommentId() {
        if (deletedCommentId == null) {
            deletedCommentId = new MutableLiveData<>();
        }
        return deletedCommentId;
    }

    /**
     * Requests 20 comments at the current offset. Example: a first call for project 7 uses key
     * project:7 and resets the offset to 0, and if the reply reports offset 0, the next call asks
     * from 20. A fetch for board 7 in between resets the offset to 0, and returning to project 7
     * then starts over from 0.
     */
    public void fetchProjectComments(String subjectId) {
        CommentApi commentApi = ServiceProvider.getDefaultClient().create(CommentApi.class);
        resetOffsetIfSubjectChanged("project:" + subjectId);
        subscribe(commentApi.listSubjectComments(subjectId, offset, 20), new ErrorHandlingObserver<ListWrapper<Comment>>() {
            @Override
            public void onSuccess(ListWrapper<Comment> commentListWrapper) {
                onListLoaded(commentListWrapper);
            }

            public void onListLoaded(ListWrapper<Comment> commentListWrapper) {
                projectComments.setValue(commentListWrapper);
                // The next offset is the offset the server echoes back plus the fixed page size,
                // not the local value. It is set only on success, so a failed request repeats the
                // same page.
                offset = commentListWrapper.getOffset() + 20;
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void fetchBoardComments(String boardId) {
        CommentApi commentApi = ServiceProvider.getDefaultClient().create(CommentApi.class);
        // The board prefix keeps this key apart from project keys that share the same id.
        resetOffsetIfSubjectChanged("board:" + boardId);
        subscribe(commentApi.listBoardComments(boardId, offset, 20), new ErrorHandlingObserver<ListWrapper<Comment>>() {
            @Override
            public void onSuccess(ListWrapper<Comment> commentListWrapper) {
                onListLoaded(commentListWrapper);
            }

            public void onListLoaded(ListWrapper<Comment> commentListWrapper) {
                boardComments.setValue(commentListWrapper);
                offset = commentListWrapper.getOffset() + 20;
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Compares with equals on the new key, so the first call, when no key is stored yet, always
     * resets the offset to 0.
     */
    private void resetOffsetIfSubjectChanged(String subjectKey) {
        if (!subjectKey.equals(offsetSubjectKey)) {
            offset = 0;
            offsetSubjectKey = subjectKey;
        }
    }

    private void sendCommentProject(String projectId, String content) {
        CommentApi commentApi = ServiceProvider.getDefaultClient().create(CommentApi.class);
        // Posting leaves the list LiveData untouched; the new comment arrives only through
        // newProjectComment, which must already exist from getNewProjectComment.
        subscribe(commentApi.addSubjectComment(projectId, content), new ErrorHandlingObserver<Comment>() {
            @Override
            public void onSuccess(Comment comment) {
                handleComment(comment);
            }

            public void handleComment(Comment comment) {
                newProjectComment.setValue(comment);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void sendCommentProject(String projectId, String content, String parentId) {
        CommentApi commentApi = ServiceProvider.getDefaultClient().create(CommentApi.class);
        subscribe(commentApi.addSubjectReply(projectId, content, parentId), new ErrorHandlingObserver<Comment>() {
            @Override
            public void onSuccess(Comment comment) {
                handleComment(comment);
            }

            public void handleComment(Comment comment) {
                newProjectComment.setValue(comment);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void sendCommentBoard(String projectId, String content) {
        CommentApi commentApi = ServiceProvider.getDefaultClient().create(CommentApi.class);
        subscribe(commentApi.addBoardComment(projectId, content), new ErrorHandlingObserver<Comment>() {
            @Override
            public void onSuccess(Comment comment) {
                handleComment(comment);
            }

            public void handleComment(Comment comment) {
                newBoardComment.setValue(comment);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The id passed here is forwarded as the board id to addBoardReply, together with the parent
     * comment id.
     */
    private void sendCommentBoard(String projectId, String content, String parentId) {
        CommentApi commentApi = ServiceProvider.getDefaultClient().create(CommentApi.class);
        subscribe(commentApi.addBoardReply(projectId, content, parentId), new ErrorHandlingObserver<Comment>() {
            @Override
            public void onSuccess(Comment comment) {
                handleComment(comment);
            }

            public void handleComment(Comment comment) {
                newBoardComment.setValue(comment);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void sendDeleteBoardComment(String id) {
        CommentApi commentApi = ServiceProvider.getDefaultClient().create(CommentApi.class);
        // The response body is ignored. On success the id captured from the argument is published,
        // which needs getDeletedCommentId to have been called first.
        subscribe(commentApi.deleteBoardComment(id), new ErrorHandlingObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                deletedCommentId.setValue(id);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void sendDeleteProjectComment(String id) {
        CommentApi commentApi = ServiceProvider.getDefaultClient().create(CommentApi.class);
        // Publishes into the same deletedCommentId as board deletes, so one observer sees removals
        // of both kinds.
        subscribe(commentApi.deleteSubjectComment(id), new ErrorHandlingObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                deletedCommentId.setValue(id);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
