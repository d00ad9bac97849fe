/*
 * EditText that opens the app's own keyboard instead of the system one and suppresses long-press
 * and text selection. On touch down it clears its text, asks the EditTextTouchListener to clear
 * stored words and show the custom keyboard, and hides the system input method. Without a
 * listener, the down event is not consumed.
 */
package com.pc.auto.safe.keyBoard;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SafePasswordEditText extends EditText{

    private Context mContext;

    public SafePasswordEditText(Context context) {
        super(context);
        init(context);
    }

    public SafePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SafePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        // The insertion action mode callback exists only from API 23 (M), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setCustomInsertionActionModeCallback(new ActionCallBackInterceptor());
        }
        // Returning true consumes the long press, so no selection or menu starts from it.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        this.setLongClickable(false);
        this.setTextIsSelectable(false);
        this.setCustomSelectionActionModeCallback(new ActionCallBackInterceptor());
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mEditTextTouchListener == null) return false;

                        // While the custom keyboard is already up, the tap is consumed without
                        // clearing anything, so text typed so far survives repeated taps.
                        if (mEditTextTouchListener.isKeyBoardShow()) return true;

                        // Field text and the keyboard's recorded words are cleared together so
                        // they stay in step for the new entry.
                        setText("");
                        mEditTextTouchListener.clearKeyBoardWords();
                        hideSystemSoftKeyBoard();
                        int inputType = getInputType();
                        // The input type is TYPE_NULL only while showKeyBoard runs, then the saved
                        // type is restored.
                        setInputType(InputType.TYPE_NULL);
                        mEditTextTouchListener.showKeyBoard();
                        setInputType(inputType);
                        requestFocus();
                        break;
                }
                // Moves, ups and handled downs are all consumed, so the base EditText never
                // processes them.
                return true;
            }
        });
    }

    /**
     * Does nothing if the context or InputMethodManager is missing.
     */
    private void hideSystemSoftKeyBoard() {
        if (mContext != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }


    public EditTextTouchListener mEditTextTouchListener;

    public interface EditTextTouchListener{
        boolean isKeyBoardShow();

        void clearKeyBoardWords();

        void showKeyBoard();
    }

    public void setEditTextTouchListener(EditTextTouchListener listener){
        mEditTextTouchListener = listener;
    }

}
