package com.easy.cash.online.services;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

public class Validation {

    /**
     * True for a well-formed email address. An empty field passes only when it is not required.
     */
    public static boolean isEmailAddress(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return !required;
        }
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
