/*
 * CheckBox whose agreement is simply its checked state. The one-argument constructor passes null
 * attributes, as for a box built in code.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Protocol consent box: agreed while ticked.
 */
public class ProtocolCheckBoxView extends CheckBox {

    public ProtocolCheckBoxView(Context context) {
        this(context, null);
    }

    public ProtocolCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAgreed() {
        return isChecked();
    }
}
