/*
 * Callback interface with one method, which receives a Button when a delete action is opened.
 */
package com.vallavio.babybook.personal.mycollection;

import android.widget.Button;

public interface OpenDeleteListener {
    public void onOpenDelete(Button b);
}
