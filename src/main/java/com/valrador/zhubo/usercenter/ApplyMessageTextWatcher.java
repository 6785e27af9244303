/*
 * Keeps the verification-message form of SetApplyVActivity in step with typing. After each edit it
 * shows how many of 20 characters remain, and it enables the submit button only when the text
 * differs from the stored verified message. The other two callbacks do nothing.
 */
package com.valrador.zhubo.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.valrador.zhubo.common.AccountManager;

class ApplyMessageTextWatcher implements TextWatcher {
    final SetApplyVActivity activity;

    ApplyMessageTextWatcher(SetApplyVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This count is not clamped at zero, so 23 typed characters show -3 remaining.
        int restCount = 20 - editable.length();
        this.activity.textNumView.setText("剩余" + restCount + "字");
        String verifiedMessage = AccountManager.userApi.getVerifiedMessage();
        // submitting is only possible for a non-empty, changed message
        if (editable.length() != 0 && !editable.toString().equals(verifiedMessage)) {
            this.activity.submitButton.setEnabled(true);
        } else {
            this.activity.submitButton.setEnabled(false);
        }
    }
}
