/*
 * Applies the nickname scheme to the signature field with a limit of 30: it trims excess text
 * before the caret, refreshes the count and toggles the submit button.
 */
package com.valrador.zhubo.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.StringHelper;

class SignatureTextWatcher
        implements TextWatcher
{

    SignatureTextWatcher(SetSignatureActivity setSignatureActivity)
    {
        activity = setSignatureActivity;
    }

    public void afterTextChanged(Editable editable)
    {
        selectionStart = activity.signatureEdit.getSelectionStart();
        selectionEnd = activity.signatureEdit.getSelectionEnd();
        // Detached during trimming so the deletions do not re-enter this method; reattached once
        // done.
        activity.signatureEdit.removeTextChangedListener(activity.signatureWatcher);
        Logger.logDebug(activity.TAG, "StringCheckUtil" + StringHelper.getLength(editable.toString()));
        for (; StringHelper.getLength(editable.toString()) > 30L; Logger.logDebug(activity.TAG, "while" + StringHelper.getLength(editable.toString())))
        {
            // Each pass removes the character before the caret and any selection and moves the
            // caret back one, until the length is 30 or less.
            editable.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
            Logger.logDebug(activity.TAG, "while" + editable.toString());
        }

        activity.signatureEdit.setSelection(selectionStart);
        activity.signatureEdit.addTextChangedListener(activity.signatureWatcher);
        activity.updateTextNum();
        String signature = AccountManager.userApi.getSignature();
        int signatureLength = (int)activity.getSignatureLength();
        // There is no minimum length, so clearing a stored signature to empty enables submit.
        if (!editable.toString().equals(signature) && signatureLength <= 30)
        {
            activity.submitButton.setEnabled(true);
        }
        else
        {
            activity.submitButton.setEnabled(false);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    private int selectionEnd;
    private int selectionStart;
    final SetSignatureActivity activity;
}
