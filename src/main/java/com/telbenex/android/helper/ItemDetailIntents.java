/*
 * Builds the Intent that opens ItemDetailWrapperActivity. Each with-method adds one extra and
 * returns the same builder, so calls chain before build.
 */
package com.telbenex.android.helper;

import android.content.Context;
import android.content.Intent;

import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.ui.product.ItemDetailWrapperActivity;

import java.util.ArrayList;

public class ItemDetailIntents {

    public static class Builder {
        private Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, ItemDetailWrapperActivity.class);
        }

        public Builder withChooseDetails(ArrayList<ChooseDetailObject> chooseDetailObjects) {
            // This is the default path: every chosen detail is marked to show its main SKU.
            return withChooseDetailsAndShowMainSku(chooseDetailObjects, true);
        }
        public Builder withChooseDetailsAndShowMainSku(ArrayList<ChooseDetailObject> chooseDetailObjects, boolean showMainSku) {
            // The objects are changed in place, so the caller's list also carries the new
            // showMainSku value; a null list throws here.
            for(ChooseDetailObject chooseDetailObject : chooseDetailObjects) {
                chooseDetailObject.setShowMainSku(showMainSku);
            }
            intent.putExtra("CHOOSE_DETAIL_LIST", chooseDetailObjects);
            return this;
        }

        public Builder withPosition(int position) {
            intent.putExtra("POSITION", position);
            return this;
        }

        public Builder withHashCode(int hashCode) {
            intent.putExtra("HASH_CODE", hashCode);
            return this;
        }
        public Builder withItemHttpType(String type) {
            intent.putExtra("ITEM_HTTP_TYPE", type);
            return this;
        }
        public Builder withItemNumFixed() {
            // Sets the flag to true; the builder offers no call that sets it to false.
            intent.putExtra("ITEM_NUM_FIX", true);
            return this;
        }
        public Intent build() {
            // Returns the builder's single Intent, not a copy, so later with-calls still change
            // it.
            return intent;
        }

    }
}
