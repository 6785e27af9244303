/*
 * Robolectric tests that drive the pre-broadcast screen through tag picking, starting a room, a
 * start that cannot reach the server, the missing-avatar dialog, share-platform toggling, and
 * resuming or ending an unfinished live. Most tests begin with ready(), which logs the host in and
 * waits until the screen can start a broadcast. Checks read the activity's own views and fields,
 * the shadow activity's queue of started intents, and the test backend's live-scene record for
 * HOST. The server address is a system property, so a test can repoint it after the screen has
 * loaded.
 */
package com.valrador.zhubo.av;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrador.im.sdk.ImSdkManager;
import com.valrador.zhubo.AppTestCase;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.tag.Tag;
import com.valrador.zhubo.tag.TagActivity;
import com.valrador.zhubo.usercenter.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrepareTest extends AppTestCase {

    /**
     * The two waits run in order: first the IM/AV context must be started, then the start button
     * must be enabled, which is taken as the sign that the heartbeat has answered; only after both
     * do tests click start_av.
     */
    private PrepareActivity ready() {
        loginAs(HOST);
        PrepareActivity a = open(PrepareActivity.class);
        waitUntil("the IM and AV start", () -> ImSdkManager.getInstance().isContextStarted());
        waitUntil("the heartbeat answer", () -> a.findViewById(R.id.start_av).isEnabled());
        return a;
    }

    /**
     * Reads the resource id that the ImageView's drawable was built from through its Robolectric
     * shadow, so icons compare against R.drawable constants; the view must be an ImageView holding
     * a resource-built drawable.
     */
    private static int imageOf(PrepareActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickedTagsShowAndGoOutWithTheRoom() {
        PrepareActivity a = ready();
        click(a, R.id.tag_ly);
        // getNextStartedActivity removes the intent from the queue, and the same intent is then
        // passed to receiveResult so the result answers that request.
        Intent toTags = shadowOf(a).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), toTags.getComponent().getClassName());
        ArrayList<Tag> picked = new ArrayList<>();
        // Each pair is {id, name}; the ids come back at the backend, the names on the screen.
        for (String[] t : new String[][]{{"t01", "唱歌"}, {"t12", "旅行"}}) {
            Tag tag = new Tag();
            tag.setId(t[0]);
            tag.setName(t[1]);
            picked.add(tag);
        }
        // The extra key matches the one TagActivity's result is read with in TagTest.
        shadowOf(a).receiveResult(toTags, android.app.Activity.RESULT_OK,
                new Intent().putExtra("selected_tags_list", picked));
        // Each picked name is prefixed with '#' and appended in order, so 唱歌 then 旅行 gives
        // "#唱歌#旅行".
        assertEquals("#唱歌#旅行", text(a, R.id.tag_tv));
        type(a, R.id.title_tv, "周五夜场");
        click(a, R.id.start_av);
        waitForStart(a, AvActivity.class);
        // The backend keeps the tag ids joined by commas in picked order: t01 then t12 gives
        // "t01,t12".
        assertEquals("t01,t12", backend.liveScene(HOST).getTags());
        assertEquals("周五夜场", backend.liveScene(HOST).getTitle());
        // The TagActivity intent was taken off the queue above, so the next started intent is the
        // room's.
        Intent room = shadowOf(a).getNextStartedActivity();
        // Room number, self identifier and group id all carry the host's user id, as an int or as
        // its decimal string.
        assertEquals(HOST, room.getIntExtra("roomnum", 0));
        assertEquals("" + HOST, room.getStringExtra("selfIdentifier"));
        assertEquals("" + HOST, room.getStringExtra("groupid"));
        assertFalse(room.getBooleanExtra("isResume", true));
        assertEquals("" + backend.liveScene(HOST).sceneId, ZBApp.getSceneManager().getSceneId());
    }

    @Test
    public void aStartThatCannotReachTheServerFails() {
        PrepareActivity a = ready();
        // Set after ready(), so the heartbeat has already answered and only the start request goes
        // to loopback port 1, where it cannot connect.
        System.setProperty("zhubo.server", "http://127.0.0.1:1");
        click(a, R.id.start_av);
        waitUntil("the failure", () -> ShadowToast.showedToast("登录失败"));
        // peek leaves the queue untouched and only confirms that no activity was started.
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
    }

    @Test
    public void withoutAnAvatarTheProfileMustBeCompletedFirst() {
        // The regex empties whatever quoted value avatarUrl had, leaving the rest of the account
        // JSON as the backend gave it.
        com.valrador.zhubo.common.AccountManager.saveAccount(app(),
                backend.accountJson(HOST).replaceAll("\"avatarUrl\":\"[^\"]*\"", "\"avatarUrl\":\"\""));
        PrepareActivity a = open(PrepareActivity.class);
        waitUntil("the heartbeat answer", () -> a.findViewById(R.id.start_av).isEnabled());
        click(a, R.id.start_av);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("基本资料缺失,不能开始直播", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog leads to the user center, and no live scene is created on the
        // backend.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForStart(a, UserCenterActivity.class);
        assertTrue(backend.liveScene(HOST) == null);
    }

    @Test
    public void sharingTogglesThePlatformAndHandsTheShareOn() {
        PrepareActivity a = ready();
        // With no QQ package installed, the click shows the hint and leaves the grey icon.
        click(a, R.id.qq);
        assertTrue("QQ is missing", a.mHint.isShown());
        assertEquals(R.drawable.qq_grey, imageOf(a, R.id.qq));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the QQ package name with the shadow PackageManager makes the next click
        // select QQ.
        shadowOf(a.getPackageManager()).installPackage(qq);
        click(a, R.id.qq);
        assertEquals(R.drawable.qq, imageOf(a, R.id.qq));
        // ShareAction.getLast() returns the last share built, so its platform, text, target URL
        // and image can be checked here.
        ShareAction share = ShareAction.getLast();
        assertEquals(SHARE_MEDIA.QQ, share.getPlatform());
        assertEquals("小美 正在直播，快来看看吧", share.getText());
        assertEquals("https://api.example/api/v1/pub/share/" + HOST, share.getTargetUrl());
        assertTrue(share.getMedia().getUrl().endsWith("default_meidouer.png"));
        // Only one platform is lit at a time: picking Weibo turns QQ grey, and a second Weibo
        // click turns Weibo grey as well.
        click(a, R.id.weibo);
        assertEquals(R.drawable.qq_grey, imageOf(a, R.id.qq));
        assertEquals(R.drawable.weibo, imageOf(a, R.id.weibo));
        click(a, R.id.weibo);
        assertEquals(R.drawable.weibo_grey, imageOf(a, R.id.weibo));
    }

    @Test
    public void anUnfinishedLiveIsResumedOrEnded() throws Exception {
        // A room started through the API before the screen opens leaves an unfinished live for the
        // screen to find.
        call("POST", "/api/v1/performer/room/start", tokenOf(HOST), "{\"title\":\"earlier\"}");
        PrepareActivity a = ready();
        // mDialog becoming non-null is the sign that the resume dialog is up.
        waitUntil("the resume dialog", () -> a.mDialog != null);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_ok);
        Intent room = shadowOf(a).getNextStartedActivity();
        assertEquals(AvActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(room.getBooleanExtra("isResume", false));

        // mDialog is cleared before onResume() is called again; otherwise the wait below would
        // pass at once on the old dialog.
        a.mDialog = null;
        a.onResume();
        waitUntil("the resume dialog again", () -> a.mDialog != null);
        // Cancel ends the live: the backend scene is removed and the close screen fills its
        // summary, with 0 watchers because no viewer entered.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancel);
        AVCloseActivity close = follow(a, AVCloseActivity.class);
        waitUntil("the stop", () -> backend.liveScene(HOST) == null);
        waitUntil("the summary", () -> !text(close, R.id.new_fans_num).isEmpty());
        assertEquals("0", text(close, R.id.wathcer_num));
    }

    /**
     * Clicks the view with the given id inside a dialog's content.
     */
    private static void click(android.app.Dialog d, int id) {
        click(d.findViewById(id));
    }
}
