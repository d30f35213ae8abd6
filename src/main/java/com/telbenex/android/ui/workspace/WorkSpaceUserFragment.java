/*
 * Builds the logged-in user's workspace screen: a card for the most recent design, three
 * collection tiles (items, brands, designs) with counts, and rows of tool and feature intros.
 * onViewCreated binds the views, shows empty placeholders and subscribes to the LiveData of
 * WorkspaceCollectionViewModel. onResume asks the view model to reload. Each emission flows
 * through updateRecentDesign or updateCollections into the show and bind methods, which toggle
 * visibility and load images with Glide. The latest design is kept in recentDesign so onClickView
 * can open it, and clicks are tracked by tagging views under a fixed tag key before calling
 * ViewTrackEvents.
 */
package com.telbenex.android.ui.workspace;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.telbenex.android.R;
import com.telbenex.android.base.glide.RoundedCornersTransformation;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.Design2;
import com.telbenex.android.common.entity.design.DesignCompat;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.workspace.UserCollection;
import com.telbenex.android.common.event.signal.TabSwitchEvent;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.track.util.ViewTrackEvents;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ImageUrlHelper.ImageKind;
import com.telbenex.android.common.util.ImageUrlHelper.ImageSize;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.launcher.DesignLauncher;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.android.ui.photosearch.CameraActivity;
import com.telbenex.android.ui.profile.MyCollectActivity;
import com.telbenex.android.ui.workspace.collection.WorkspaceCollectionViewModel;
import com.telbenex.muffin.router.Router;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

public class WorkSpaceUserFragment extends CommonFragment {

  @BindView(R.id.tools_container)
  LinearLayout toolsContainerView;

  @BindView(R.id.other_container)
  LinearLayout otherContainerView;

  @BindView(R.id.all_item)
  View allItemView;

  @BindView(R.id.all_brand)
  View allBrandView;

  @BindView(R.id.all_design)
  View allDesignView;

  @BindView(R.id.recent_design_empty_image)
  View recentDesignEmptyView;

  @BindView(R.id.recent_design_image)
  ImageView recentDesignImageView;

  @BindView(R.id.recent_design_name)
  TextView recentDesignNameView;

  @BindView(R.id.recent_design_time)
  TextView recentDesignTimeView;

  @BindView(R.id.collect_container)
  View collectionContainer;
  @BindView(R.id.recent_design_container)
  View recentDesignContainer;

  @BindView(R.id.slide_count_text_view)
  TextView designCountTextView;

  @BindView(R.id.slide_container)
  View slideContainer;

  /**
   * Last design delivered by the view model. It stays null until the first emission, and while it
   * is null a tap on the current-design card does nothing.
   */
  private DesignCompat recentDesign;
  /**
   * Created in onViewCreated, so onResume skips loading until the view has been created.
   */
  private WorkspaceCollectionViewModel viewModel;

