/*
 * Binds a section title row: the name, an optional "more" link, and an optional become-member tip
 * rendered from HTML in a string resource. The title's type decides what the two links do. "More"
 * works for type 3, which posts code 5 with the title, and for type 4, which posts code 9. The tip
 * posts code 3 for any type, after labelling the tapped view for types 0 and 1.
 */
package com.telbenex.android.ui.member.home;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.common.entity.member.MemberTitle;
import com.telbenex.android.common.statistics.MemberTracker;
import com.telbenex.android.common.statistics.ShareGuideTracker;
import com.telbenex.android.common.user.UserSession;

public class MemberTitleDelegate extends ItemViewProvider {

    public MemberTitleDelegate(Context context,Handler messenger) {
        super(context,messenger);
    }

    @Override
    public int layout() {
        return R.layout.home_member_titile_view;
    }

    @Override
    public int viewType() {
        return -2;
    }

    public void bindMemberTitle(BaseViewHolder holder, HomeMemberMultipleEntry<MemberTitle> data, int position) {

        final MemberTitle title = data.getData();
        // 绑定标题信息
        holder.setText(R.id.title_text_view, title.getName());
        // BaseViewHolder.setGone shows the view when the flag is true and sets it to GONE
        // otherwise, so "more" appears only when isHasMore is set.
        holder.setGone(R.id.look_more_view, title.isHasMore());
        holder.setText(R.id.become_member_tip, Html.fromHtml(context.getResources()
                .getString(R.string.home_member_become_member)));
        // The tip shows only when the title asks for text and the current user session is not VIP.
        holder.setGone(R.id.become_member_tip, title.isShowText()
                && !UserSession.getInstance().isVip());

        holder.getView(R.id.look_more_view)
                .setOnClickListener(view -> onTitleMoreClicked(title, view));

        holder.getView(R.id.become_member_tip)
                .setOnClickListener(view -> onBecomeMemberTipClicked(title, view));
    }

    private void onTitleMoreClicked(MemberTitle data, View view) {
        // For types other than 3 and 4, a tap on "more" does nothing: nothing is tracked and no
        // message is posted.
        switch (data.getType()) {
            case 3:
                // The tapped view gets the same label the package collection row uses, and it is
                // set before the tracker call.
                view.setTag(-16777199, "package");
                MemberTracker.trackPackageMoreClick(view);
                postMessage(5,data);
                break;
            case 4:
                view.setTag(-16777199, "shareGuide");
                ShareGuideTracker.trackShareGuideMoreClick(view);
                // Posted with no payload, unlike the package case.
                postMessage(9);
                break;
        }
    }

    private void onBecomeMemberTipClicked(MemberTitle data, View view) {
        // Only types 0 and 1 relabel the tip. For other types its tag stays as it was, but the tap
        // is still tracked and posted.
        switch (data.getType()) {
            case 0:
                view.setTag(-16777199, "memberProduct");
                break;
            case 1:
                view.setTag(-16777199, "limitedTimeBuy");
                break;
        }

        MemberTracker.trackBecomeMemberTipClick(view);

        postMessage(3);
    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem data, int position) {
        bindMemberTitle(holder, (HomeMemberMultipleEntry<MemberTitle>) data, position);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindMemberTitle(holder, (HomeMemberMultipleEntry<MemberTitle>) data, position);
    }
}
