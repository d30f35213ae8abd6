/*
 * Renders one interaction message in a list and turns taps on it into navigation. bindResp fills
 * in the avatar, time and unread dot. It then builds the text as the sender's nickname followed by
 * the content and, by mail type, passes one SpannableStringBuilder to one of three styling methods
 * that attach colored and clickable spans. The clickable spans call openProfile or
 * openRelatedObject, and the avatar click repeats openProfile. Each tap path first marks the bound
 * InteractiveResp as read, posting a NoticeEvent only if it was still unread, then opens a profile
 * route or a detail screen chosen by the same mail type.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.resp.InteractiveResp;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.common.util.ListenerClickableSpan;
import com.telbenex.android.event.NoticeEvent;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.muffin.router.Router;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//互动消息列表的item
public class InteractiveItem extends AdapterItem {

  @BindView(R.id.tv_content)
  TextView mContentTv;
  @BindView(R.id.tv_time)
  TextView mTimeTv;
  @BindView(R.id.av_icon)
  AvatarItem mAvatarIv;
  @BindView(R.id.space)
  View mSpace;
  @BindView(R.id.view_dot)
  View mDotView;

    @Override
  protected void bindData(Object data) {
      // The adapter passes data in as Object, so only InteractiveResp items may be bound to this
      // view or the cast throws.
      bindResp((InteractiveResp) data);
  }

  public InteractiveItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding after inflation fills the @BindView fields; until this runs they are null.
    ButterKnife.bind(this);
  }

    //请注意对于一些内容在填入之前需要先将部分内容进行特殊处理，比如说长度等
    protected void bindResp(InteractiveResp mailResp){
        int mailtype;
        String fromusername;
        String relatedname;
        String content;

        // Only the first row shows the spacer view and every other row hides it, so the gap
        // appears once, at the top of the list.
        if (getAdapterPosition() == 0) {
            mSpace.setVisibility(View.VISIBLE);
        } else {
            mSpace.setVisibility(View.GONE);
        }
        // AvatarItem.setUser takes a User, so a new one is filled with just the sender's nickname
        // and profile image.
        User user = new User();
        user.setNickname(mailResp.getFromUserNickname());
        user.setProfileImg(mailResp.getFromUserProfileImg());
        mAvatarIv.setUser(user);
        mTimeTv.setText(mailResp.getCreateTimeStr());
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift when
        // a message becomes read.
        mDotView.setVisibility(mailResp.isRead() ? View.INVISIBLE : View.VISIBLE);
        mailtype = mailResp.getMailType();
        fromusername = mailResp.getFromUserNickname();
        relatedname = mailResp.getRelateObjectName();
        content = mailResp.getContent();

        //对于超出长度的内容进行处理
        if(!TextUtils.isEmpty(fromusername)&&fromusername.length()>16){
            fromusername = fromusername.substring(0,16)+"……";
        }
        if(!TextUtils.isEmpty(relatedname)&&relatedname.length()>16){
            relatedname=relatedname.substring(0,16)+"……";
        }
        // message holds only the nickname and the content. styleWithTrailingRelate appends the
        // related name to the builder itself, so every styler must receive this same builder.
        String message = fromusername + content;
        SpannableStringBuilder span = new SpannableStringBuilder(message);

        //根据信件类型Type将不同的内容填入控件中
        switch (mailtype) {
            case 1:
                if(!TextUtils.isEmpty(relatedname)) {
                    styleWithTrailingRelate(fromusername, relatedname, content, span);
                    break;
                }
                else{
                    styleNicknameAndText(fromusername, message, span);
                    break;
                }
            case 2:
                styleWithTrailingRelate(fromusername, relatedname, content, span);
                break;
            case 3:
                styleNicknameAndText(fromusername, message, span);
                break;
            case 4:
                styleWithTrailingRelate(fromusername, relatedname, content, span);
                break;
            case 5:
                styleNicknameAndText(fromusername, message, span);
                break;
            case 6:
                styleNicknameAndText(fromusername, message, span);
                break;
            case 8:
                // Unlike the other cases, this passes the untruncated related name, which
                // styleNicknameAndRelate searches for inside the content.
                styleNicknameAndRelate(fromusername, mailResp.getRelateObjectName(), content, span);
                break;
            case 10:
                styleWithTrailingRelate(fromusername, relatedname, content, span);
                break;
            case 11:
                styleWithTrailingRelate(fromusername, relatedname, content, span);
                break;
            case 12:
                styleNicknameAndText(fromusername, message, span);
                break;
            default:
                break;
        }
        // ClickableSpans receive taps only when the TextView uses LinkMovementMethod. The
        // transparent highlight stops a tapped span from being painted with a selection
        // background.
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mContentTv.setHighlightColor(Color.TRANSPARENT);
        mContentTv.setText(span);
    }

    /**
     * Finds the first occurrence of the related name in nickname plus content and sets four spans
     * around it. Example: nickname "Ann", content " liked board Kitchen", related name "Kitchen"
     * gives a text of length 23 with relateposition 16. The nickname link covers 0–3, the primary
     * color 3–16 and the related link 16–23, and the trailing color span 23–23 is empty.
     */
    private void styleNicknameAndRelate(String fromusername,String relatedname,String content,SpannableStringBuilder span){
        String str;
        str = fromusername+content;
        int relateposition = str.indexOf(relatedname);
        ListenerClickableSpan csNickname = new ListenerClickableSpan(view -> openProfile(view));
        ForegroundColorSpan colorContent = new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.text_color_primary));
        ForegroundColorSpan colorRelatedname = new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.text_color_primary));
        span.setSpan(csNickname, 0, fromusername.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(colorContent, fromusername.length(), relateposition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(colorRelatedname,relateposition+relatedname.length(), str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ListenerClickableSpan csRelatedObject = new ListenerClickableSpan(view -> openRelatedObject(view));
        span.setSpan(csRelatedObject, relateposition, relateposition+relatedname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Sets two spans: the nickname link over [0, nickname length) and the primary color over the
     * rest of message. message must be nickname plus content so that its length equals the
     * builder's length.
     */
    private void styleNicknameAndText(String fromusername,String message,SpannableStringBuilder span){
        ListenerClickableSpan csNickname = new ListenerClickableSpan(view -> openProfile(view));
        ForegroundColorSpan colorContent = new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.text_color_primary));
        span.setSpan(csNickname, 0, fromusername.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(colorContent, fromusername.length(), message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Appends the related name and links it at the end. Example: "Ann" + " commented on " (14
     * characters) + "Kitchen" gives relateposition = 24 − 7 = 17, so the nickname link covers 0–3,
     * the color 3–17 and the related link 17–24. str is used only for its length, which equals the
     * builder's length after the append.
     */
    private void styleWithTrailingRelate(String fromusername,String relatedname,String content,SpannableStringBuilder span){
        String str;
        str = fromusername+content+relatedname;
        span.append(relatedname);
        int relateposition = str.length()-relatedname.length();
        ListenerClickableSpan csNickname = new ListenerClickableSpan(view -> openProfile(view));
        ForegroundColorSpan colorContent = new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.text_color_primary));
        span.setSpan(csNickname, 0, fromusername.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(colorContent, fromusername.length(), relateposition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ListenerClickableSpan csRelatedObject = new ListenerClickableSpan(view -> openRelatedObject(view));
        span.setSpan(csRelatedObject, relateposition, relateposition+relatedname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * In bindResp only types 1, 2, 4, 8, 10 and 11 get a related-object span, so these are the
     * types that reach this method through a tap.
     */
    private void openRelatedObject(View view) {
        // The event is posted only while the item is unread. setRead(true) just below means later
        // taps on the same item post nothing, and the dot stays hidden if the same object is bound
        // again.
        if (!((InteractiveResp) getData()).isRead()) {
            EventBus.getDefault().post(new NoticeEvent(((InteractiveResp) getData()).getId
                    ()));
        }
        mDotView.setVisibility(View.INVISIBLE);
        ((InteractiveResp) getData()).setRead(true);

        String relateObjectKey = ((InteractiveResp) getData()).getRelateObjectKey();
        int mailtype = ((InteractiveResp) getData()).getMailType();
        Intent intent = new Intent();

        // Mail type is read again at click time. Type 1 opens item detail for a single item built
        // from relateObjectKey. Types 2, 4 and 8 open the design detail as page type 1 with a
        // board id, and types 10 and 11 open it as page type 2 with a project id.
        switch (mailtype) {
            case 1:
                ArrayList<ChooseDetailObject> chooseDetails = new ArrayList<>();
                chooseDetails.add(ChooseDetailObject.newItemInstance(relateObjectKey));
                // The builder's Intent replaces the empty one created above; the list holds one
                // entry, so position 0 selects it.
                intent = new ItemDetailIntents.Builder(getContext())
                        .withItemNumFixed().withPosition(0)
                        .withChooseDetailsAndShowMainSku(chooseDetails, false).build();
                break;
            case 2:
                intent.setClass(getContext(), DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE",1);
                intent.putExtra("BOARD_ID",relateObjectKey);
                break;
            case 3:

                break;
            case 4:
                intent.setClass(getContext(), DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE",1);
                intent.putExtra("BOARD_ID",relateObjectKey);
                break;
            case 5:
                break;
            case 6:
               break;
            case 8:
                intent.setClass(getContext(), DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE",1);
                intent.putExtra("BOARD_ID",relateObjectKey);
                break;
            case 10:
                intent.setClass(getContext(), DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE",2);
                intent.putExtra("PROJECT_ID",relateObjectKey);
                break;
            case 11:
                intent.setClass(getContext(), DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE",2);
                intent.putExtra("PROJECT_ID",relateObjectKey);
                break;
            default:
                break;
        }
        getContext().startActivity(intent);
    }

    /**
     * Marks the item read in the same way as openRelatedObject, then opens the "/profile" route
     * with the sender's id under the "userId" key.
     */
    private void openProfile(View view) {
        if (!((InteractiveResp) getData()).isRead()) {
            EventBus.getDefault().post(new NoticeEvent(((InteractiveResp) getData()).getId
                    ()));
        }
        mDotView.setVisibility(View.INVISIBLE);
        ((InteractiveResp) getData()).setRead(true);

        String userId = ((InteractiveResp)getData()).getFromUser();
        Map<String,Object> arguments = new HashMap<>();
        arguments.put("userId",userId);
        Router.open("/profile", arguments);
    }

    /**
     * Repeats openProfile's body, so avatar taps and nickname taps behave the same; keep the two
     * in step when changing either.
     */
    @OnClick(R.id.av_icon)
    public void onClickAvatar(){
        if (!((InteractiveResp) getData()).isRead()) {
            EventBus.getDefault().post(new NoticeEvent(((InteractiveResp) getData()).getId
                    ()));
        }
        mDotView.setVisibility(View.INVISIBLE);
        ((InteractiveResp) getData()).setRead(true);

        String userId = ((InteractiveResp)getData()).getFromUser();
        Map<String,Object> arguments = new HashMap<>();
        arguments.put("userId",userId);
        Router.open("/profile", arguments);
    }
}
