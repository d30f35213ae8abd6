/*
 * Shows a paged list of users that one user follows, or that follow that user, chosen by
 * relationshipType. Lists come from RelationshipViewModel LiveData into a SimpleRecyclerAdapter.
 * Load-more on the SmartRefreshLayout asks the view model for the next page, and a completion
 * signal stops the indicators. Messages on the handler given to the adapter start follow or
 * confirmed unfollow calls and set followChanged, which onDestroy turns into a FollowChangedEvent.
 * Follow-status changes, made here or received as a FollowStatusEvent, are applied to matching
 * rows by user id.
 */
package com.telbenex.android.ui.profile;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.ui.recycler.view.SimpleRecyclerAdapter;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.track.events.UserTracker;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.event.FollowChangedEvent;
import com.telbenex.android.event.FollowStatusEvent;
import com.telbenex.android.util.FollowStatusUtils;
import com.telbenex.android.common.ui.TitleBarActivity;
import com.telbenex.android.ui.profile.viewmodel.RelationshipViewModel;
import com.telbenex.android.ui.userpage.UserPublicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/userfollowing/")
public class FollowerAndFollowingActivity extends TitleBarActivity implements OnLoadMoreListener {


     /**
      * Id whose relationships are listed; if it is empty when getSchemeParams runs, it becomes the
      * logged-in user's id.
      */
     @Autowired(name = "userId")
     String userId;

     /**
      * 1 selects followings and 2 followers; for any other value, providerViewModel and onLoadMore
      * do nothing, no title is set, and the empty view uses the followings text.
      */
     @Autowired(name = "RELATIONSHIP_TYPE")
     int relationshipType;

	@BindView(R.id.collapsing_toolbar)
	CollapsingToolbarLayout mAppBar;

	@BindView(R.id.list)
	WrapperRecyclerView mListRecyclerView;

	@BindView(R.id.refreshLayout)
	SmartRefreshLayout mRefreshLayout;

	private SimpleRecyclerAdapter<User> adapter;

	private RelationshipViewModel viewModel;

