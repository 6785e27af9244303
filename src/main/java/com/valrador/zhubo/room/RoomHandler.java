/*
 * Handler callback that holds RoomCreator's state machine, keyed by message.what. 1 marks failure
 * and calls onFail, 2 opens PrepareActivity, 3 swaps the loading dialog for the confirm dialog, 5
 * reports success, 6 chooses between reporting and sending a start request, and 7 shows an error
 * toast. Any other value is ignored.
 */
package com.valrador.zhubo.room;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valrador.zhubo.common.ToastFactory;
import com.valrador.zhubo.widget.LoadingDialog;

class RoomHandler implements Handler.Callback {
    final RoomCreator room;
    RoomHandler(RoomCreator room) {
        this.room = room;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            //创建失败
            case 1:
                room.failed = true;
                if (room.callback != null) {
                    room.callback.onFail();
                }
                break;
            case 2:
                Log.i("Release", "CreateRoomStep 6 : jump into AvActivity ");
                room.startPrepareActivity();
                break;
            case 3:
                LoadingDialog.dismiss();
                room.showConfirmDialog();
                break;
            case 5:
                // Reports forceRestart and then clears it, so a forced start is reported only
                // once.
                if (room.callback != null) {
                    room.callback.onSuccess(room.forceRestart);
                }
                room.forceRestart = false;
                break;
            case 6:
                // Traced: forced and created leads to message 5; not created sends a plain
                // request; created but not forced falls to the last branch, which passes
                // forceRestart, here false.
                if (room.forceRestart && room.created) {
                    room.handler.sendEmptyMessage(5);
                } else if (!room.created) {
                    room.createRoomRequest(room.title, room.coverUrl, room.tags, false);
                } else {
                    room.createRoomRequest(room.title, room.coverUrl, room.tags, room.forceRestart);
                }
                break;
            case 7:
                ToastFactory.makeToast(room.context, "创建房间出错", Toast.LENGTH_LONG).show();
                LoadingDialog.dismiss();
                break;
            default:
                break;
        }
        // Returning false lets the Handler run its own handleMessage as well.
        return false;
    }

}
