package com.telbenex.android.ui.message;

import android.content.Context;
import android.os.Handler;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.ListRecyclerAdapter;
import com.telbenex.android.chat.attachment.BaseAttachment;
import com.telbenex.android.common.entity.design.MessageBoardAttachment;
import com.telbenex.android.common.entity.design.MessageProjectAttachment;
import com.telbenex.android.common.entity.item.MessageItemAttachment;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.ui.message.message.BaseMessageItem;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * Messages of one chat. Every row is a BaseMessageItem that gets the shared attachment maps (kept
 * by reference, so later entries show on the next bind), the handler and the peer's user shape.
 */
public class MessageAdapter extends ListRecyclerAdapter<IMMessage> {

    private UserShape userShape;

    private final Map<String, MessageItemAttachment> itemAttachments;
    private final Map<String, MessageBoardAttachment> boardAttachments;
    private final Map<String, MessageProjectAttachment> projectAttachments;
    private final Map<Long, ProductShape> productShapes;

    protected Context context;
    private final Handler handler;

    public MessageAdapter(Context context, Handler handler,
                          Map<String, MessageItemAttachment> itemAttachments,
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
    public void convertItem(ItemViewHolder holder, IMMessage data, int position) {
        BaseMessageItem messageItem = holder.getView();
        messageItem.setAttachments(itemAttachments, boardAttachments, projectAttachments, productShapes);
        messageItem.setHandler(handler);
        messageItem.setFirst(position == 0);
        messageItem.setLast(position == getItemCount() - 1);
        messageItem.setAdapterPosition(position);
        messageItem.setUserShape(userShape);
        messageItem.setPreviousMessage(position > 0 ? getItem(position - 1) : null);
        messageItem.setData(data);
    }

    /**
     * 0 unknown, 1 text, 2 image, 3–7 the custom cards by their type string.
     */
    @Override
    public int getItemViewType(int position) {
        IMMessage item = getItem(position);
        if (item == null || item.getMsgType() == null) {
            return 0;
        }
        switch (item.getMsgType()) {
            case custom:
                if (!(item.getAttachment() instanceof BaseAttachment)) {
                    return 0;
                }
                String type = ((BaseAttachment) item.getAttachment()).getType();
                if (type == null) {
                    return 0;
                }
                switch (type) {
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
                    default:
                        return 0;
                }
            case image:
                return 2;
            case text:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getLayoutId(int itemType) {
        switch (itemType) {
            case 1:
                return R.layout.message_text_item;
            case 2:
                return R.layout.message_image_item;
            case 3:
                return R.layout.message_item_item;
            case 4:
                return R.layout.message_board_item;
            case 5:
                return R.layout.message_subject_item;
            case 6:
                return R.layout.message_system_item;
            case 7:
                return R.layout.message_product_item;
            default:
                return R.layout.message_unknown_item;
        }
    }
}
