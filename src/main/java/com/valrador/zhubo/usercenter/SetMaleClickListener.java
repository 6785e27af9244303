/*
 * Action sheet handler that sets the user's gender to male through updateGender, but only when it
 * is currently female; any other stored value is left unchanged.
 */
package com.valrador.zhubo.usercenter;

import com.valrador.meidou.widget.ActionSheetDialog;

class SetMaleClickListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PersonalInfoActivity activity;

    SetMaleClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        if (this.activity.user.getGender().equals("female")) {
            this.activity.updateGender("male");
        }
    }
}
