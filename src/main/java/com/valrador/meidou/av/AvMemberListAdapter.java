/*
 * Binds a list of MemberApi entries to av_member_item rows in a RecyclerView, showing each
 * member's avatar and a verification badge. Each row's root view carries its MemberApi as a tag
 * and uses the adapter as its click listener. onClick reads the member back from the clicked view
 * and forwards it to the registered OnRecyclerViewItemClickListener. The image options come from
 * the application instance and are read by AvMemberViewHolder when it loads avatars.
 */
package com.valrador.meidou.av;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrador.meidou.domain.MemberApi;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;

import java.util.List;

public class AvMemberListAdapter extends RecyclerView.Adapter<AvMemberViewHolder> implements View.OnClickListener{
    private static final String TAG = "AvMemberListAdapter";
    private final Context mContext;
    private final List<MemberApi> mItems;
    RecyclerView mRecyclerView;
    private int mCurrentItemId = 0;
    OnRecyclerViewItemClickListener mOnItemClickListener;
    DisplayImageOptions mOptions;
    public AvMemberListAdapter(Context context, RecyclerView recyclerView, List<MemberApi> list) {
        this.mContext = context;
        // The caller's list is kept by reference, so the caller must notify the adapter after
        // changing it for rows to update.
        this.mItems = list;
        this.mRecyclerView = recyclerView;
        mOptions = ZBApp.getInstance().imageOptions;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(AvMemberViewHolder holder, int position) {
        MemberApi api = mItems.get(position);
        Log.e(TAG,""+api.getAvatarUrl());
        holder.setAvatar(api.getAvatarUrl());
        // A verified mode of 0 hides the badge; any other value shows it.
        if(api.getVerifiedMode()==0){
            holder.setVerifyStatus(false);
        }else{
            holder.setVerifyStatus(true);
        }
        // The tag is set again on every bind so a recycled row reports the member it now shows,
        // not the one it first held.
        holder.setTag(api);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that happen before a listener is registered are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (MemberApi) v.getTag());
        }
    }

    @Override
    public AvMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.av_member_item, parent, false);

        // One listener is shared by all rows; the clicked member is identified by the view tag,
        // not by adapter position.
        rootView.setOnClickListener(this);

        return new AvMemberViewHolder(this,rootView);
    }

}
