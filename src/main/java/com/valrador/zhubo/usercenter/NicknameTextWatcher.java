/*
 * Watches the nickname field. After each edit it shows or hides the clear button, then trims
 * characters before the caret until StringHelper.getLength is at most 15. It then enables submit
 * only for a nickname that has changed and has an allowed length.
 */
package com.valrador.zhubo.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.StringHelper;

class NicknameTextWatcher
        implements TextWatcher
{

    NicknameTextWatcher(SetNicknameActivity setNicknameActivity)
    {
        activity = setNicknameActivity;
    }

    public void afterTextChanged(Editable editable)
    {
        if (editable.length() != 0)
        {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.clearButton.setVisibility(View.GONE);
        }
        selectionStart = activity.nicknameEdit.getSelectionStart();
        selectionEnd = activity.nicknameEdit.getSelectionEnd();
        // The watcher detaches itself while it edits, since deleting from the Editable would
        // otherwise call afterTextChanged again from inside itself; it is reattached afterwards.
        activity.nicknameEdit.removeTextChangedListener(activity.nicknameWatcher);
        Logger.logDebug(activity.TAG, "StringCheckUtil" + StringHelper.getLength(editable.toString()));
        for (; StringHelper.getLength(editable.toString()) > 15L; Logger.logDebug(activity.TAG, "while" + StringHelper.getLength(editable.toString())))
        {
            // Deletes the character before the caret plus any selection, then moves the caret back
            // one; with the caret at 16 in an over-long text, this deletes 15..16 and leaves the
            // caret at 15.
            editable.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
            Logger.logDebug(activity.TAG, "while" + editable.toString());
        }

        activity.nicknameEdit.setSelection(selectionStart);
        activity.nicknameEdit.addTextChangedListener(activity.nicknameWatcher);
        activity.updateSurplus();
        String nickname = AccountManager.userApi.getNickName();
        int nicknameLength = (int)activity.getNicknameLength();
        // Submit needs non-empty text that differs from the stored nickname and a length from 2 to
        // 15 as measured by the activity.
        if (editable.length() != 0 && !editable.toString().equals(nickname) && nicknameLength >= 2 && nicknameLength <= 15)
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
    final SetNicknameActivity activity;
}
