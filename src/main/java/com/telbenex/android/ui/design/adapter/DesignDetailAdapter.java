/*
 * Backs the detail screen of a design (a project or a board) as a RecyclerView adapter over a list
 * of CustomDesignItem rows, where each row's own item type selects one of six layouts: header,
 * description with slides, liked users, comment count, comment and reply. Taps never change the
 * data here; they are turned into Message codes posted to the Handler the owner supplies, and the
 * owner acts on them. Two fields are filled as a side effect of binding: the slide container and
 * the liked-users adapter, which updateSlide and liked-user clicks use later. setDesignId2 has to
 * run before the description row binds for the slides to get the id.
 */
package com.telbenex.android.ui.design.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.comment.Comment;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.CustomDesignItem;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.ItemOfDesign;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.TrackHelper;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.common.util.NumberFormatUtils;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.userpage.ClickableLinkSpan;
import com.telbenex.android.ui.widget.SlideLinearLayout;
import com.telbenex.muffin.router.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list, kept as passed; getItems hands back this same reference, so outside
     * changes show up on the next bind.
     */
    private List<CustomDesignItem> items;

    /**
     * Slide container from the latest description-row bind that had slides or a board; it stays
     * null until then, and updateSlide skips the refresh while it is null.
     */
    private SlideLinearLayout slideLayout;
    /**
     * Rebuilt on every bind of the liked-users row; openLikedUserProfile reads the user from it,
     * so a click resolves against the most recently bound list.
     */
    private SingleTypeRecyclerAdapter<User> userAdapter;

    /**
     * Receives every user action from this adapter as a Message with a what code.
     */
    Handler handler;

    /**
     * Passed to the slide container in bindProjectDesc; set through setDesignId2.
     */
    private String designId;

    public DesignDetailAdapter(Context context, List<CustomDesignItem> items, Handler handler) {
        this.items = items;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * Types 1 to 6 each inflate their own layout; any other type leaves view null and it is still
     * wrapped in a holder.
     */
    public ItemViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_design_author, viewGroup, false);
                break;

            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_design_slide, viewGroup, false);
                break;

            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_design_user, viewGroup, false);
                break;

            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_design_comment_num, viewGroup, false);
                break;

            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.item_normal_comment, viewGroup, false);
                break;

            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.item_replay_comment, viewGroup, false);
                break;

        }

        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }


    /**
     * Uses the same getItemViewType as onCreateViewHolder, so each holder reaches the binder that
     * matches the layout it was inflated with.
     */
    public void bindItem(ItemViewHolder itemViewHolder, int i) {
        switch (getItemViewType(i)) {
            case 1:
                bindProjectHeader(itemViewHolder, i);
                break;

            case 2:
                bindProjectDesc(itemViewHolder, i);
                break;

            case 3:
                bindLikedUsers(itemViewHolder, i);
                break;


            case 4:
                bindCommentNum(itemViewHolder, i);
                break;

            case 5:
                bindCommentItem(itemViewHolder, i);
                break;

            case 6:
                bindReplyItem(itemViewHolder, i);
                break;

        }
    }

    public void setDesignId2 (String designId) {
        this.designId = designId;
    }


    private void bindProjectHeader(ItemViewHolder itemViewHolder, int i) {

        TextView textTitleDesc = itemViewHolder.findView(R.id.text_title_desc);

        // A project wins over a board when the row has both; a row with neither binds nothing at
        // all.
        Design design = items.get(i).getProject();
        if (null == design) {
            design = items.get(i).getBoard();
        }

        if (null == design) return;

        textTitleDesc.setText(design.getName());

        itemViewHolder.findView(R.id.owner_tag).setVisibility(design.isOriginal() ? View.VISIBLE : View.GONE);


        final User user = design.getOwner();

        // Status 0 or 2 shows the follow text with the button activated, 1 and 3 show other texts
        // with it deactivated, and 4 hides it; the activated state later decides which message
        // onAttentionClick sends.
        int followStatus = user.getFollowStatus();
        final TextView btnAttention = itemViewHolder.findView(R.id.btn_attention);
        if (followStatus == 0 || followStatus == 2) {
            btnAttention.setActivated(true);
            btnAttention.setText(R.string.user_public_attention);

        } else if (followStatus == 1) {
            btnAttention.setText(R.string.user_public_had_attention);
            btnAttention.setActivated(false);

        } else if (followStatus == 3) {
            btnAttention.setText(R.string.user_public_attention_all);
            btnAttention.setActivated(false);
        } else if (followStatus == 4) {
            btnAttention.setVisibility(View.INVISIBLE);
        }

        // Visibility is set again for every status because holders are reused: a button hidden for
        // status 4 must show again when the holder is bound to another status.
        btnAttention.setVisibility(followStatus == 4 ? View.INVISIBLE : View.VISIBLE);
        btnAttention.setOnClickListener(v -> onAttentionClick(btnAttention, user, v));

        // The private marker shows only for a design that is not published.
        itemViewHolder.findView(R.id.private_img_view).setVisibility(design.isPublish() ? View.GONE : View.VISIBLE);

        AvatarItem avatarItem = itemViewHolder.findView(R.id.avatar_image);
        avatarItem.setUser(user);
        avatarItem.setOnClickListener((v) -> openUserProfile(user, v));

        ((TextView) itemViewHolder.findView(R.id.text_user_name)).setText(user.getNickname());


        TextView textDate = itemViewHolder.findView(R.id.text_date);
        textDate.setText(DateUtils.DATE_FORMAT.format(design.getCreateTime()));

        ImageView checkBox = itemViewHolder.findView(R.id.like_check_box);
        // The like tap carries no design or position; the owner already knows which design is
        // shown.
        checkBox.setOnClickListener(v -> onLikeClick(v));
        checkBox.setSelected(design.isLiked());

        TextView likeCountTextView = itemViewHolder.findView(R.id.like_count_text_view);

        int likeCount = design.getLikeCount();

        // A count of zero makes the label INVISIBLE instead of GONE, so it keeps its space; a
        // positive count is shown through NumberFormatUtils.formatCount.
        if (likeCount > 0) {
            likeCountTextView.setVisibility(View.VISIBLE);
            String result = NumberFormatUtils.formatCount(likeCount);
            likeCountTextView.setText(result);
        } else {
            likeCountTextView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Reads the button state at tap time, not at bind time: an activated button sends what 1 and
     * records a follow-click track event with position -1; otherwise it sends what 2. The user
     * goes along in obj either way.
     */
    private void onAttentionClick(TextView button, User user, View view) {
        Message msg = Message.obtain();
        boolean setFollow = button.isActivated();

        if (setFollow) {
            msg.what = 1;

            // track
            TrackHelper.trackFollowClick(view, user.getId(), -1, user.getType());

        } else {
            msg.what = 2;
        }

        msg.obj = user;
        handler.sendMessage(msg);
    }


    /**
     * 点击进入个人中心页
     */
    private static void openUserProfile(final User user, View v) {
        // Records the click first, then routes to the profile page keyed by the user's id.
        TrackHelper.trackUserClick(v, user.getId(), -1, user.getType());

        Map<String, Object> params = new HashMap<>();
        params.put("userId", user.getId());
        Router.open("/profile", params);
    }


    /**
     * 喜欢/取消喜欢
     *
     */
    private void onLikeClick(View likeCheckBox) {
        Message msg = Message.obtain();
        // Code 100 is the only content of this message.
        msg.what = 100;

        handler.sendMessage(msg);
    }


    /**
     * Type-5 rows need only the parts shared with replies.
     */
    private void bindCommentItem(ItemViewHolder itemViewHolder, int i) {

        Comment comment = items.get(i).getComment();
        bindComment(itemViewHolder, comment, i);

    }



    private void bindReplyItem(ItemViewHolder itemViewHolder, int i) {
        Comment comment = items.get(i).getComment();

        bindComment(itemViewHolder, comment, i);
        itemViewHolder.findView(R.id.comment_item).setTag(-16777199, "comments");
        TextView textReply = itemViewHolder.findView(R.id.text_replay);

        String name = "@" + comment.getBeReplay().getUser().getNickname() + ": ";
        String replyContent = comment.getBeReplay().getContent();
        SpannableStringBuilder ssb = new SpannableStringBuilder(name + replyContent);

        // Colors only the name prefix, not the quoted content.
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.major_blue));
        ssb.setSpan(blackSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        // The clickable span works only because LinkMovementMethod is installed on the TextView; a
        // transparent highlight keeps the tapped span from being tinted.
        ssb.setSpan(new ClickableLinkSpan(v -> openReplyUserProfile(v)), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textReply.setMovementMethod(LinkMovementMethod.getInstance());
        textReply.setHighlightColor(Color.TRANSPARENT);
        textReply.setText(ssb);
        // openReplyUserProfile casts the clicked view's tag back to Comment, so this tag must be
        // the replied-to comment for that lookup to work.
        textReply.setTag(comment.getBeReplay());

    }

    /**
     * 进入被回复者用户中心页
     */
    private void openReplyUserProfile(View v) {
        // Expects the tag set in bindReplyItem; it opens the profile of the replied-to author, not
        // the reply's author.
        Comment comment = (Comment) v.getTag();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", comment.getUser().getId());
        Router.open("/profile", params);
    }

    /**
     * Shared by plain comments and replies: fills avatar, name, date and text, makes the avatar
     * open the commenter's profile, and makes a tap on the row open the comment menu.
     */
    private void bindComment(ItemViewHolder itemViewHolder, Comment comment, int i) {

        View commentItem = itemViewHolder.findView(R.id.comment_item);
        // Tagged with a fixed key and a "comments" marker.
        commentItem.setTag(-16777199, "comments");

        AvatarItem userImage = itemViewHolder.findView(R.id.avatar_image);
        userImage.setUser(comment.getUser());
        userImage.setOnClickListener((v) -> openCommentUserProfile(comment, v));

        ((TextView) itemViewHolder.findView(R.id.text_name)).setText(comment.getUser().getNickname());
        ((TextView) itemViewHolder.findView(R.id.text_date)).setText(comment.getCreateTimeStr());
        ((TextView) itemViewHolder.findView(R.id.text_content)).setText(comment.getContent());

        // display menu
        itemViewHolder.setOnItemClickListener((v, pos) -> showCommentMenu(comment, itemViewHolder, v, pos));

    }


    /**
     * 进入评论着个人中心
     */
    private static void openCommentUserProfile(Comment comment, View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", comment.getUser().getId());
        Router.open("/profile", params);
    }


    /**
     * A new popup is built on every tap. Copy and reply are always offered; delete is wired only
     * for the signed-in user's own comments. Reply posts what 6 and delete posts what 9 to the
     * handler, each with the comment in obj.
     */
    private void showCommentMenu(Comment comment, ItemViewHolder itemViewHolder, View view, int pos) {


        // popWindow
        PopupWindow popupWindow = new PopupWindow(context);
        View menu = LayoutInflater.from(context).inflate(R.layout.popwindow_reply_comment, null);
        // Measuring with 0, which is MeasureSpec.UNSPECIFIED with no size, lets the menu take its
        // natural size before it is set as content.
        menu.measure(0, 0);
        popupWindow.setContentView(menu);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);

        // Compares the comment author's id with the signed-in user's id from UserSession2.
        if (comment.getUser().getId().equals(UserSession2.getInstance().getUser().getId())){
            //如果是本人的评论，显示不然删除
            menu.findViewById(R.id.text_delete).setVisibility(View.VISIBLE);

            menu.findViewById(R.id.text_delete).setOnClickListener(v -> onDeleteComment(comment, popupWindow, v));
        }

        // The x offset is half the screen width (540 px on a 1080 px screen), and the y offset of
        // minus the row height lifts the popup from below the row up to its top edge.
        popupWindow.showAsDropDown(itemViewHolder.itemView, DensityUtils.getScreenWidth(context) / 2, -itemViewHolder.itemView.getHeight());

        menu.findViewById(R.id.text_copy).setOnClickListener(v -> onCopyComment(comment, popupWindow, v));

        // The reply handler is annotated LoginRequired.
        menu.findViewById(R.id.text_reply).setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            @LoginRequired
            public void onClick(View v) {
                // The popup is closed before the reply message is posted.
                popupWindow.dismiss();

                Message msg = Message.obtain();
                msg.what = 6;
                msg.obj = comment;
                handler.sendMessage(msg);

            }
        });

    }


    /**
     * 删除这条评论
     */
    private void onDeleteComment(Comment comment, PopupWindow popupWindow, View v) {
        // delete comment
        Message msg = Message.obtain();
        // Code 9, with the comment in obj, asks the owner to delete it; the popup then closes.
        msg.what = 9;
        msg.obj = comment;
        handler.sendMessage(msg);
        popupWindow.dismiss();
    }

    /**
     * 复制这条评论 到 pasteBoard， 并 弹出toast 告知用户
     */
    private void onCopyComment(Comment comment, PopupWindow popupWindow, View v) {
        // Copies only the comment text, shows the copy-success toast, then closes the menu.
        ClipboardUtils.copyText(context, comment.getContent());
        ToastUtils.showToast(R.string.copy_success, ToastUtils.ToastType.NORMAL);

        popupWindow.dismiss();
    }


    private void bindCommentNum(ItemViewHolder itemViewHolder, int i) {

        TextView commentNum = itemViewHolder.findView(R.id.text_comment_num);
        // Formats the row's comment count into the comment_num string.
        commentNum.setText(context.getString(R.string.comment_num, items.get(i).getCommentNum()));

    }


    /**
     * Fills the liked-users row: a heading with the total count and a horizontal strip of at most
     * 10 avatars.
     */
    private void bindLikedUsers(ItemViewHolder itemViewHolder, int i) {

        WrapperRecyclerView userListView = itemViewHolder.findView(R.id.user_list_view);
        userListView.setTag(-16777199, "likedUsers");

        TextView textUserLike = itemViewHolder.findView(R.id.text_user_like);
        List<User> likedUsers = items.get(i).getUserList();

        // The heading uses the board wording when the row at index 0 holds a board, and the
        // project wording otherwise.
        if (items.get(0).getBoard() == null) {
            String likedThis = context.getString(R.string.user_like_this_project, items.get(i).getUserCount());
            textUserLike.setText(likedThis);
        } else {
            String likedThis = context.getString(R.string.user_like_this_board, items.get(i).getUserCount());
            textUserLike.setText(likedThis);
        }

        userListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        userAdapter = new SingleTypeRecyclerAdapter<>(context, handler, R.layout.user_vertical_no_info_item);
        userListView.setAdapter(userAdapter);
        // Only the first 10 users are shown: with 25 liked users, subList(0, 10) adds indices 0 to
        // 9, while the heading still shows getUserCount.
        if (likedUsers.size() > 10) {
            userAdapter.addAll(likedUsers.subList(0, 10));
        } else {
            userAdapter.addAll(likedUsers);
        }

        userAdapter.setOnItemClickListener2((v, pos) -> openLikedUserProfile(v, pos));
    }


    private void openLikedUserProfile(View view, int pos) {
        // A missing user at that position ends the click with nothing done.
        User user = userAdapter.getItem(pos);
        if (null == user) return;
        TrackHelper.trackUserClick(view, user.getId(), pos, user.getType());

        Map<String, Object> params = new HashMap<>();
        params.put("userId", user.getId());
        Router.open("/profile", params);
    }


    /**
     * bind designDesc
     */
    private void bindProjectDesc(ItemViewHolder itemViewHolder, int i) {

        // Views are looked up only when they have something to show, and are only ever made
        // visible here; the fields differ between Project and Board.
        TextView textDesc;
        TextView textAreaDesc;
        TextView textStyleDesc;
        TextView textBudgetDesc;

        Design design = items.get(i).getProject();
        if (null == design) {
            design = items.get(i).getBoard();
        }

        if (null == design) return;

        ((TextView) itemViewHolder.findView(R.id.text_title_bottom_desc)).setText(design.getName());

        itemViewHolder.findView(R.id.owner_bottom_tag).setVisibility(design.isOriginal() ? View.VISIBLE : View.GONE);

        textDesc = itemViewHolder.findView(R.id.text_long_content);

        // Anything that is not a Project is cast to Board.
        if (design instanceof Project) {
            Project project = (Project) design;

            if (!TextUtils.isEmpty(project.getRemark())) {
                textDesc.setText(context.getString(R.string.author_say, project.getRemark()));
                textDesc.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(project.getArea())) {
                textAreaDesc = itemViewHolder.findView(R.id.text_area_desc);
                textAreaDesc.setText(Html.fromHtml(context.getString(R.string.area_desc, project.getArea())));
                textAreaDesc.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(project.getBudget())) {
                textBudgetDesc = itemViewHolder.findView(R.id.text_budget_desc);
                textBudgetDesc.setText(Html.fromHtml(context.getString(R.string.budget_desc, project.getBudget())));
                textBudgetDesc.setVisibility(View.VISIBLE);
            }

            textAreaDesc = itemViewHolder.findView(R.id.text_address_desc);
            // Joins country, province and city with single spaces, with empty parts as "". With
            // country empty, province "A" and city "B" this gives " A B", which still shows; if
            // all three are empty it gives "  ", which trims to empty and is skipped.
            String address = (TextUtils.isEmpty(project.getCountryName()) ? "" : project.getCountryName()) + " "
                    + (TextUtils.isEmpty(project.getProvinceName()) ? "" : project.getProvinceName()) + " "
                    + (TextUtils.isEmpty(project.getCityName()) ? "" : project.getCityName());
            if (!TextUtils.isEmpty(address.trim())) {
                textAreaDesc.setText(Html.fromHtml(context.getString(R.string.address_desc, address)));
                textAreaDesc.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(project.getStyleName())) {
                textStyleDesc = itemViewHolder.findView(R.id.text_style_desc);
                textStyleDesc.setText(Html.fromHtml(context.getString(R.string.style_desc, project.getStyleName())));
                textStyleDesc.setVisibility(View.VISIBLE);
            }

        } else {
            Board board = (Board) design;

            if (!TextUtils.isEmpty(board.getDesc())) {
                textDesc.setText(context.getString(R.string.desc, board.getDesc()));
                textDesc.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(board.getSceneName())) {
                textAreaDesc = itemViewHolder.findView(R.id.text_address_desc);
                textAreaDesc.setText(Html.fromHtml(context.getString(R.string.address_desc, board.getSceneName())));
                textAreaDesc.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(board.getStyleName())) {
                textStyleDesc = itemViewHolder.findView(R.id.text_style_desc);
                textStyleDesc.setText(Html.fromHtml(context.getString(R.string.style_desc, board.getStyleName())));
                textStyleDesc.setVisibility(View.VISIBLE);
            }
        }


        // Slides are set up from the row's slide wrapper list when it has entries, or else from
        // the board itself. Either way the item map comes from the row at index 1, which
        // updateSlide uses as well.
        if (!ListUtils.isEmpty(items.get(i).getSlideWrapperList())) {
            slideLayout = itemViewHolder.findView(R.id.slide_container);
            slideLayout.setDesignId(designId);
            slideLayout.setSlideItemMap(items.get(1).getItemOfDesignMap());
            slideLayout.setHandler(handler);
            slideLayout.setChapterData(items.get(i).getSlideWrapperList());
        } else if (design instanceof Board) {
            slideLayout = itemViewHolder.findView(R.id.slide_container);
            slideLayout.setDesignId(designId);
            slideLayout.setSlideItemMap(items.get(1).getItemOfDesignMap());
            slideLayout.setHandler(handler);
            slideLayout.setBoard((Board) design);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the row's getItemType, so rows must carry values 1 to
        // 6.
        return items.get(position).getItemType();
    }


    /**
     * Looks up the slide's stored entry in the row at index 1 by slide id and ignores ids it
     * cannot find. It appends the new items to that entry's list in place, then redraws the slide
     * container if one has been bound.
     */
    public void updateSlide(ItemOfDesign item) {
        String slideId = item.getSlideId();
        ItemOfDesign newItem = items.get(1).getItemOfDesignMap().get(slideId);

        if (null == newItem) return;

        newItem.getItemList().addAll(item.getItemList());

        if (null != slideLayout) slideLayout.refreshItems(newItem);

    }

    public List<CustomDesignItem> getItems() {
        return items;
    }
}
