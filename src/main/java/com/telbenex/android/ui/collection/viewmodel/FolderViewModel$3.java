package com.telbenex.android.ui.collection.viewmodel;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.folder.Collection;
import com.telbenex.android.common.rx.ErrorHandlingObserver;

/**
 * Success observer for listProjects. It publishes the whole ListWrapper, not just its list, into
 * designFolders.
 */
class FolderViewModel$3 extends ErrorHandlingObserver {
    final FolderViewModel val$folderViewModel;

    FolderViewModel$3(FolderViewModel folderViewModel) {
        this.val$folderViewModel = folderViewModel;
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onSuccess(Object obj) {
        // This cast is unchecked, so the response must be a ListWrapper of Collection.
        onDesignFoldersLoaded((ListWrapper) obj);
    }

    public void onDesignFoldersLoaded(ListWrapper<Collection> listWrapper) {
        this.val$folderViewModel.designFolders.setValue(listWrapper);
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onFinish() {
    }
}
