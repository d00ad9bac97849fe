/*
 * Declares a package-private callback that receives three float rotation values.
 */
package com.vallavio.babybook.garden.widget;

interface OnRotateListener {
    public void onRotate( float x, float y, float z );
}
