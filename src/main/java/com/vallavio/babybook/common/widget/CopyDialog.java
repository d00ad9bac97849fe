/*
 * A Dialog subclass that adds nothing beyond the platform Dialog.
 */
package com.vallavio.babybook.common.widget;

import android.app.Dialog;
import android.content.Context;

public class CopyDialog extends Dialog {
    public CopyDialog(Context context) {
        super(context);

    }

}
