/*
 * Binds a list of IM messages to row views, choosing a layout for each kind of message and giving
 * every row the shared lookup maps it needs to draw attachment previews. getItemViewType sorts a
 * message into a small integer code, getViewType turns that code into a layout resource, and
 * bindItem casts the inflated root to BaseMessageItem and configures it. The attachment maps and
 * product shapes are the references given to the constructor, and every bound row reads from them.
 * The user shape is set separately through setUserShape and reaches rows bound after that call.
 */
package com.telbenex.android.ui.message;

import android.content.Context;
import android.os.Handler;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.CommonViewHolder;
import com.telbenex.android.base.ui.recycler.view.HeaderListAdapter;
import com.telbenex.android.common.entity.design.MessageBoardAttachment;
import com.telbenex.android.common.entity.design.MessageProjectAttachment;
import com.telbenex.android.common.entity.item.MessageItemAttachment;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.chat.attachment.BaseAttachment;
import com.telbenex.android.ui.message.message.BaseMessageItem;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class MessageListAdapter extends HeaderListAdapter<IMMessage> {

    /**
     * Shape of the current user. It stays null until setUserShape is called and is passed
     * unchanged to each row at bind time.
     */
    private UserShape userShape;

    /**
     * These maps are keyed by attachment id as a string, while the product shapes map is keyed by
     * a numeric id.
     */
    private Map<String, MessageItemAttachment> itemAttachments;
    private Map<String, MessageBoardAttachment> boardAttachments;
    private Map<String, MessageProjectAttachment> projectAttachments;
    protected Map<Long, ProductShape> productShapes;

    protected Context context;
    private Handler handler;

    public MessageListAdapter(Context context, Handler handler, Map<String,
            MessageItemAttachment> itemAttachments,
                              Map<String, MessageBoardAttachment> boardAttachments,
                              Map<String, MessageProjectAttachment> projectAttachments,
                              Map<Long, ProductShape> productShapes) {
        this.context = context;
        this.handler = handler;
        this.itemAttachments = itemAttachments;
        this.boardAttachments = boardAttachments;
        this.projectAttachments = projectAttachments;
        this.productShapes = productShapes;
    }

    public void setUserShape(UserShape userShape) {
        this.userShape = userShape;
    }

    @Override
    public void bindItem(CommonViewHolder holder, IMMessage data, int position) {
        // The layout chosen by getViewType must have a BaseMessageItem as its root view, or this
        // cast throws ClassCastException.
        BaseMessageItem messageItem = (BaseMessageItem) holder.getRootView();
        messageItem.setAttachments(itemAttachments, boardAttachments, projectAttachments, productShapes);
        messageItem.setHandler(handler);
        // The row's position sets its first and last flags. In a list of 3, position 0 is first
        // and position 2 is last, and in a list of 1 the single row is both.
        messageItem.setFirst(position == 0);
        messageItem.setLast(position == getItemCount() - 1);
        messageItem.setAdapterPosition(position);
        messageItem.setUserShape(userShape);

        // The first row has nothing above it, so only later rows receive the message before them
        // to compare against their own data.
        if (position > 0) {
            IMMessage lastMsg = getItem(position - 1);
            messageItem.setPreviousMessage(lastMsg);
        }
        // Data is set last so that the maps, flags, user shape and previous message are already in
        // place when the row renders.
        messageItem.setData(data);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, or an item without a type, gets code 0, which is the unknown layout.
        IMMessage item = getItem(position);
        if (item == null || item.getMsgType() == null) {
            return 0;
        }

        switch (item.getMsgType()) {
            case custom:
                BaseAttachment attachment = (BaseAttachment) item.getAttachment();
                if (attachment == null) {
                    return 0;
                }

                // Custom messages are split by the type string of their attachment. A type other
                // than these five breaks out of the switch and ends at 0, and so does a custom
                // message with no attachment.
                switch (attachment.getType()) {
                    case "item":
                        return 3;
                    case "board":
                        return 4;
                    case "subject":
                        return 5;
                    case "push":
                        return 6;
                    case "product":
                        return 7;
                }
                break;
            case image:
                return 2;
            case text:
                return 1;
        }
        return 0;
    }

    /**
     * Maps the code from getItemViewType to a layout resource. For example, a custom "push"
     * message gets code 6 and therefore message_system_item. Any code outside 0 to 7 uses the
     * unknown layout.
     */
    @Override
    public int getViewType(int viewType) {
        int layoutRes;

        switch (viewType) {
            case 0:
                layoutRes = R.layout.message_unknown_item;
                break;

            case 1:
                layoutRes = R.layout.message_text_item;
                break;

            case 2:
                layoutRes = R.layout.message_image_item;
                break;

            case 3:
                layoutRes = R.layout.message_item_item;
                break;

            case 4:
                layoutRes = R.layout.message_board_item;
                break;

            case 5:
                layoutRes = R.layout.message_subject_item;
                break;

            case 6:
                layoutRes = R.layout.message_system_item;
                break;

            case 7:
                layoutRes = R.layout.message_product_item;
                break;

            default:
                layoutRes = R.layout.message_unknown_item;
        }
        return layoutRes;
    }
}
