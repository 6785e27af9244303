/*
 * Confirm callback for the forced-offline InfoDialog that LoginActivity builds; onConfirm runs no
 * code.
 */
package com.valrador.zhubo.login;

import com.valrador.meidou.widget.InfoDialog.ConfirmCallBack;

class OfflineConfirmListener implements ConfirmCallBack {
    final LoginActivity activity;

    OfflineConfirmListener(LoginActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onConfirm() {
    }
}
