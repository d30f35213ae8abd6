/*
 * Lets the user type a name for a new folder, shows how many of 20 characters remain, and asks
 * FolderViewModel to create it. When the view model's folder LiveData emits, the new folder goes
 * back to the caller under "FOLDER" with result code 1 and the screen closes.
 */
package com.telbenex.android.ui.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.common.entity.folder.Folder;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.collection.viewmodel.FolderViewModel;

public class CreateFolderActivity extends BaseShareActivity {

    @BindView(R.id.edit_name)
    EditText mNameEdit;

    @BindView(R.id.tv_hint)
    TextView mHintTv;

    private FolderViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_folder_activity);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        mNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // remaining characters out of 20
                mHintTv.setText("" + (20 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void providerViewModel() {
        viewModel = new ViewModelProvider(this).get(FolderViewModel.class);
        viewModel.getFolder().observe(this, folder -> onFolderCreated(folder));
    }

    private void onFolderCreated(Folder folder) {
        Intent intent = new Intent();
        intent.putExtra("FOLDER", folder);
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK.
        setResult(1, intent);
        finish();
    }

    @OnClick(R.id.button_over)
    public void onClickOverButton() {
        String name = mNameEdit.getText().toString();
        // An empty name shows an error toast and sends no request. A name made only of spaces is
        // not empty here, so it is sent.
        if (TextUtils.isEmpty(name)) {
            showToast("昵称不可为空", ToastUtils.ToastType.ABNORMAL);
        } else {
            viewModel.createItemFolder(name);
        }
    }

    @OnClick(R.id.title_bar_left_btn)
    public void onLeftBackButton() {
        finish();
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "createFolder";
    }
}
