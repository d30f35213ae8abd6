/*
 * Hosts the design home screen. A start-side drawer lists the user's design folders, and a
 * container holds one DesignOfFolderFragment per folder plus one for all designs, of which only
 * the selected one is shown. loadData fetches the folders, and showFolders builds the folder
 * adapter with a synthetic all-designs first row that has an empty id. It then creates or reuses
 * child fragments tagged by folder id in the same order as the adapter. Tapping a folder row shows
 * the fragment at that index, marks the row selected and closes the drawer.
 */
package com.telbenex.android.ui.design;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.api.FolderApi;
import com.telbenex.android.base.ui.BaseFragment;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.folder.Collection;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.ui.collection.viewmodel.FolderViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeDesignFragment extends LazyFragment {

    @BindView(R.id.container) FrameLayout mContainer;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.folder_image) ImageView mFolderImage;
    @BindView(R.id.folder_recyler_view) WrapperRecyclerView mFolderRecyclerView;
    @BindView(R.id.folder_title) TextView mFolderText;

    private SingleTypeRecyclerAdapter<Collection> folderAdapter;
    /**
     * Kept index-aligned with folderAdapter: position 0 holds the all-designs fragment and
     * position i+1 belongs to folder i of the response.
     */
    private List<BaseFragment> folderFragments = new ArrayList<>();
    private FolderViewModel folderViewModel;
    private FragmentManager childFragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.home_design_fragment;
    }

    @Override
    protected String getModuleName() {
        return "designs";
    }

    @Override
    protected String getRouterName() {
        return "myDesigns";
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        setLoadingState(false);
        // The listener keeps the folder icon's selected state in step with the drawer and moves
        // the content along with it.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Lay the content out to the right of the sliding drawer
                mDrawerLayout.getChildAt(0).layout((mDrawerLayout.getChildAt(1).getRight()),
                        0,
                        (mDrawerLayout.getChildAt(1).getRight() + DensityUtils.getScreenWidth(getContext())),
                        DensityUtils.getScreenHeight(getContext()));
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mFolderImage.setSelected(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mFolderImage.setSelected(false);
            }
        });

        // A transparent scrim and an empty shadow leave the content undimmed while it slides
        // beside the drawer.
        mDrawerLayout.setScrimColor(0);
        mDrawerLayout.setDrawerShadow(new ColorDrawable(0), Gravity.START);
    }

    @Override
    protected void loadData() {
        loadFolders();
    }

    private void showFolders(ListWrapper<Collection> wrapper) {
        // Only the first call with data builds anything; later calls, from the view model observer
        // or a repeated load, return here so fragments are not added twice.
        if (folderAdapter != null && !ListUtils.isEmpty(folderAdapter.getData2())) {
            return;
        }

        childFragmentManager = getChildFragmentManager();
        mFolderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        folderAdapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(), R.layout.item_design_folder);
        folderAdapter.setOnItemClickListener2((view, position) -> onFolderClick(view, position));
        // The all-designs row has an empty id, matching the tag and folder id of the first child
        // fragment, and starts out selected.
        Collection allFolder = new Collection();
        allFolder.setId("");
        allFolder.setSelected(true);
        allFolder.setName(getString(R.string.all_project));
        folderAdapter.addItem(allFolder);
        mFolderRecyclerView.setAdapter(folderAdapter);

        List<Collection> folders = wrapper.getList();
        folderAdapter.addAll(folders);

        // This branch looks up the existing DesignOfFolderFragment children by tag in adapter
        // order, creating any that are missing. Their order must match folderAdapter for
        // selectFolder to show the right one.
        if (childFragmentManager.findFragmentByTag("") != null) {
            folderFragments.add((BaseFragment) childFragmentManager.findFragmentByTag(""));
            for (Collection folder : folders) {
                Fragment existing = childFragmentManager.findFragmentByTag(folder.getId());
                if (existing == null) {
                    existing = DesignOfFolderFragment.newInstance(folder.getId());
                    childFragmentManager.beginTransaction().add(R.id.container, existing, folder.getId()).hide(existing).commitAllowingStateLoss();
                }
                folderFragments.add((BaseFragment) existing);
            }
            // Removes restored folder fragments whose folder is no longer in the response.
            for (Fragment fragment : childFragmentManager.getFragments()) {
                if (fragment instanceof DesignOfFolderFragment && !folderFragments.contains(fragment)) {
                    childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        } else {
            // With nothing restored, the all-designs child is added and left visible, and each
            // folder gets a hidden child tagged with its id.
            folderFragments.add(DesignOfFolderFragment.newInstance(""));
            childFragmentManager.beginTransaction().add(R.id.container, folderFragments.get(0), "").hide(folderFragments.get(0)).show(folderFragments.get(0)).commitAllowingStateLoss();
            for (int i = 0; i < folders.size(); i++) {
                DesignOfFolderFragment fragment = DesignOfFolderFragment.newInstance(folders.get(i).getId());
                folderFragments.add(fragment);
                childFragmentManager.beginTransaction().add(R.id.container, fragment, folders.get(i).getId()).hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    private void loadFolders() {
        folderViewModel = new ViewModelProvider(this).get(FolderViewModel.class);
        // Folder lists can arrive both from this view model and from the direct API call below;
        // the guard in showFolders keeps only the first build.
        folderViewModel.getDesignFolders().observe(this, wrapper -> showFolders(wrapper));

        manageRxCall(ServiceProvider.getDefaultClient().create(FolderApi.class).listProjects(), new ErrorHandlingObserver() {
            public void showFolders(ListWrapper<Collection> wrapper) {
            }

            @Override
            public void onSuccess(Object object) {
                // Calls the fragment's showFolders, not the empty method above
                HomeDesignFragment.this.showFolders((ListWrapper<Collection>)object);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Light status-bar mode is reapplied on every resume, not only at creation.
        setStatusBarLightMode(true);
    }

    private void onFolderClick(View view, int position) {
        selectFolder(position);
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    private void selectFolder(int position) {
        List<Collection> folders = folderAdapter.getData2();

        // Each fragment is hidden in its own transaction and its row is deselected; folders.get(i)
        // relies on folders and folderFragments having the same length. Example: tapping position
        // 2 hides every child, shows folderFragments[2] and puts that row's name in the title.
        for (int i = 0; i < folderFragments.size(); i++) {
            childFragmentManager.beginTransaction().hide(folderFragments.get(i)).commit();
            folders.get(i).setSelected(false);
        }
        childFragmentManager.beginTransaction().show(folderFragments.get(position)).commit();
        folders.get(position).setSelected(true);
        folderAdapter.notifyDataSetChanged();
        mFolderText.setText(folders.get(position).getName());
    }

    /**
     * Tapping the folder header toggles the drawer open or closed.
     */
    @OnClick({R.id.folder_layout})
    public void onClickOpen() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }
}
