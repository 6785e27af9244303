/*
 * Tests of the host's user center and its child screens: the profile and V line, nickname limits,
 * signature and gender, avatar crop and upload, V application, the photo wall, followers, earnings
 * and the contribution board. center() logs in and waits for the profile; child screens are opened
 * directly or followed from started intents, and activity results are handed back with
 * receiveResult. Each change is checked on the backend user record and, where the app keeps it, in
 * the stored account.
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrador.meidou.av.contribute.AvActivityContributeListActivity;
import com.valrador.zhubo.AppTestCase;
import com.valrador.zhubo.R;
import com.valrador.zhubo.common.AccountManager;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterTest extends AppTestCase {

    /**
     * The host's nickname appearing in the header is taken as the sign that the profile has
     * loaded.
     */
    private UserCenterActivity center() {
        loginAs(HOST);
        UserCenterActivity a = open(UserCenterActivity.class);
        waitUntil("the profile", () -> "小美".equals(text(a, R.id.mTvNickname)));
        return a;
    }

    /**
     * Writes a solid 300×200 PNG into the public Pictures directory, creating the directory first,
     * and returns the file for use as an album or selector result.
     */
    private static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void showsTheProfileAndTheAvatarFullScreen() throws Exception {
        UserCenterActivity a = center();
        assertEquals("ID: " + HOST, text(a, R.id.mTvID));
        assertEquals("人气主播", text(a, R.id.mTvVInfo));
        assertEquals("每晚八点不见不散", text(a, R.id.mTvSignature));
        backend.viewerFollow(HOST, VIEWER);
        // An empty verifiedMessage hides the V line; onResume() is called directly to fetch the
        // profile again.
        call("PUT", "/api/v1/user/users/" + HOST, tokenOf(HOST), "{\"verifiedMessage\":\"\"}");
        a.onResume();
        waitUntil("the V line to hide", () -> a.findViewById(R.id.mTvVInfo).getVisibility() == View.GONE);
        // One follow by VIEWER makes the count 1.
        assertEquals("1", text(a, R.id.mTvFollowsNum));
        call("PUT", "/api/v1/user/users/" + HOST, tokenOf(HOST), "{\"verifiedMessage\":\"金牌主播\"}");
        a.onResume();
        waitUntil("the V line again", () -> "金牌主播".equals(text(a, R.id.mTvVInfo)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mTvVInfo).getVisibility());
        // With the profile loaded, tapping the portrait opens ViewImageActivity; the test below
        // shows nothing opens before it has loaded.
        click(a, R.id.mIvPortrait);
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), full.getComponent().getClassName());
    }

    @Test
    public void nicknameFollowsItsLimitsAndTakenNamesAreRefused() {
        center();
        SetNicknameActivity a = open(SetNicknameActivity.class);
        // Letters count one and CJK characters two, against fifteen: "好" leaves 13, and
        // "abcdefgh一二三" (8 + 6 = 14) leaves 1, so 四, needing two more, is not taken; a single
        // letter keeps submit disabled.
        type(a, R.id.mEtNickname, "a");
        assertFalse(a.submitButton.isEnabled());
        type(a, R.id.mEtNickname, "好");
        assertTrue(a.submitButton.isEnabled());
        assertEquals("13", text(a, R.id.mTvNicknameSurplus));
        typeKeys(a, R.id.mEtNickname, "abcdefgh一二三四");
        assertEquals("abcdefgh一二三", text(a, R.id.mEtNickname));
        assertEquals("1", text(a, R.id.mTvNicknameSurplus));
        // The backend refuses a nickname already used by another user.
        type(a, R.id.mEtNickname, "阿杰");
        click(a, R.id.mBtnSubmit);
        waitForToast("用户昵称已存在");
        type(a, R.id.mEtNickname, "小美美");
        click(a, R.id.mBtnSubmit);
        waitForToast("修改成功");
        assertEquals("小美美", backend.user(HOST).get("nickName").getAsString());
        assertEquals("小美美", AccountManager.getAccount(a).getNickName());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void signatureAndGenderAreSaved() {
        center();
        SetSignatureActivity s = open(SetSignatureActivity.class);
        type(s, R.id.mEtSignature, "新的签名");
        click(s, R.id.mBtnSubmit);
        // The activity finishing is taken as the sign that the signature was saved.
        waitUntil("the signature", s::isFinishing);
        assertEquals("新的签名", backend.user(HOST).get("signature").getAsString());
        PersonalInfoActivity p = open(PersonalInfoActivity.class);
        assertEquals("新的签名", text(p, R.id.mTvSignature));
        assertEquals("女", text(p, R.id.mTvGender));
        click(p, R.id.mLayoutGender);
        // Choosing 男 in the dialog stores "male" on the backend.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男");
        waitUntil("the gender", () -> "男".equals(text(p, R.id.mTvGender)));
        assertEquals("male", backend.user(HOST).get("gender").getAsString());
    }

    @Test
    public void thePortraitBeforeTheProfileHasLoadedOpensNothing() {
        loginAs(HOST);
        // The server property points at loopback port 1 before the screen opens, so the profile
        // never loads and the portrait tap starts nothing.
        System.setProperty("zhubo.server", "http://127.0.0.1:1");
        UserCenterActivity a = open(UserCenterActivity.class);
        click(a, R.id.mIvPortrait);
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
    }

    /**
     * Collects views whose text matches and clicks the first; it throws if none match.
     */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    @Test
    public void avatarIsCroppedUploadedAndShown() throws Exception {
        center();
        PersonalInfoActivity p = open(PersonalInfoActivity.class);
        click(p, R.id.mLayoutPortrait);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地相册");
        Intent album = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File mine = picture("me.png");
        // The album answers with a file URI, and the picked file must still exist afterwards.
        shadowOf(p).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mine)));
        assertTrue("the album's picture stays", mine.exists());
        CropActivity crop = follow(p, CropActivity.class);
        // highlightView being set means the crop box is ready to save.
        waitUntil("the crop box", () -> crop.highlightView != null);
        click(crop, R.id.crop_save);
        waitUntil("the cropped picture", crop::isFinishing);
        Intent cropped = shadowOf(crop).getResultIntent();
        // The crop's own result code and data are delivered to the profile screen as the answer to
        // an intent for CropActivity; the upload then gives an avatar URL containing "/files/".
        shadowOf(p).receiveResult(new Intent(p, CropActivity.class), shadowOf(crop).getResultCode(), cropped);
        waitUntil("the new avatar", () -> backend.user(HOST).get("avatarUrl").getAsString().contains("/files/"));
        waitForToast("修改头像成功");
        assertEquals(backend.user(HOST).get("avatarUrl").getAsString(), AccountManager.getAccount(p).getAvatarUrl());
    }

    @Test
    public void applyingForVSendsTheMessage() {
        center();
        SetApplyVActivity a = open(SetApplyVActivity.class);
        type(a, R.id.mEtVInfo, "签约歌手");
        click(a, R.id.mBtnSubmit);
        waitForToast("您的认证信息已提交审核");
        assertEquals("签约歌手", backend.user(HOST).get("verifiedMessage").getAsString());
    }

    @Test
    public void photoWallUploadsViewsAndDeletes() throws Exception {
        UserCenterActivity center = center();
        click(center, R.id.mLayoutUpload);
        ImagesActivity wall = follow(center, ImagesActivity.class);
        RecyclerView grid = (RecyclerView) wall.findViewById(android.R.id.list);
        // The wall starts with one photo on the backend.
        waitUntil("the wall", () -> grid.getAdapter().getItemCount() == 1);
        click(wall, R.id.mTvRight);
        Intent selector = shadowOf(wall).getNextStartedActivity();
        assertEquals(ImagesSelectorActivity.class.getName(), selector.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("a.png").getPath());
        chosen.add(picture("b.png").getPath());
        // Two picked file paths are returned under "selector_results", which opens the upload
        // screen.
        shadowOf(wall).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results", chosen));
        ImagesUploadActivity upload = follow(wall, ImagesUploadActivity.class);
        click(upload, R.id.mTvRight);
        waitForToast("上传图片完成!");
        // One existing photo plus two uploads makes 3.
        assertEquals(3, backend.photoWall(HOST).size());
        // The upload screen's result is handed back so the wall reloads to three items.
        shadowOf(wall).receiveResult(new Intent(wall, ImagesUploadActivity.class), Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        waitUntil("the new wall", () -> grid.getAdapter().getItemCount() == 3);

        waitUntil("the photos", () -> grid.findViewHolderForAdapterPosition(0) != null);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        ViewImageActivity viewer = follow(wall, ViewImageActivity.class);
        // The viewer shows position as index/total, so the first of three is "1/3".
        assertEquals("1/3", text(viewer, R.id.mTextViewCurrentViewPosition));
        click(viewer, R.id.mIvRight);
        // Confirming the delete leaves 2 photos on the backend.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitUntil("the delete", () -> backend.photoWall(HOST).size() == 2);
    }

    @Test
    public void followersLoadAndRefresh() {
        center();
        backend.viewerFollow(HOST, VIEWER);
        UserFollowedsActivity a = open(UserFollowedsActivity.class);
        RecyclerView list = (RecyclerView) a.findViewById(android.R.id.list);
        waitUntil("the followers", () -> list.getAdapter().getItemCount() == 1);
        backend.viewerFollow(HOST, VIEWER2);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) a.findViewById(R.id.mSwipeRefreshLayout);
        // onRefresh() is called on a new listener instead of swiping; after the reload the second
        // follower shows and the spinner is stopped.
        new UserFollowedsRefreshListener(a).onRefresh();
        waitUntil("the refreshed followers", () -> list.getAdapter().getItemCount() == 2);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void earningsShowTotalMonthAndToday() throws Exception {
        call("POST", "/api/v1/performer/room/start", tokenOf(HOST), "{\"title\":\"t\"}");
        backend.viewerEnter(HOST, VIEWER2);
        // Two g4 gifts are 2 × 50 = 100, which shows as the total, the month and the week figure.
        backend.viewerGift(HOST, VIEWER2, "g4", 2);
        UserCenterActivity a = center();
        click(a, R.id.mLlPointReceived);
        UserCenterEarningsActivity e = follow(a, UserCenterEarningsActivity.class);
        assertEquals("100", text(e, R.id.tv_total_earnings));
        assertEquals("100", text(e, R.id.tv_month_earnings));
        assertEquals("100", text(e, R.id.tv_week_earnings));
    }

    @Test
    public void contributionBoardRanksSendersOrSaysThereIsNoIncome() throws Exception {
        UserCenterActivity a = center();
        click(a, R.id.mLayoutContributionRanklist);
        Intent toBoard = shadowOf(a).getNextStartedActivity();
        // The same board intent is opened twice; with no gifts yet the list has a single
        // placeholder row.
        AvActivityContributeListActivity empty = open(AvActivityContributeListActivity.class, toBoard);
        RecyclerView list = (RecyclerView) empty.findViewById(R.id.list);
        waitUntil("the empty board", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        waitUntil("its row", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("您还没有收益", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nodata_title)).getText().toString());

        call("POST", "/api/v1/performer/room/start", tokenOf(HOST), "{\"title\":\"t\"}");
        backend.viewerEnter(HOST, VIEWER);
        backend.viewerEnter(HOST, VIEWER2);
        // Ten g1 gifts make 10 and one g4 makes 50, so the board ranks the 50 sender first and the
        // 10 sender second.
        backend.viewerGift(HOST, VIEWER, "g1", 10);
        backend.viewerGift(HOST, VIEWER2, "g4", 1);
        AvActivityContributeListActivity board = open(AvActivityContributeListActivity.class, toBoard);
        RecyclerView ranked = (RecyclerView) board.findViewById(R.id.list);
        waitUntil("the board", () -> ranked.getAdapter() != null && ranked.getAdapter().getItemCount() == 2);
        waitUntil("its rows", () -> ranked.findViewHolderForAdapterPosition(1) != null);
        View first = ranked.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小雨", ((android.widget.TextView) first.findViewById(R.id.mTvNickname)).getText().toString());
        assertEquals("50 豆", ((android.widget.TextView) first.findViewById(R.id.mTvContributeNum)).getText().toString());
        assertEquals("10 豆", ((android.widget.TextView) ranked.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.mTvContributeNum)).getText().toString());
    }
}
