/*
 * Cancel action of RoomCreator's confirm dialog: it shows the loading dialog on the room's current
 * context, clears forceRestart and closes the confirm dialog.
 */
package com.valrador.zhubo.room;

import com.valrador.zhubo.common.CancelCallback;
import com.valrador.zhubo.widget.LoadingDialog;

class OnCancelClick implements CancelCallback {
    final RoomCreator room;
    OnCancelClick(RoomCreator room) {
        this.room = room;
    }

    @Override
    public void onClick() {
        LoadingDialog.show(room.context);
        room.forceRestart = false;
        room.confirmDialog.dismissDialog();

    }
}
