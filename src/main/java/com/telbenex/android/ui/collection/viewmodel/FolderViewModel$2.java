package com.telbenex.android.ui.collection.viewmodel;

import com.telbenex.android.common.entity.folder.Folder;
import com.telbenex.android.common.rx.ErrorHandlingObserver;

/**
 * Success observer for createFolder. It publishes the created Folder into the folder holder, and
 * the raw result must be a Folder.
 */
class FolderViewModel$2 extends ErrorHandlingObserver {
    final FolderViewModel val$folderViewModel;

    FolderViewModel$2(FolderViewModel folderViewModel) {
        this.val$folderViewModel = folderViewModel;
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onSuccess(Object obj) {
        onFolderLoaded((Folder) obj);
    }

    public void onFolderLoaded(Folder folder) {
        this.val$folderViewModel.folder.setValue(folder);
    }

    @Override // com.telbenex.android.common.rx.ErrorHandlingObserver
    public void onFinish() {
    }
}
