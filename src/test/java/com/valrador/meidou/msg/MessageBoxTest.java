/*
 * Checks the host's message box end to end. Two notifications and a follow from the backend turn
 * the prepare screen's badge into the tip drawable, and the box shows counts of 2 and 1 in its
 * first two rows. Opening row 0 lists the two system messages. Once those rows are rendered and
 * the box resumes, row 0 reads 0 while row 1 keeps 1.
 */
package com.valrador.meidou.msg;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.TIMManager;
import com.valrador.im.sdk.ImSdkManager;
import com.valrador.zhubo.AppTestCase;
import com.valrador.zhubo.R;
import com.valrador.zhubo.av.PrepareActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageBoxTest extends AppTestCase {

    private static int count(MsgBoxActivity box, int row) {
        // Reads the count of the item the box's list adapter holds at that row.
        return ((MsgBoxItem) ((ListView) box.findViewById(R.id.pull_list)).getAdapter().getItem(row)).getCount();
    }

    @Test
    public void notificationsAndFollowsAreStoredCountedAndRead() {
        PrepareActivity prepare = logIn();
        waitUntil("the IM start", () -> ImSdkManager.getInstance().isContextStarted());
        assertEquals("" + HOST, TIMManager.getInstance().getLoginUser());
        assertEquals("", text(prepare, R.id.versionType));
        ImageView badge = (ImageView) prepare.findViewById(R.id.message);
        assertEquals(R.drawable.message, shadowOf(badge.getDrawable()).getCreatedFromResId());
        backend.notifyUser(HOST, "系统维护通知");
        backend.notifyUser(HOST, "新功能上线");
        backend.viewerFollow(HOST, VIEWER);
        // The badge changes asynchronously, after the IM delivers the events, so it is polled
        // rather than asserted.
        waitUntil("the badge", () -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.message_tip);

        click(prepare, R.id.message);
        MsgBoxActivity box = follow(prepare, MsgBoxActivity.class);
        waitUntil("the counts", () -> count(box, 0) == 2 && count(box, 1) == 1);

        ((ListView) box.findViewById(R.id.pull_list)).performItemClick(null, 0, 0);
        // Peeking leaves the intent queued, so follow on the next line can still take it, and its
        // extras are checked at the end.
        Intent toList = shadowOf(box).peekNextStartedActivity();
        MsgActivity list = follow(box, MsgActivity.class);
        ListView messages = (ListView) list.findViewById(R.id.pull_list);
        assertEquals("系统消息", text(list, R.id.header_title));
        assertEquals(2, messages.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Each message row is rendered as scrolling would; the counts asserted after onResume
            // depend on this happening first.
            messages.getAdapter().getView(i, null, messages);
        }
        // Resuming makes the box read its counts again.
        box.onResume();
        assertEquals(0, count(box, 0));
        assertEquals(1, count(box, 1));
        assertEquals(0, toList.getIntExtra("type", -1));
    }
}
