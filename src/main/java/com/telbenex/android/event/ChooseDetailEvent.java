/*
 * Immutable carrier for one ChooseDetailObject; the detail is fixed at construction and exposed
 * read-only.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.product.ChooseDetailObject;

public class ChooseDetailEvent {

    private ChooseDetailObject detail;

    public ChooseDetailEvent(ChooseDetailObject detail) {
        this.detail = detail;
    }

    public ChooseDetailObject getDetail() {
        return detail;
    }
}
