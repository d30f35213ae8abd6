package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.comment.Comment;
import com.telbenex.android.common.entity.user.User;
import java.util.List;
import java.util.Map;

public class CustomDesignItem {

    @Expose
    @SerializedName("comment")
    private Comment comment;

    @Expose
    @SerializedName("commentNum")
    private Integer commentNum;

    @Expose
    @SerializedName("board")
    private Board board;

    @Expose
    @SerializedName("project")
    private Design project;

    @Expose
    @SerializedName("itemType")
    private int itemType;

    @Expose
    @SerializedName("userList")
    private List<User> userList;

    @Expose
    @SerializedName("userCount")
    private int userCount;

    @Expose
    @SerializedName("itemOfDesignMap")
    private Map<String, ItemOfDesign> itemOfDesignMap;

    @Expose
    @SerializedName("slideWrapperList")
    private List<SlideWrapper> slideWrapperList;

    public Comment getComment() {
        return comment;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Board getBoard() {
        return board;
    }

    public void setBoard(Board board) {
        this.board = board;
    }

    public Design getProject() {
        return project;
    }

    public void setProject(Design project) {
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
