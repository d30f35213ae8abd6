/*
 * Looks up the folder name text and the selection image by id and assigns them to the FolderItem
 * fields. A missing view, or one of the wrong type, raises an error carrying the quoted field
 * description.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class FolderItem_ViewBinding implements Unbinder {
    private FolderItem target;

    public FolderItem_ViewBinding(FolderItem target, View source) {
        this.target = target;

        target.mNameText = Utils.findRequiredViewAsType(source, R.id.folderName, "field 'mNameText'", TextView.class);
        target.mSelectImage = Utils.findRequiredViewAsType(source, R.id.folderSelect, "field 'mSelectImage'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
    }
}
