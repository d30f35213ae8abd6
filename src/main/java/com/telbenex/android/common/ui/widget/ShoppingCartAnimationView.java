/*
 * A plain View with only the XML constructors, adding no drawing or behavior beyond what View
 * provides.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ShoppingCartAnimationView extends View {


    public ShoppingCartAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingCartAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
