/*
 * Holds the data one row of a list needs, chosen by itemType: a comment, a comment count, a board,
 * a project, a user list or slides. It has no Gson annotations. Each constructor sets only the
 * fields for one kind of row and leaves the rest null or 0.
 */
package com.telbenex.android.common.entity.design;

import com.telbenex.android.common.entity.comment.Comment;
import com.telbenex.android.common.entity.user.User;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomDesignItem {

    private Comment comment;

    private int commentNum;

    private Board board;

    private Project project;

    /**
     * Set only by the constructors and never changed, so a row cannot switch kind after it is
     * made.
     */
    private int itemType;

    private List<User> userList;

    private int userCount;

    /**
     * Created empty with the object and never replaced, since there is no setter; the returned map
     * is this live field, so changes to it stay here.
     */
    private Map<String, ItemOfDesign> itemOfDesignMap = new HashMap<>();

    private List<SlideWrapper> slideWrapperList;

    public CustomDesignItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The comment header row: commentNum is the comment total.
     */
    public CustomDesignItem(Integer commentNum, int itemType) {
        // Auto-unboxing happens here, so a null Integer throws NullPointerException. A plain null
        // argument would not compile, because it matches both this constructor and the Comment
        // one.
        this.commentNum = commentNum;
        this.itemType = itemType;
    }

    public CustomDesignItem(Comment comment, int itemType) {
        this.comment = comment;
        this.itemType = itemType;
    }

    public CustomDesignItem(List<User> userList, int itemType, int userCount) {
        this.userList = userList;
        this.itemType = itemType;
        this.userCount = userCount;
    }

    public Comment getComment() {
        return comment;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public Board getBoard() {
        return board;
    }

    public void setBoard(Board board) {
        this.board = board;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public int getItemType() {
        return itemType;
    }

    public List<User> getUserList() {
        return userList;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public Map<String, ItemOfDesign> getItemOfDesignMap() {
        return itemOfDesignMap;
    }

    public List<SlideWrapper> getSlideWrapperList() {
        return slideWrapperList;
    }

    public void setSlideWrapperList(List<SlideWrapper> slideWrapperList) {
        this.slideWrapperList = slideWrapperList;
    }
}
