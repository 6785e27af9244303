/*
 * Confirm action of RoomCreator's confirm dialog: it shows the loading dialog, sets forceRestart,
 * which RoomHandler reads on messages 5 and 6, and closes the dialog.
 */
package com.valrador.zhubo.room;

import com.valrador.zhubo.common.OkCallback;
import com.valrador.zhubo.widget.LoadingDialog;

class OnConfirmClick implements OkCallback {
    final RoomCreator room;
    OnConfirmClick(RoomCreator room) {
        this.room = room;
    }

    @Override
    public void onClick() {
        LoadingDialog.show(room.context);
        room.forceRestart = true;
        room.confirmDialog.dismissDialog();

    }
}
