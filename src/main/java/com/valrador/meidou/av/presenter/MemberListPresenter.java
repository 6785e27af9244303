/*
 * Keeps the live room's audience. The constructor binds a horizontal RecyclerView to an adapter
 * built on the same members list. retrieveMemberList fetches the viewers over HTTP, and onResult
 * merges them in through addMember. addMember and removeMember keep user ids unique and refresh
 * the adapter after each change. A tap on an avatar opens a UserInfoDialog for that viewer, with
 * the activity as its callback.
 */
package com.valrador.meidou.av.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrador.meidou.av.AvMemberListAdapter;
import com.valrador.meidou.av.OnRecyclerViewItemClickListener;
import com.valrador.meidou.av.UserInfoDialog;
import com.valrador.meidou.domain.MemberApi;
import com.valrador.zhubo.R;
import com.valrador.zhubo.av.AvActivity;
import com.valrador.zhubo.common.ResultCallback;
import com.valrador.zhubo.common.VolleyHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The audience of the live room: fetched once, then kept up to date from the enter and leave
 * messages, and shown as a row of avatars. Tapping one opens that viewer's card.
 */
public class MemberListPresenter implements ResultCallback, OnRecyclerViewItemClickListener {
    /**
     * This is the request code sent with the fetch. onResult does not check it, because the fetch
     * is the only request this class makes.
     */
    private static final int HTTP_GET_MEMBERS = 1;

    private final AvActivity activity;
    private final String roomId;
    /**
     * The list is owned here and handed to the adapter as the same instance. Every change to it
     * must be followed by a notify call, or the row will not redraw.
     */
    private final List<MemberApi> members = new ArrayList<>();
    private final AvMemberListAdapter adapter;
    private final VolleyHelper volleyHelper;

    public MemberListPresenter(AvActivity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.av_member_list);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new AvMemberListAdapter(activity, list, members);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        volleyHelper = new VolleyHelper(activity, this);
    }

    public void retrieveMemberList() {
        Map<String, String> params = new HashMap<>();
        params.put("performerId", roomId);
        volleyHelper.request(HTTP_GET_MEMBERS, "https://live.example/api/v1/pub/live/members", params, Request.Method.GET, false);
    }

    /** Adds the viewer unless already there; true when added. */
    public boolean addMember(MemberApi member) {
        // Duplicates are judged by user id alone, so a viewer who is both in the fetched list and
        // in an enter message shows only once. For example, adding id 42 while 42 is present
        // returns false and leaves the list unchanged.
        if (indexOf(member.getUserId()) >= 0) {
            return false;
        }
        // New viewers are placed at the end of the row.
        members.add(member);
        adapter.notifyDataSetChanged();
        return true;
    }

    /** Removes the viewer with this id; true when there was one. */
    public boolean removeMember(int userId) {
        int i = indexOf(userId);
        if (i < 0) {
            return false;
        }
        members.remove(i);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Scans the list in order and returns the first index whose user id matches, or -1 when there
     * is none. Both add and remove test the result with a sign check.
     */
    private int indexOf(int userId) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onResult(int requestCode, String response) {
        try {
            // The body must be a JSON object with a data field. getString returns the member array
            // as JSON text. If data is missing or the body is not JSON, a JSONException is thrown,
            // and it is logged and the fetch is dropped.
            String data = new JSONObject(response).getString("data");
            // The TypeToken keeps the generic element type, so Gson builds MemberApi objects
            // rather than maps.
            List<MemberApi> fetched = new Gson().fromJson(data, new TypeToken<List<MemberApi>>() { }.getType());
            // Each fetched member goes through addMember, so viewers already added from enter
            // messages before the answer arrived are not repeated.
            for (MemberApi member : fetched) {
                addMember(member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onItemClick(View view, MemberApi member) {
        // R.style.dialog is the dialog's theme. The dialog is given only the user id, and the
        // activity receives its callbacks.
        UserInfoDialog dialog = new UserInfoDialog(activity, R.style.dialog);
        dialog.setUserId(member.getUserId());
        dialog.setCallBack(activity);
        dialog.show();
    }
}
