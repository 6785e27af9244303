/*
 * Shows the member counts as text built in code: the audience and video counts, plus the
 * pending-request count when opened for the host. Data may be pushed before the dialog is created;
 * it is stored and shown once onCreate builds the view.
 */
package com.valrador.zhubo.av;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The members of the live: how many watch, how many are on video, and for the host how many ask
 * to join the video.
 */
public class MemberListDialog extends Dialog {
    private ArrayList<MemberInfo> normalMembers;
    private ArrayList<MemberInfo> videoMembers;
    private final boolean isHost;
    private int requestCount;
    private TextView summary;

    public MemberListDialog(Context context, int theme, ArrayList<MemberInfo> normalMembers,
                            ArrayList<MemberInfo> videoMembers, boolean isHost) {
        super(context, theme);
        this.normalMembers = normalMembers;
        this.videoMembers = videoMembers;
        this.isHost = isHost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        summary = new TextView(getContext());
        // setPadding takes pixels, so this margin does not scale with screen density.
        summary.setPadding(32, 32, 32, 32);
        summary.setBackgroundColor(0xFFFFFFFF);
        setContentView(summary);
        refresh();
    }

    public void refreshMemberData(ArrayList<MemberInfo> normalMembers, ArrayList<MemberInfo> videoMembers) {
        this.normalMembers = normalMembers;
        this.videoMembers = videoMembers;
        refresh();
    }

    public void freshRequestCount(int count) {
        requestCount = count;
        refresh();
    }

    /**
     * A null list counts as zero members.
     */
    private static int size(ArrayList<MemberInfo> list) {
        return list == null ? 0 : list.size();
    }

    private void refresh() {
        // Before onCreate there is no view yet, and the stored values are shown when it is built.
        if (summary == null) {
            return;
        }
        // For example, 5 audience and 2 video members with 3 requests for the host give 观众 5 人，连麦
        // 2 人 followed by a second line, 连麦请求 3 个.
        String text = "观众 " + size(normalMembers) + " 人，连麦 " + size(videoMembers) + " 人";
        if (isHost) {
            text += "\n连麦请求 " + requestCount + " 个";
        }
        summary.setText(text);
    }
}