  /**
   * The arguments bundle is empty; nothing in this class reads from it.
   */
  public static WorkSpaceUserFragment newInstance() {
    Bundle args = new Bundle();

    WorkSpaceUserFragment fragment = new WorkSpaceUserFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContainerLayout() {
    return R.layout.fragment_work_space_user;
  }

  @Override
  protected String getModuleName() {
    return "detail";
  }

  @Override
  public String getRouterName() {
    return "userSpace";
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come first because every later step touches the bound views.
    ButterKnife.bind(this, view);
    // -16777199 is the tag key holding the tracking value
    collectionContainer.setTag(-16777199, "myCollection");
    final WorkSpaceUserFragment fragment = this;
    viewModel = new ViewModelProvider(this).get(WorkspaceCollectionViewModel.class);
    // Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
    // registered again on the next onViewCreated.
    viewModel.getCollections()
        .observe(getViewLifecycleOwner(), list -> fragment.updateCollections(list));
    viewModel.getDesign().observe(getViewLifecycleOwner(), it -> fragment.updateRecentDesign(it));
    // Shows the empty design card and "()" counts until the view model delivers data.
    showRecentDesign(null);
    bindCollections(null, null, null);
    initTools();
    setLoadingState(false);
    ViewTrackEvents.trackMobileShow(getView());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Data is reloaded on every resume, but only for a logged-in user; a logged-out user keeps the
    // placeholders.
    if (viewModel != null && UserSession2.getInstance().isLoggedIn()) {
      viewModel.loadDesign();
      viewModel.loadCollections();
    }
  }

  /**
   * Stores the design before rendering it, so a later tap opens exactly what the card shows.
   */
  private void updateRecentDesign(DesignCompat design) {
    this.recentDesign = design;
    showRecentDesign(design);
  }

  /**
   * Picks one collection per slot by its type code: 0 goes to items, 1 to brands and 2 to designs.
   * Other codes are ignored, and when a code repeats, the later entry wins. Example: [type 2 with
   * count 4, type 0 with count 7] binds items "(7)", brands "()" and designs "(4)".
   */
  private void updateCollections(List<UserCollection> collections) {
    UserCollection item = null;
    UserCollection brand = null;
    UserCollection design = null;
    for (UserCollection collection : collections) {
      switch (collection.type) {
        case 0:
          item = collection;
          break;

        case 1:
          brand = collection;
          break;

        case 2:
          design = collection;

        default:
          break;
      }
    }

    bindCollections(item, brand, design);
  }

  /**
   * Renders the recent-design card. With null it hides the card and shows the empty image with a
   * two-line prompt. Otherwise the subtype picks the image source: a Design2 uses its cover image,
   * a Board its thumbnail, and any other Design is cast to Project and uses its cover. Each image
   * is center-cropped with corners rounded by 5 dp. An empty source falls back to the empty image,
   * but the name and edit time are still filled in.
   */
  private void showRecentDesign(DesignCompat design) {
    if (design == null) {
      recentDesignContainer.setVisibility(View.GONE);
      recentDesignEmptyView.setVisibility(View.VISIBLE);
      recentDesignNameView.setText("你还没有设计方案\n去悦居电脑端免费做设计吧");
      recentDesignTimeView.setVisibility(View.GONE);
    } else {

      recentDesignContainer.setVisibility(View.VISIBLE);
      recentDesignEmptyView.setVisibility(View.GONE);

      if (design instanceof Design2) {
        Design2 design2 = (Design2) design;

        // Only projects show the slide-count badge.
        slideContainer.setVisibility(View.GONE);
        if (TextUtils.isEmpty(design2.getCoverImage())) {
          recentDesignEmptyView.setVisibility(View.VISIBLE);
          recentDesignContainer.setVisibility(View.GONE);
        } else {
          GlideHelper.with(this)
              .load(ImageUrlHelper
                  .buildImageUrl(design2.getCoverImage(), ImageKind.DESIGN, ImageSize.S700WH))
              .transform(new Transformation[]{new CenterCrop(),
                  new RoundedCornersTransformation(DensityUtils.dp(getContext(), 5f), 0)})
              .into(recentDesignImageView);
        }

        recentDesignNameView.setText(design2.getName());
        recentDesignTimeView.setVisibility(View.VISIBLE);
        // Design2 supplies its own readable time string, while the Design branch formats
        // getUpdateTime with DateUtils.DATE_FORMAT.
        recentDesignTimeView.setText("最近编辑于" + design2.getReadableUpdateTime());
      } else if (design instanceof Design) {
        Design design1 = (Design) design;

        if (design instanceof Board) {
          Board board = (Board) design;

          slideContainer.setVisibility(View.GONE);
          if (TextUtils.isEmpty(board.getThumbnail())) {
            recentDesignEmptyView.setVisibility(View.VISIBLE);
            recentDesignContainer.setVisibility(View.GONE);
          } else {
            GlideHelper.with(this)
                .load(ImageUrlHelper
                    .buildImageUrl(board.getThumbnail(), ImageKind.DESIGN, ImageSize.S700WH))
                .transform(new Transformation[]{new CenterCrop(),
                    new RoundedCornersTransformation(DensityUtils.dp(getContext(), 5f), 0)})
                .into(recentDesignImageView);
          }
        } else {
          Project project = (Project) design;

          if (TextUtils.isEmpty(project.getCover())) {
            recentDesignEmptyView.setVisibility(View.VISIBLE);
            recentDesignContainer.setVisibility(View.GONE);
          } else {
            slideContainer.setVisibility(View.VISIBLE);
            // Formats the count as plain decimal digits under a fixed locale, e.g. 12 shows as
            // "12".
            designCountTextView
                .setText(String.format(Locale.CHINA, "%d", project.getSlideCount()));

            GlideHelper.with(this)
                .load(ImageUrlHelper
                    .buildImageUrl(project.getCover(), ImageKind.DESIGN, ImageSize.S700WH))
                .transform(new Transformation[]{new CenterCrop(),
                    new RoundedCornersTransformation(DensityUtils.dp(getContext(), 5f), 0)})
                .into(recentDesignImageView);
          }
        }

        // Name and time are set for boards and projects alike, even when the image fell back to
        // the empty view.
        recentDesignNameView.setText(design1.getName());
        recentDesignTimeView.setVisibility(View.VISIBLE);
        recentDesignTimeView
            .setText("最近编辑于" + DateUtils.formatDate(design1.getUpdateTime(), DateUtils.DATE_FORMAT));
      }
    }
  }

  /**
   * Slots map to display types 1, 2 and 3, which differ from the type codes 0, 1 and 2 used in
   * updateCollections. A null argument renders that tile's placeholder.
   */
  private void bindCollections(UserCollection item, UserCollection brand, UserCollection design) {
    bindCollectionItem(allItemView, 1, item);
    bindCollectionItem(allBrandView, 2, brand);
    bindCollectionItem(allDesignView, 3, design);
  }

  /**
   * Fills one collection tile, with its label fixed by the type. A null collection gets the
   * default icon (for brands, a placeholder image in place of the real container) and "()", then
   * returns early. Otherwise an empty image falls back the same way, and a non-empty image is
   * loaded with Glide using the type's icon as placeholder. The count is then written, e.g. count
   * 12 gives "(12)".
   */
  private void bindCollectionItem(View itemView, int type, UserCollection collection) {
    // Set on every bind so that click tracking on the tile reports the collection module.
    itemView.setTag(-16777199, "myCollection");
    ImageView icon = itemView.findViewById(R.id.image);
    TextView nameView = itemView.findViewById(R.id.name);
    TextView countView = itemView.findViewById(R.id.size);

    switch (type) {
      case 1:
        nameView.setText("单品");
        if (collection == null) {
          icon.setImageResource(R.drawable.icon_work_apace_item);
          countView.setText("()");
          return;
        }
        break;

      case 2:
        nameView.setText("品牌");
        if (collection == null) {
          // Brand tiles hide the real container instead of setting an icon; INVISIBLE keeps its
          // layout space.
          itemView.findViewById(R.id.real_container).setVisibility(View.INVISIBLE);
          ((ImageView) itemView.findViewById(R.id.place_image)).setVisibility(View.VISIBLE);
          countView.setText("()");
          return;
        }
        break;

      case 3:
        nameView.setText("方案");

        if (collection == null) {
          icon.setImageResource(R.drawable.icon_work_space_design);
          countView.setText("()");
          return;
        }

      default:
        break;
    }

    if (TextUtils.isEmpty(collection.image)) {
      switch (type) {
        case 1:
          icon.setImageResource(R.drawable.icon_work_apace_item);
          break;

        case 2:
          itemView.findViewById(R.id.real_container).setVisibility(View.INVISIBLE);
          ((ImageView) itemView.findViewById(R.id.place_image)).setVisibility(View.VISIBLE);
          break;

        case 3:
          icon.setImageResource(R.drawable.icon_work_space_design);
          break;

        default:
          break;
      }
    } else {

      // A brand tile must switch back from the placeholder to the real container, since an earlier
      // bind may have hidden it.
      if (type == 2) {
        itemView.findViewById(R.id.real_container).setVisibility(View.VISIBLE);
        ((ImageView) itemView.findViewById(R.id.place_image)).setVisibility(View.INVISIBLE);
      }

      // GlideHelper.with(icon) ties the request to the image view itself rather than to the
      // fragment.
      GlideHelper.with(icon)
          .load(ImageUrlHelper
              .buildImageUrl(collection.image, ImageKind.OTHER, ImageSize.S700WH))
          .placeholder(getCollectionIcon(type))
          .into(icon);
    }

    // Reached only with a non-null collection, since every null case returned above.
    countView.setText("(" + collection.count + ")");
  }

  /**
   * 初始化工具栏
   */
  private void initTools() {
    // Appends rows to both containers each time it runs, and the order of addView calls is the
    // display order. The tools section always gets image search, and gets the rebate helper only
    // for non-VIP users. The other section gets three intro rows, plus team sharing for non-VIP
    // users.
    final WorkSpaceUserFragment fragment = this;
    final IntroItemView.IntroItemData toolItemData = new IntroItemView.IntroItemData(
        R.drawable.icon_work_space_camera,
        "以图搜图",
        "拍照或上传图片，在悦居寻找相似单品", true, v -> fragment.openImageSearch(v));
    View view = IntroItemView.create(getContext(), toolItemData);
    toolsContainerView.addView(view);

    if (!UserSession2.getInstance().isVipUser()) {
      IntroItemView.IntroItemData taobao = new IntroItemView.IntroItemData(
          R.drawable.icon_work_space_fanli,
          " 返利助手",
          "购买淘宝/京东商品，获得返利可提现",
          true,
          v -> WorkSpaceUserFragment.openWorkspaceTab(v));
      View taobaoView = IntroItemView.create(getContext(), taobao);
      toolsContainerView.addView(taobaoView);
    }

    // These rows are built without a click-listener argument, unlike the two tool rows.
    IntroItemView.IntroItemData cutOut = new IntroItemView.IntroItemData(
        R.drawable.icon_work_space_koutu,
        "自动抠图",
        "一键自动抠图，去除单色或渐变图片背景，省时省力");
    View cutOutView = IntroItemView.create(getContext(), cutOut);
    otherContainerView.addView(cutOutView);

    IntroItemView.IntroItemData list = new IntroItemView.IntroItemData(
        R.drawable.icon_work_space_qingdan, "自动生成方案清单", "完成方案后即可自动生成产品清单");
    View listView = IntroItemView.create(getContext(), list);
    otherContainerView.addView(listView);

    IntroItemView.IntroItemData collect = new IntroItemView.IntroItemData(
        R.drawable.icon_work_space_tupian, "图片采集插件", "支持设计师常用网站，一键采集高清图片");
    View collectView = IntroItemView.create(getContext(), collect);
    otherContainerView.addView(collectView);

    if (!UserSession2.getInstance().isVipUser()) {
      IntroItemView.IntroItemData team = new IntroItemView.IntroItemData(
          R.drawable.icon_work_space_tuandui, "团队共享", "共同维护公司产品库，多人协同完成项目方案");
      View teamShareView = IntroItemView.create(getContext(), team);
      otherContainerView.addView(teamShareView);
    }
  }

  /**
   * Tags the view as a tool before tracking so the event carries the tools module, then opens the
   * camera search screen.
   */
  private void openImageSearch(View view) {
    view.setTag(-16777199, "myTools");
    ViewTrackEvents.trackClickCamera(view);
    startActivity(new Intent(getContext(), CameraActivity.class));
  }

  /**
   * Static because it uses nothing from the fragment. It posts a TabSwitchEvent for "workspace" on
   * the default EventBus for whichever subscriber handles tab switches.
   */
  private static void openWorkspaceTab(View view) {
    view.setTag(-16777199, "myTools");
    ViewTrackEvents.trackEnterTransposeChain(view);
    EventBus.getDefault().post(new TabSwitchEvent("", 0, "workspace"));
  }

  @OnClick({R.id.all_item, R.id.all_brand, R.id.all_design, R.id.go_all_design, R.id.go_all_collection, R.id.current_design})
  public void onClickView(View view) {
    // Returns early when the fragment has no context, since every branch needs one to start a
    // screen.
    if (getContext() == null) {
      return;
    }

    switch (view.getId()) {
      case R.id.all_item:
        ViewTrackEvents.trackShowItemInCollection(view);
        startActivity(new Intent(getContext(), MyCollectActivity.class));
        break;

      case R.id.all_brand:
        ViewTrackEvents.trackShowBrandInCollection(view);
        UrlRouter.openUri(getContext(), Uri.parse("appclient://app.example?url=mycollectionbrand"));
        break;

      case R.id.all_design:
        ViewTrackEvents.trackShowDesignInCollection(view);
        UrlRouter.openUri(getContext(), Uri.parse("appclient://app.example?url=mycollectiondesign"));
        break;

      case R.id.go_all_design:
        Router.open("/myDesign");
        // For the show-all rows the tag is set after navigating but before the tracking call that
        // reads it.
        view.setTag(-16777199, "myDesign");
        ViewTrackEvents.trackShowAll(view);
        break;

      case R.id.go_all_collection:
        startActivity(new Intent(getContext(), MyCollectActivity.class));
        view.setTag(-16777199, "myCollection");
        ViewTrackEvents.trackShowAll(view);
        break;

      case R.id.current_design:
        // Ignores taps on the card before any design has loaded.
        if (recentDesign == null) {
          return;
        }
        view.setTag(-16777199, "myDesign");
        openRecentDesign(view);
        break;

      default:
        break;
    }
  }

  /**
   * Chooses the target by type. A Design whose designType is "SUBJECT" opens DesignDetailActivity
   * with PAGE_TYPE 2 and PROJECT_ID. Any other Design gets PAGE_TYPE 1 and BOARD_ID. A Design2
   * goes through DesignLauncher with getCryptDesignId, and the intent is not used. Design is
   * checked before Design2.
   */
  private void openRecentDesign(View view) {
    Intent intent = new Intent(getContext(), DesignDetailActivity.class);

    if (recentDesign == null) {
      return;
    }

    if (recentDesign instanceof Design) {
      Design design = (Design) recentDesign;
      if (TextUtils.equals(design.getDesignType(), "SUBJECT")) {
        intent.putExtra("PAGE_TYPE", 2);
        intent.putExtra("PROJECT_ID", design.getId());
        ViewTrackEvents.trackShowSubject(view, design.getId());
      } else {
        intent.putExtra("PAGE_TYPE", 1);
        intent.putExtra("BOARD_ID", design.getId());
        ViewTrackEvents.trackShowBoard(view, design.getId());
      }
      startActivity(intent);
    } else if (recentDesign instanceof Design2) {
      DesignLauncher.openDesign(((Design2) recentDesign).getCryptDesignId());
    }
  }

  @OnClick(R.id.video_play)
  public void clickVideo(View view) {
    // Tracks against the fragment's root view rather than the clicked button.
    ViewTrackEvents.trackClickTutorialVideo(getView());
    startActivity(new Intent(getContext(), WorkSpaceVideoPlayActivity.class));
  }

  /**
   * Returns the placeholder icon for a display type: 3 gives the design icon, 2 the brand icon,
   * and 1 or any other value the item icon.
   */
  private int getCollectionIcon(int type) {
    int result = R.drawable.icon_work_apace_item;
    switch (type) {
      case 3:
        result = R.drawable.icon_work_space_design;
        break;
      case 2:
        result = R.drawable.icon_work_space_brand;
        break;
      default:
        break;
    }
    return result;
  }
}
