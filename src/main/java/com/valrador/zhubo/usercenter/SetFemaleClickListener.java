/*
 * Action sheet handler that sets the user's gender to female through updateGender, but only when
 * it is currently male; any other stored value is left unchanged.
 */
package com.valrador.zhubo.usercenter;

import com.valrador.meidou.widget.ActionSheetDialog;

class SetFemaleClickListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PersonalInfoActivity activity;

    SetFemaleClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        if (activity.user.getGender().equals("male")) {
            this.activity.updateGender("female");
        }
    }
}
