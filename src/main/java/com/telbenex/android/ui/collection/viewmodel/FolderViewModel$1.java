package com.telbenex.android.ui.collection.viewmodel;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.folder.Folder;
import com.telbenex.android.common.rx.ErrorHandlingObserver;

/**
 * Success observer for listFolders. It unwraps the ListWrapper and publishes only its list into
 * the view model's folders holder.
 */
class FolderViewModel$1 extends ErrorHandlingObserver {
    final FolderViewModel val$folderViewModel;

    FolderViewModel$1(FolderViewModel folderViewModel) {
        this.val$folderViewModel = folderViewModel;
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onSuccess(Object obj) {
        // This cast is unchecked, so a response that is not a ListWrapper throws
        // ClassCastException here.
        onFoldersLoaded((ListWrapper) obj);
    }

    public void onFoldersLoaded(ListWrapper<Folder> listWrapper) {
        this.val$folderViewModel.folders.setValue(listWrapper.getList());
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onFinish() {
    }
}
