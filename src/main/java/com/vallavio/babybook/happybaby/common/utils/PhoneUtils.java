package com.vallavio.babybook.happybaby.common.utils;

import android.widget.EditText;

/**
 * Shows a phone number being typed as "138 0013 8000".
 */
public class PhoneUtils {

    /**
     * Called from onTextChanged: rewrites the text with spaces after the 3rd and 7th digit and
     * keeps the cursor after the typed character.
     */
    public static void setPhone(int start, int before, CharSequence s, EditText editText) {
        if (s == null || s.length() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            }
            sb.append(s.charAt(i));
            if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                sb.insert(sb.length() - 1, ' ');
            }
        }
        if (!sb.toString().equals(s.toString())) {
            int index = start + 1;
            if (start < sb.length() && sb.charAt(start) == ' ') {
                index = before == 0 ? index + 1 : index - 1;
            } else if (before == 1) {
                index--;
            }
            editText.setText(sb.toString());
            editText.setSelection(Math.max(0, Math.min(index, sb.length())));
        }
    }
}
