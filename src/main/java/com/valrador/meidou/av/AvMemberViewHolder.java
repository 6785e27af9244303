/*
 * Holds the avatar and verification-badge views of one member row and applies the values the
 * adapter passes in during binding. Avatars load through the shared ImageLoader with the adapter's
 * display options. The tag set on the row view here is what the adapter's click handler reads
 * back.
 */
package com.valrador.meidou.av;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.zhubo.R;

public class AvMemberViewHolder extends RecyclerView.ViewHolder {

    public AvMemberViewHolder(AvMemberListAdapter adapter , View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.view = itemView;
        mAvatarView = (ImageView) itemView.findViewById(R.id.avatar);
        mverifyStatusView = (ImageView) itemView.findViewById(R.id.verify_status);
    }

    final AvMemberListAdapter adapter;
    private View view;
    private ImageView mAvatarView;
    private ImageView mverifyStatusView;
    public void setAvatar(String url){
        ImageLoader.getInstance().displayImage(url, mAvatarView,adapter.mOptions);
    }
    public void setTag(Object o){
        view.setTag(o);
    }

    public void setVerifyStatus(boolean verify){
        if(verify){
            mverifyStatusView.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so an unverified row reserves no space for the badge.
            mverifyStatusView.setVisibility(View.GONE);
        }
    }
}
