package com.vallavio.babybook.record.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.vallavio.babybook.common.utils.ToastUtils;

/**
 * Keeps an input within maxLen, where a Chinese (non-ASCII) character counts 2 and any other 1:
 * text past the limit is cut off and a toast says so.
 */
public class MaxLenWatcher implements TextWatcher {
    private final int maxLen;
    private final EditText editText;
    private final Context context;

    public MaxLenWatcher(int maxLen, EditText editText, Context context) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            len += s.charAt(i) < 128 ? 1 : 2;
            if (len > maxLen) {
                s.delete(i, s.length());
                editText.setSelection(s.length());
                ToastUtils.show(context, "已超出字数限制");
                return;
            }
        }
    }
}
