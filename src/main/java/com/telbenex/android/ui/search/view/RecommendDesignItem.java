/*
 * Suggestion row for a design. It highlights the search key in the name and loads a 160-size
 * image. A Board uses its thumbnail with a color placeholder; any other design is treated as a
 * Project and uses its cover.
 */
package com.telbenex.android.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.MulticolorTextView;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.util.ImageUrlHelper;

public class RecommendDesignItem extends BaseRecommendItem<Design> {

    @BindView(R.id.board_cover_img_view)
    UIImageView mDesignImageView;
    @BindView(R.id.design_name)
    MulticolorTextView mDesignNameText;


    public RecommendDesignItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendDesignItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindData(Design item) {
        bindDesign(item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the image and name fields after inflation so bindDesign can use them.
        ButterKnife.bind(this);
    }

    protected void bindDesign(Design design) {

        mDesignNameText.setHighlightText(design.getName(), searchKey,getResources().getColor(R.color.major_blue));

        // A Board shows its color while the image loads. Every other Design is cast to Project, so
        // any other subtype throws ClassCastException.
        if (design instanceof Board){
            Board board = (Board) design;
            String thumb = ImageUrlHelper.buildImageUrl(board.getThumbnail(), ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S160WH);
            GlideHelper.with(this).load(thumb).applyColorPlaceholder(board.getColor()).into(mDesignImageView);
        } else {
            Project project = (Project) design;
            String thumb = ImageUrlHelper.buildImageUrl(project.getCover(), ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S160WH);
            GlideHelper.with(this).load(thumb).into(mDesignImageView);
        }
    }
}
