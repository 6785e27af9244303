/*
 * Drives the host's live room under Robolectric. Each test first goes live through goLive, then
 * plays viewers through the backend or posts raw group messages through TIMServer. It then checks
 * chat lines, counters, gift slots and animations, dialogs, camera and beauty settings, pushed
 * stream URLs and the end-of-live summary. Chat is read through the adapter of im_msg_items. The
 * added helper only sees views added after it is called, so it must be set up before the event
 * that adds them.
 */
package com.valrador.zhubo.av;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.tencent.TIMServer;
import com.tencent.TIMTextElem;
import com.tencent.av.sdk.AVContext;
import com.valrador.im.sdk.ImSdkManager;
import com.valrador.meidou.av.UserInfoDialog;
import com.valrador.zhubo.AppTestCase;
import com.valrador.zhubo.R;
import com.valrador.zhubo.common.MessageType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import master.flame.danmaku.ui.widget.DanmakuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomTest extends AppTestCase {

    /** Logs in, prepares and goes live, as the host does. */
    private AvActivity goLive() {
        // Camera, microphone, wake-lock and audio-setting permissions are granted before login, so
        // the prepare and room screens already hold them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WAKE_LOCK,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        PrepareActivity prepare = logIn();
        waitUntil("the IM and AV start", () -> ImSdkManager.getInstance().isContextStarted());
        // start_av turns enabled once the heartbeat is answered; clicking earlier would fail
        // click's enabled check.
        waitUntil("the heartbeat answer", () -> prepare.findViewById(R.id.start_av).isEnabled());
        click(prepare, R.id.start_av);
        waitForStart(prepare, AvActivity.class);
        AvActivity room = follow(prepare, AvActivity.class);
        // The room's group is named by the host's ID, so the host being a member means the room
        // was entered.
        waitUntil("the room", () -> TIMServer.members("" + HOST).contains("" + HOST));
        waitUntil("the host's profile", () -> com.valrador.zhubo.common.AccountManager.userApi != null);
        return room;
    }

    private static ListAdapter chat(AvActivity room) {
        return ((ListView) room.findViewById(R.id.im_msg_items)).getAdapter();
    }

    private static ChatEntity lastLine(AvActivity room) {
        return (ChatEntity) chat(room).getItem(chat(room).getCount() - 1);
    }

    private static String textOf(ChatEntity line) {
        return ((TIMTextElem) line.getElem()).getText();
    }

    private static boolean lastLineIs(AvActivity room, String text) {
        // The count is checked first, so waiting on an empty chat answers false instead of reading
        // row -1.
        return chat(room).getCount() > 0 && text.equals(textOf(lastLine(room)));
    }

    private static AVContext av() {
        return ImSdkManager.getInstance().getAvContext();
    }

    /** The views that get added to a container from now on. */
    private static java.util.List<View> added(AvActivity room, int container) {
        // The listener replaces any earlier one on that container and ignores removals, so the
        // list only grows.
        java.util.List<View> views = new java.util.ArrayList<>();
        ((android.view.ViewGroup) room.findViewById(container)).setOnHierarchyChangeListener(
                new android.view.ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        views.add(child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return views;
    }

    @Test
    public void hostEntersShowsVideoAndKeepsTheHeartbeat() throws Exception {
        AvActivity room = goLive();
        assertEquals("小美", text(room, R.id.host_name));
        assertEquals("0", text(room, R.id.audience_num));
        assertTrue(av().getVideoCtrl().isCameraOn());
        long first = backend.liveScene(HOST).getLastBeat();
        Thread.sleep(20);
        // The 20 ms pause lets the clock move past the first beat's time, so a later beat can
        // compare greater.
        waitUntil("a heartbeat", () -> backend.liveScene(HOST).getLastBeat() > first);
    }

    @Test
    public void chatGoesBothWaysAndLongLinesAreRefused() {
        AvActivity room = goLive();
        type(room, R.id.qav_bottombar_msg_input, "大家好");
        click(room, R.id.qav_bottombar_send_msg);
        waitUntil("the host's line", () -> chat(room).getCount() == 1);
        assertEquals("大家好", textOf(lastLine(room)));
        assertEquals("小美", lastLine(room).getSenderName());

        StringBuilder longText = new StringBuilder();
        // 54 characters are refused with a toast and add no line.
        for (int i = 0; i < 54; i++) {
            longText.append("长");
        }
        type(room, R.id.qav_bottombar_msg_input, longText.toString());
        click(room, R.id.qav_bottombar_send_msg);
        waitForToast("输入的消息太长！");

        backend.viewerEnter(HOST, VIEWER);
        backend.viewerChat(HOST, VIEWER, "主播好");
        waitUntil("the viewer's line", () -> lastLineIs(room, "主播好"));
        assertEquals("阿杰", lastLine(room).getSenderName());
        assertEquals(3, lastLine(room).getLevel());
        // The three lines are the host's line, the greeting on the viewer's entry and the viewer's
        // line.
        assertEquals(1 + 1 + 1, chat(room).getCount());
    }

    @Test
    public void aViewersCardSilencesThemForAnHour() {
        AvActivity room = goLive();
        backend.viewerEnter(HOST, VIEWER);
        backend.viewerChat(HOST, VIEWER, "刷屏");
        waitUntil("the viewer's line", () -> lastLineIs(room, "刷屏"));
        ListView list = (ListView) room.findViewById(R.id.im_msg_items);
        int row = chat(room).getCount() - 1;
        // Clicking the viewer's row, with its rendered view, opens their user card dialog.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        UserInfoDialog card = (UserInfoDialog) ShadowDialog.getLatestDialog();
        // The card fills its data in asynchronously, so the nickname is polled.
        waitUntil("the card's data", () -> "阿杰".equals(((android.widget.TextView) card.findViewById(R.id.nick_name)).getText().toString()));
        click(card.findViewById(R.id.stop_talk));
        // The silence is checked on TIMServer, keyed by the host's group and the viewer.
        waitUntil("the silence", () -> TIMServer.isSilenced("" + HOST, "" + VIEWER));
    }

    @Test
    public void viewersEnterAndLeave() {
        AvActivity room = goLive();
        backend.viewerEnter(HOST, VIEWER);
        backend.viewerEnter(HOST, VIEWER2);
        waitUntil("two viewers", () -> "2".equals(text(room, R.id.audience_num)));
        // The greeting is for the last entrant, VIEWER2.
        assertEquals("欢迎小雨进入房间!", textOf(lastLine(room)));
        assertEquals(MessageType.GREETINGS.ordinal(), lastLine(room).getInternalMsgType());
        android.support.v7.widget.RecyclerView members = (android.support.v7.widget.RecyclerView) room.findViewById(R.id.av_member_list);
        // Both viewers are listed, and the host is not among the members.
        assertEquals(2, members.getAdapter().getItemCount());
        backend.viewerLeave(HOST, VIEWER);
        waitUntil("one viewer", () -> "1".equals(text(room, R.id.audience_num)));
        assertEquals(1, members.getAdapter().getItemCount());
    }

    @Test
    public void giftsAnimateAddPointsAndFillTheRecentPanel() {
        AvActivity room = goLive();
        // The baseline is read first, since the host may already hold points.
        int before = Integer.parseInt(text(room, R.id.received_money_num));
        backend.viewerEnter(HOST, VIEWER2);
        View slot1 = room.findViewById(R.id.small_gift_item_1);
        View slot2 = room.findViewById(R.id.small_gift_item_2);
        backend.viewerGift(HOST, VIEWER2, "g1", 1);
        waitUntil("the small gift", () -> slot1.getVisibility() == View.VISIBLE);
        assertEquals("赠送", textOf(lastLine(room)));
        assertEquals(MessageType.GIFT.ordinal(), lastLine(room).getInternalMsgType());
        // Waiting for slot 1 to free means the next two gifts take slots 1 and 2 together.
        waitUntil("the gift slot to free", () -> slot1.getVisibility() == View.INVISIBLE);
        backend.viewerGift(HOST, VIEWER2, "g1", 10);
        backend.viewerGift(HOST, VIEWER2, "g1", 1);
        waitUntil("two slots busy", () -> slot1.getVisibility() == View.VISIBLE && slot2.getVisibility() == View.VISIBLE);
        assertEquals(1f, slot1.getAlpha(), 0.001f);
        View count = slot1.findViewById(R.id.gift_num_Img);
        assertTrue(count.isShown() && count.getWidth() > 0);
        // The count view is tagged with the gift count, 10.
        assertEquals(10, count.getTag());
        // Three g1 gifts of 1, 10 and 1 give 1 + 10 + 1 = 12 points, counted both in the total and
        // in the local count since going live.
        waitUntil("the points", () -> Integer.parseInt(text(room, R.id.received_money_num)) == before + 12);
        assertEquals("12", text(room, R.id.local_received_money_num));
        // The newest chat line scrolls into view whole, above the tools and gift buttons.
        ListView list = (ListView) room.findViewById(R.id.im_msg_items);
        // The list must first scroll to its last row before the newest line's position can be
        // measured.
        waitUntil("the newest line in view", () -> list.getLastVisiblePosition() == list.getCount() - 1);
        int[] at = new int[2];
        View newest = list.getChildAt(list.getChildCount() - 1);
        newest.getLocationOnScreen(at);
        int bottom = at[1] + newest.getHeight();
        for (View button : new View[]{room.findViewById(R.id.tools).findViewById(R.id.topView), room.giftInfo.findViewById(R.id.topView)}) {
            button.getLocationOnScreen(at);
            // The newest line's bottom edge must not pass the top of either button.
            assertTrue(bottom <= at[1]);
        }

        // Watchers are set before the g3 and g5 gifts, so only their views are caught.
        java.util.List<View> big = added(room, R.id.animation_container);
        java.util.List<View> site = added(room, R.id.site_gift_layout);
        backend.viewerGift(HOST, VIEWER2, "g3", 1);
        waitUntil("the car", () -> big.size() == 1 && big.get(0) instanceof com.valrador.mdcommon.widget.gift.big.car.CarView);
        backend.viewerGift(HOST, VIEWER2, "g5", 1);
        waitUntil("the spaceship", () -> site.size() == 1 && site.get(0) instanceof com.valrador.mdcommon.widget.gift.ship.ShipView);
        // 612 is the earlier 12 plus 600 from the g3 and g5 gifts.
        waitUntil("all the points", () -> Integer.parseInt(text(room, R.id.local_received_money_num)) == 612);

        click(room.giftInfo.findViewById(R.id.topView));
        ListView recent = (ListView) room.giftInfo.findViewById(R.id.giftList);
        // Five gift events: three g1, one g3 and one g5.
        assertEquals(5, recent.getAdapter().getCount());
    }

    /** A viewer's command in the room, as their client sends it: sender&command&payload. */
    private static void command(int viewer, int cmd, String payload) {
        com.tencent.TIMCustomElem elem = new com.tencent.TIMCustomElem();
        // Viewer 10002 sending command 5 with payload "10002" gives the bytes of "10002&5&10002".
        elem.setData((viewer + "&" + cmd + "&" + payload).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        TIMServer.putGroupMessage("" + HOST, new com.tencent.TIMUserProfile("" + viewer, "阿杰", "", new java.util.HashMap<>()), elem);
    }

    @Test
    public void theRoomOutlivesAGiftItDoesNotKnowAJoinAndARefusal() {
        AvActivity room = goLive();
        backend.viewerEnter(HOST, VIEWER);
        java.util.List<View> site = added(room, R.id.site_gift_layout);
        String to = "{\"userId\":" + HOST + ",\"nickName\":\"小美\",\"avatarUrl\":\"\"}";
        // Command 12 carries a gift, g99, that the room has no entry for.
        command(VIEWER, 12, "{\"data\":{\"giftId\":\"g99\",\"giftCount\":1,\"from\":{\"userId\":" + VIEWER
                + ",\"nickName\":\"阿杰\",\"avatarUrl\":\"\",\"level\":3},\"to\":" + to + "}}");
        String gift = "{\"giftId\":\"g99\",\"giftCount\":1,\"nickName\":\"阿杰\",\"avatarUrl\":\"\",\"level\":3,\"from\":{\"userId\":"
                + VIEWER + ",\"nickName\":\"阿杰\",\"avatarUrl\":\"\",\"level\":3},\"to\":" + to + "}";
        // The same unknown gift arrives again, this time as a group system custom-info message
        // with subtype gift.
        TIMServer.putGroupMessage("" + HOST, null, new com.tencent.TIMGroupSystemElem(com.tencent.TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO,
                "" + HOST, ("{\"subtype\":\"gift\",\"data\":" + gift + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        command(VIEWER, 5, "" + VIEWER);
        command(VIEWER, 6, "" + VIEWER);
        // The room answers command 6 with exactly this toast text.
        waitForToast(VIEWER + "memberIdentifier2 refuese !");
        // Neither form of the unknown gift adds a view.
        assertTrue(site.isEmpty());
        backend.viewerChat(HOST, VIEWER, "还在吗");
        // The room still shows chat afterwards, so none of these messages stopped it.
        waitUntil("the viewer's line", () -> lastLineIs(room, "还在吗"));
    }

    @Test
    public void bulletCommentsAndLikesShow() {
        AvActivity room = goLive();
        backend.viewerEnter(HOST, VIEWER);
        backend.viewerDanmaku(HOST, VIEWER, "666");
        DanmakuView danmaku = (DanmakuView) room.findViewById(R.id.sv_danmaku);
        waitUntil("the bullet comment", () -> danmaku.getDanmakus().size() == 1);
        assertTrue(danmaku.getDanmakus().get(0).b.toString().contains("666"));
        assertEquals("" + VIEWER, danmaku.getDanmakus().get(0).x);
        // A touch-up at (10, 5), where the test expects the new bullet comment, opens the viewer's
        // UserInfoDialog.
        danmaku.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 5, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserInfoDialog);
        waitUntil("the viewer's card", () -> "阿杰".equals(((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.nick_name)).getText().toString()));

        java.util.List<View> hearts = added(room, R.id.loveLayout);
        backend.viewerLike(HOST, VIEWER);
        waitUntil("a heart", () -> hearts.size() == 1);
    }

    @Test
    public void hostCardFollowsAndUnfollowsOnTheServer() {
        AvActivity room = goLive();
        click(room, R.id.follow_button);
        // The host's own follow button records HOST following HOST on the backend; a second click
        // removes that follow.
        waitUntil("the follow", () -> backend.follows(HOST, HOST));
        assertEquals("已关注", text(room, R.id.follow_button));
        click(room, R.id.follow_button);
        waitUntil("the unfollow", () -> !backend.follows(HOST, HOST));
        click(room, R.id.host_head);
        // The host card shows up asynchronously, so the test waits for a dialog that has a
        // host_name view.
        waitUntil("the host card", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.host_name) != null);
        assertEquals("小美", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.host_name)).getText().toString());
    }

    @Test
    public void toolsSwitchTheCameraAdjustBeautyAndPushTheStream() {
        AvActivity room = goLive();
        // The tools panel is opened first; click refuses its buttons while they are hidden.
        click(room.findViewById(R.id.tools).findViewById(R.id.topView));
        click(room.findViewById(R.id.tools).findViewById(R.id.cameraImg));
        // One tap switches from the front camera to the back camera.
        assertFalse(av().getVideoCtrl().isFrontCamera());
        click(room.findViewById(R.id.tools).findViewById(R.id.skinCareImg));
        assertTrue(av().getVideoCtrl().getBeautyParam() > 0);
        assertTrue(av().getVideoCtrl().getWhiteningParam() > 0);

        click(room, R.id.beauty_btn);
        // The beauty panel hides the audience count while it is open; finishing brings it and the
        // bottom bar back.
        assertFalse(room.findViewById(R.id.audience_num).isShown());
        ((SeekBar) room.findViewById(R.id.beauty_seekbar)).setProgress(100);
        ((SeekBar) room.findViewById(R.id.white_seekbar)).setProgress(50);
        // Both sliders map progress linearly to 0..9: 100 × 0.09 = 9 and 50 × 0.09 = 4.5.
        assertEquals(9f, av().getVideoCtrl().getBeautyParam(), 0.01f);
        assertEquals(4.5f, av().getVideoCtrl().getWhiteningParam(), 0.01f);
        assertEquals("美白：50", text(room, R.id.white_value));
        click(room, R.id.qav_beauty_setting_finish);
        assertFalse(room.findViewById(R.id.adjust_beauty_layout).isShown());
        assertTrue(room.findViewById(R.id.audience_num).isShown());
        assertTrue(room.findViewById(R.id.qav_bottom_bar).isShown());

        // The stream URLs reach the backend asynchronously; the channelId key appearing marks them
        // as pushed.
        waitUntil("the pushed URLs", () -> backend.liveScene(HOST).getStreamUrls().containsKey("channelId"));
        java.util.Map<String, String> urls = backend.liveScene(HOST).getStreamUrls();
        // The URL itself is the failure message, so a mismatch shows what was pushed.
        assertTrue(urls.get("flvLiveUrl"), urls.get("flvLiveUrl").matches("http://.*\\.flv"));
        assertTrue(urls.get("rtmpLiveUrl"), urls.get("rtmpLiveUrl").startsWith("rtmp://"));
        assertTrue(urls.get("h5LiveUrl"), urls.get("h5LiveUrl").matches("http://.*\\.m3u8"));
    }

    @Test
    public void endingTheLiveShowsItsSummary() {
        AvActivity room = goLive();
        backend.viewerEnter(HOST, VIEWER2);
        backend.viewerGift(HOST, VIEWER2, "g1", 10);
        backend.viewerFollow(HOST, VIEWER2);
        waitUntil("the viewer", () -> "1".equals(text(room, R.id.audience_num)));
        int scene = backend.liveScene(HOST).sceneId;
        room.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question quotes the live viewer count, 1.
        assertEquals("有1人正在看您的直播\n确定结束直播吗？", shadowOf(ask).getMessage().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForStart(room, AVCloseActivity.class);
        // Confirming dissolves the host's group before the summary screen starts.
        assertFalse(TIMServer.hasGroup("" + HOST));
        Intent summary = shadowOf(room).peekNextStartedActivity();
        // The summary gets the scene ID as a string under the scenceid key.
        assertEquals("" + scene, summary.getStringExtra("scenceid"));
        AVCloseActivity close = follow(room, AVCloseActivity.class);
        waitUntil("the summary", () -> "1".equals(text(close, R.id.wathcer_num)));
        // Income 10 comes from ten g1 gifts at 1 point each, and one new fan from the follow.
        assertEquals("10", text(close, R.id.income_num));
        assertEquals("1", text(close, R.id.new_fans_num));
        // The backend no longer holds a scene for the host.
        assertTrue(backend.liveScene(HOST) == null);
    }

    @Test
    public void pointsOpenTheSceneInfo() {
        AvActivity room = goLive();
        click(room, R.id.received_point_layout);
        Intent info = shadowOf(room).getNextStartedActivity();
        assertEquals(SceneInfo.class.getName(), info.getComponent().getClassName());
        assertEquals("" + backend.liveScene(HOST).sceneId, info.getStringExtra("curSceneId"));
        backend.viewerEnter(HOST, VIEWER);
        // The g4 gift is sent after the intent is taken but before the screen opens, and the
        // screen shows it as 50.
        backend.viewerGift(HOST, VIEWER, "g4", 1);
        SceneInfo screen = open(SceneInfo.class, info);
        waitUntil("the scene's points", () -> "50 豆".equals(text(screen, R.id.scene_points)));
    }

    @Test
    public void forcedOfflineWhileLiveWarns() {
        AvActivity room = goLive();
        // Logging in elsewhere forces this session offline.
        backend.loginElsewhere(HOST);
        String warning = room.getString(R.string.login_force_offline_warning);
        waitUntil("the warning", () -> {
            // Every shown dialog is searched, since the newest one need not be the warning.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                android.view.View m = d.findViewById(android.R.id.message);
                if (d.isShowing() && m instanceof android.widget.TextView
                        && warning.equals(((android.widget.TextView) m).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        // The warning leaves the saved account in place.
        assertTrue(com.valrador.zhubo.common.AccountManager.isLoggedIn(room));
    }
}
