/*
 * Renders one discovery card for a DesignShape, which is either a BoardShape or a ProjectShape.
 * bindShape sizes the cover from the canvas type and fills the author row, follow button, like
 * state, original tag and tag chips. It then branches on the shape kind to set the name,
 * description, slide count and cover image. The click handlers read the row data back through
 * getData() and report actions as numbered events or Messages, leaving the like, follow and
 * navigation work to whoever handles them. onFinishInflate must run before any bind because it
 * binds the views and builds the tag adapter.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.design.BoardShape;
import com.telbenex.android.common.entity.design.DesignShape;
import com.telbenex.android.common.entity.design.ProductType;
import com.telbenex.android.common.entity.design.ProjectShape;
import com.telbenex.android.common.entity.design.Tag;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.common.track.util.DiscoverTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.NumberFormatUtils;
import com.telbenex.android.common.util.SceneCache;
import com.telbenex.android.common.util.StyleCache;
import com.telbenex.android.common.util.UserSession2;

import java.util.ArrayList;
import java.util.List;

public class DesignInformationItem extends AdapterItem {

  /**
   * Feeds the chip list; it is created once in onFinishInflate and refilled on every bind.
   */
  private SingleTypeRecyclerAdapter<String> tagAdapter;

  @BindView(R.id.cover_image)
  UIImageView mCoverImageView;
  @BindView(R.id.avatar)
  AvatarItem mAvatarView;
  @BindView(R.id.author_name)
  TextView mAuthorNameTextView;
  @BindView(R.id.like_check)
  ImageView mLikeCheckView;
  @BindView(R.id.like_count)
  TextView mLikeCountView;
  @BindView(R.id.owner_tag_layout)
  View mOwnerTagLayout;
  @BindView(R.id.project_slide_count_layout)
  View mProjectSlideCountLayout;
  @BindView(R.id.project_slide_count_text)
  TextView mProjectSlideCountText;
  @BindView(R.id.design_name)
  TextView mDesignNameText;
  @BindView(R.id.design_desc)
  TextView mDesignDescText;
  @BindView(R.id.follow_btn)
  TextView mFollowBtn;
  @BindView(R.id.tag_list)
  WrapperRecyclerView mTagList;

  @Override
  protected void bindData(Object data) {
    bindShape((DesignShape) data);
  }

  public DesignInformationItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DesignInformationItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Must come first, since mTagList is only set once the views are bound.
    ButterKnife.bind(this);

    tagAdapter = new SingleTypeRecyclerAdapter<>(getContext(), getHandler(),
        R.layout.tag_item);
    // ChipsLayoutManager lays the tag chips out in wrapping rows rather than one line.
    mTagList.setLayoutManager(ChipsLayoutManager.newBuilder(getContext())
        .setScrollingEnabled(true)
        .build());
    // Keeps the tag list out of nested scrolling so scroll gestures go to the enclosing list.
    mTagList.setNestedScrollingEnabled(false);
    mTagList.setAdapter(tagAdapter);
  }

  protected void bindShape(DesignShape shape) {
    // Runs on every bind because a recycled card may have held a different canvas type.
    updateCoverRatio(shape.getCanvasType());
    // With no user, the author name, avatar, VIP mark and follow button keep whatever the previous
    // bind left.
    if (shape.getUser() != null) {
      mAuthorNameTextView.setText(shape.getUser().getNickname());
      mAvatarView.setUser(shape.getUser());
      // The VIP mark appears only when the author's member type is 1 and the current session user
      // is not a VIP.
      if (shape.getUser().getMemberType() == 1
          && !UserSession2.getInstance().isVipUser()) {
        Drawable vipMarkDrawable = ContextCompat
            .getDrawable(getContext(), R.drawable.vip_mark);
        if (vipMarkDrawable != null) {
          // setCompoundDrawables draws with the drawable's own bounds, so they are set here to 64
          // by 24 dp. Without bounds the mark would have no size and would not be drawn.
          vipMarkDrawable
              .setBounds(0, 0, DensityUtils.dp2pxInt(getContext(), 64),
                  DensityUtils.dp2pxInt(getContext(), 24));
        }
        mAuthorNameTextView.setCompoundDrawablePadding(DensityUtils.dp2pxInt(getContext(), 4));
        mAuthorNameTextView.setCompoundDrawables(null, null,
            vipMarkDrawable, null);
      } else {
        // Clears the mark so a recycled card from a VIP author does not keep it.
        mAuthorNameTextView.setCompoundDrawables(null, null,
            null, null);
      }
      updateFollowButton(shape.getUser().getFollowStatus());
    }
    // A count of zero or less hides the number with INVISIBLE, which keeps its space so the row
    // does not shift.
    if (shape.getLikeCount() > 0) {
      mLikeCountView.setVisibility(View.VISIBLE);
      mLikeCountView.setText(NumberFormatUtils.formatCount(shape.getLikeCount()));
    } else {
      mLikeCountView.setVisibility(View.INVISIBLE);
    }
    // Only this line sets the selection; onChangeLikeStatus reads it without flipping it, so the
    // heart changes only when the card is bound again.
    mLikeCheckView.setSelected(shape.isLike());

    if (shape.isOriginal()) {
      mOwnerTagLayout.setVisibility(View.VISIBLE);
    } else {
      mOwnerTagLayout.setVisibility(View.GONE);
    }

    // getTags reads the shape through getData() rather than the parameter, so this relies on the
    // row data already being the shape now being bound.
    tagAdapter.clearData();
    tagAdapter.addAll(getTags());

    // Any shape that is not a BoardShape is cast to ProjectShape below, so other DesignShape kinds
    // throw ClassCastException.
    if (shape instanceof BoardShape) {
      mDesignNameText.setVisibility(View.GONE);
      mProjectSlideCountLayout.setVisibility(View.GONE);
      mDesignDescText.setVisibility(View.GONE);

      BoardShape info = (BoardShape) shape;
      if (!TextUtils.isEmpty(info.getColor())) {

      }
      // Boards load their thumbnail and projects their cover, both at S800WH; loading into the
      // same view replaces its earlier request.
      Glide.with(this)
          .load(ImageUrlHelper.buildImageUrl(info.getThumbnail(),
              ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S800WH))
          .into(mCoverImageView);
    } else {
      mDesignNameText.setText(shape.getName());
      mDesignNameText.setVisibility(View.VISIBLE);

      ProjectShape info = (ProjectShape) shape;
      mDesignDescText.setText(info.getRemark());
      mDesignDescText.setVisibility(View.VISIBLE);

      mProjectSlideCountLayout.setVisibility(View.VISIBLE);
      // String.format uses the default locale for the digits.
      mProjectSlideCountText.setText(String.format("%d", info.getSlideCount()));
      Glide.with(this).load(ImageUrlHelper.buildImageUrl(info.getCover(),
          ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S800WH))
          .into(mCoverImageView);
    }
  }

  // Cover height follows the canvas aspect ratio; unknown types keep the default height.
  private void updateCoverRatio(int canvasType) {
    // The width is the full screen width, not the view's own width. For example, on a 1080 px
    // screen, type 4 gives (int)(1080 / 1.7777778) = 607 and type 5 gives 1080 / 0.5625 = 1920.
    int width = DensityUtils.getScreenWidth(getContext());
    int height = DensityUtils.dp2px(getContext(), 260);
    switch (canvasType) {
      case 1:
        height = (int) (width / 1.0F);
        break;
      case 2:
        height = (int) (width / 1.4142857F);
        break;
      case 3:
        height = (int) (width / 0.7070707F);
        break;
      case 4:
        height = (int) (width / 1.7777778F);
        break;
      case 5:
        height = (int) (width / 0.5625F);
        break;
    }
    // Edits the existing params in place, so the cover must already have layout params from
    // inflation.
    mCoverImageView.getLayoutParams().height = height;
    invalidate();
  }

  /**
   * Bound to both the avatar and the author name. It logs the user view and then sends event 4098
   * with the User; a null user sends nothing.
   */
  @OnClick({R.id.avatar, R.id.author_name})
  public void onClickAvatar(View view) {
    User user = ((DesignShape) getData()).getUser();
    if (user == null) {
      return;
    }

    DiscoverTracker.showUser(view, user.getId());
    sendEvent(4098, user);
  }

  @OnClick(R.id.like_check)
  public void onChangeLikeStatus(View view) {
    // Only the BOARD and SUBJECT types are tracked, but the message below is sent for every type.
    if ("BOARD".equals(((DesignShape) getData()).getDesignType())) {
      DiscoverTracker.likeBoard(view, ((DesignShape) getData()).getId());
    } else if ("SUBJECT".equals(((DesignShape) getData()).getDesignType())) {
      DiscoverTracker.likeSubject(view, ((DesignShape) getData()).getId());
    }
    Message message = Message.obtain();
    message.obj = getData();
    // Uses the displayed selection: a liked card sends 4097 and an unliked one sends 4096, with
    // the row data as obj.
    if (mLikeCheckView.isSelected()) {
      message.what = 4097;
    } else {
      message.what = 4096;
    }
    sendMessage(message);
  }

  @OnClick(R.id.cover_image)
  public void onClickDetail(View view) {
    // A BOARD is tracked with its list index as well as a design view, and a SUBJECT with a design
    // view only. Event 4100 is sent for every type.
    if ("BOARD".equals(((DesignShape) getData()).getDesignType())) {
      DiscoverTracker.showBoard(view, ((DesignShape) getData()).getId(),
          ((DesignShape) getData()).getIndex());
      CommentTracker.showDesign(view, ((DesignShape) getData()).getId(), "board");
    } else if ("SUBJECT".equals(((DesignShape) getData()).getDesignType())) {
      CommentTracker
          .showDesign(view, ((DesignShape) getData()).getId(), "subject");
    }
    sendEmptyEvent(4100);
  }

  private void updateFollowButton(int followStatus) {
    // Set to visible first so a card hidden earlier by status 4 shows again. Statuses 0 and 2 show
    // the activated follow label, and 1 and 3 show the inactive followed or mutual label. Status 4
    // hides the button, and any other value keeps the previous text and activation.
    mFollowBtn.setVisibility(View.VISIBLE);
    if (followStatus == 0 ||
        followStatus == 2) {
      mFollowBtn.setActivated(true);
      mFollowBtn.setText(R.string.follow);
    } else if (followStatus == 1) {
      mFollowBtn.setText(R.string.followed);
      mFollowBtn.setActivated(false);
    } else if (followStatus == 3) {
      mFollowBtn.setText(R.string.followed_mutual);
      mFollowBtn.setActivated(false);
    } else if (followStatus == 4) {
      mFollowBtn.setVisibility(View.INVISIBLE);
    }
  }

  @LoginRequired
  @OnClick(R.id.follow_btn)
  public void onClickFollowingBtn(View view) {
    // With no user the click does nothing: it neither tracks nor sends a message.
    User user = ((DesignShape) getData()).getUser();
    if (user == null) {
      return;
    }

    DiscoverTracker.followUser(view, user.getId());
    Message message = Message.obtain();
    message.obj = user;
    // Statuses 0 and 2 send what = 1 and statuses 1 and 3 send what = 2, with the User as obj. Any
    // other status still sends the message, with what left at 0.
    if (user.getFollowStatus() == 0
        || user.getFollowStatus() == 2) {
      message.what = 1;
    } else if (user.getFollowStatus() == 1
        || user.getFollowStatus() == 3) {
      message.what = 2;
    }
    sendMessage(message);
  }

  /**
   * Builds the chip labels from cached scene and style names and the shape's own tags, skipping
   * empty names.
   */
  private List<String> getTags() {
    DesignShape shape = (DesignShape) getData();
    List<String> tags = new ArrayList<>();
    // Boards use the secondary scene and style plus their own tags. Only if none of these gives a
    // label does the code fall back to the primary scene and style.
    if (shape instanceof BoardShape) {
      BoardShape info = (BoardShape) shape;
      String sceneName = SceneCache.getSceneName(info.getScene2());
      if (!TextUtils.isEmpty(sceneName)) {
        tags.add(sceneName);
      }
      String styleName = StyleCache.getStyleName(info.getStyle2());
      if (!TextUtils.isEmpty(styleName)) {
        tags.add(styleName);
      }
      if (!ListUtils.isEmpty(shape.getTags())) {
        // Tag names are added without an emptiness check, unlike the cached names.
        for (Tag tag : shape.getTags()) {
          tags.add(tag.getName());
        }
      }

      if (ListUtils.isEmpty(tags)) {
        sceneName = SceneCache.getSceneName(info.getScene());
        if (!TextUtils.isEmpty(sceneName)) {
          tags.add(sceneName);
        }
        styleName = StyleCache.getStyleName(info.getStyle());
        if (!TextUtils.isEmpty(styleName)) {
          tags.add(styleName);
        }
      }
    } else {
      ProjectShape info = (ProjectShape) shape;
      ProductType mainType = info.getMainType();
      ProductType type = info.getSubType();
      // Example: main type A and sub type B give "A-B", and sub type B alone gives "B". With
      // neither type, no chip is added.
      String mainTypeString = "";
      if (mainType != null) {
        mainTypeString = mainType.getName();
      }
      if ((mainType != null && type != null)) {
        mainTypeString += "-";
      }
      if (type != null) {
        mainTypeString += type.getName();
      }
      if (!TextUtils.isEmpty(mainTypeString)) {
        tags.add(mainTypeString);
      }
      // Projects use only the primary style, with no fallback.
      String styleName = StyleCache.getStyleName(info.getStyle());
      if (!TextUtils.isEmpty(styleName)) {
        tags.add(styleName);
      }
    }
    return tags;
  }
}