	/**
	 * Set whenever a follow or a confirmed unfollow starts here; it is read only in onDestroy.
	 */
	private boolean followChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initViews();
	}

	@Override
	protected String getModuleName() {
		// Reads the extra directly with default 1, so a missing extra gives "followings";
		// RELATIONSHIP_TYPE 2 gives "followers".
		int relationshipType = getIntent().getIntExtra("RELATIONSHIP_TYPE", 1);
		if(relationshipType == 1){
			return "followings";
		}else {
			return "followers";
		}

	}


	@Override
	protected String getRouterName() {
		// 0 and unknown values give "user" and 1 gives "supplier"; 2 also checks
		// RELATIONSHIP_TYPE, so for example relationship 2 gives "myFollowers".
		int userType = getIntent().getIntExtra("RELATIONSHIP_USER_TYPE",0);
		switch (userType) {
			case 0:
				return "user";
			case 1:
				 return "supplier";
			case 2:
				int relationshipType = getIntent().getIntExtra("RELATIONSHIP_TYPE", 1);
				if(relationshipType == 1){
					return "myFollowings";
				}else {
					return "myFollowers";
				}
			default:
				return "user";
		}
	}

	@Override
	protected void getIntentParams() {
		userId = getIntent().getStringExtra("USER_ID");
		// A missing extra gives 0 here, a value for which no list is loaded.
		relationshipType = getIntent().getIntExtra("RELATIONSHIP_TYPE",0);
	}

	@Override
	protected void getSchemeParams(){
		if(TextUtils.isEmpty(userId)){
			userId = UserSession2.getInstance().getUserId();
		}
	}

	@Override
	protected void providerViewModel() {
		// userId and relationshipType must already hold their final values, because the LiveData
		// is requested for that id and the branch is chosen once.
		viewModel = new ViewModelProvider(this).get(RelationshipViewModel.class);
		if (relationshipType == 2) {
			viewModel.getFollowers(userId).observe(this, followers -> onListLoaded(followers));
			viewModel.getLoadCompleted().observe(this, finished -> onLoadFinished(finished));
			} else if (relationshipType == 1) {
			viewModel.getFollowings(userId).observe(this, followings -> onListLoaded(followings));
			viewModel.getLoadCompleted().observe(this, finished -> onLoadFinished(finished));
		}
	}

	private void initViews() {
		initEmptyView();
		initTitle();
		setStatusBarLightMode(true);
		initRecyclerView();
		mAppBar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
	}

	private void initEmptyView() {
		View view = findViewById(R.id.recycler_empty_view);
		ImageView imageView = (ImageView)findViewById(R.id.empty_image_view);
		TextView textView = (TextView)findViewById(R.id.empty_text_view);
		imageView.setImageResource(R.drawable.img_no_people);
		if (relationshipType == 2) {
			textView.setText(R.string.profile_fans_empty);
		} else {
			textView.setText(R.string.profile_follow_empty);
		}
		mListRecyclerView.setEmptyView(view);
	}

	private void onListLoaded(List<User> datas) {
		// An empty page turns off load-more so no further pages are requested; the adapter still
		// gets the list, so the empty view can appear.
		if (ListUtils.isEmpty(datas)) {
			mRefreshLayout.setEnableLoadMore(false);
		}
		adapter.setData(datas);
	}

	private void onLoadFinished(boolean refresh) {
		// The flag is ignored; both the refresh and the load-more indicators are always ended.
		mRefreshLayout.finishRefresh();
		mRefreshLayout.finishLoadMore();
	}

	private void initRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		mListRecyclerView.setLayoutManager(layoutManager);
		// The activity's handler is passed to the adapter; its follow and unfollow messages arrive
		// in handleMessage.
		adapter = new SimpleRecyclerAdapter<>(this, getInternalHandler(), R.layout
				.user_normal_item);
		mListRecyclerView.setAdapter(adapter);
		// Pull-to-refresh is off; only load-more is active, and it calls onLoadMore.
		mRefreshLayout.setEnableRefresh(false);
		mRefreshLayout.setOnLoadMoreListener(this);
		adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
	}

	private void onItemClick(View view, int position) {
		User user = adapter.getItem(position);
		// A null item for the position makes the click do nothing.
		if (user != null) {
			UserTracker.trackUserClick(view, user.getId(), position, user.getType());
			Intent intent = new Intent(FollowerAndFollowingActivity.this, UserPublicActivity.class);
			intent.putExtra("USER_ID", user.getId());
            intent.putExtra("userType", user.getType());
			startActivity(intent);
		}
	}

	@Override
	public void onLoadMore(RefreshLayout refreshlayout) {
		if (relationshipType == 2) {
			viewModel.loadMoreFollowers(userId);
		} else if (relationshipType == 1) {
			viewModel.loadMoreFollowings(userId);
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// what 1 follows at once; what 2 first asks for confirmation. Every message still goes on
		// to the base handler.
		switch (msg.what) {
			case 1:
				User user = (User)msg.obj;
				viewModel.attention(user.getId());
				followChanged = true;
				break;
			case 2:
				User user2 = (User)msg.obj;
				showConfirmDialog(getString(R.string.unfollow_confirm), view -> onUnfollowConfirmed(user2, view));
				break;
			default:
				break;
		}
		return super.handleMessage(msg);
	}

	private void onUnfollowConfirmed(User user, View v) {
		// The row is updated locally with the status computed from the user's current status and
		// false, without waiting for the view model.
		viewModel.refreshFollowStatus(user.getId());
		followChanged = true;
		updateFollowStatus(new FollowStatusEvent(user.getId(), FollowStatusUtils.computeFollowStatus(user.getFollowStatus(), false)));
	}

	private void initTitle() {
		if(relationshipType == 1){
			setTitle(getString(R.string.following));
		}else if(relationshipType == 2){
			setTitle(getString(R.string.follower));
		}
	}

	@Override
	protected void onDestroy() {
		// The event is posted before super.onDestroy, and only if a follow change was started.
		if (followChanged) {
			EventBus.getDefault().post(new FollowChangedEvent());
		}
		super.onDestroy();
	}

	@Override
	protected TitleBarStyle getTitleBarStyle() {
		return TitleBarStyle.COLLAPSING;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.recycler_view_layout;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceivedCollectBrandContainerEvent(FollowStatusEvent message){
		updateFollowStatus(message);
	}

	private void updateFollowStatus(FollowStatusEvent message) {
		List<User> list = adapter.getData();
		// Every row is scanned, so duplicate ids are all updated, each through notifyItemChanged
		// at its own index; an id with no match changes nothing.
		for (int i = 0; i < list.size(); i++) {
			User user = list.get(i);
			if(TextUtils.equals(user.getId(), message.getUserId())){
				user.setFollowStatus(message.getFollowStatus());
				adapter.notifyItemChanged(i);
			}
		}
	}
}
