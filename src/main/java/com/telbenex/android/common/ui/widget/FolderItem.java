/*
 * Shows a Folder row. bindData forwards to bindFolder, which sets the name and shows the check
 * mark only when the folder is selected; the text and image fields are filled when onFinishInflate
 * binds the layout.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.folder.Folder;

public class FolderItem extends AdapterItem<Folder> {

    @BindView(R.id.folderName)
    TextView mNameText;

    @BindView(R.id.folderSelect)
    AppCompatImageView mSelectImage;


    @Override
    protected void bindData(Folder data) {
        bindFolder(data);
    }

    public FolderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    protected void bindFolder(Folder data) {
        mNameText.setText(data.getName());
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when the selection changes.
        mSelectImage.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
