/*
 * Holds the row views of one followed-user item, looked up once from the inflated layout so
 * binding does not repeat findViewById.
 */
package com.valrador.zhubo.usercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrador.zhubo.R;

public class FollowedViewHolder extends RecyclerView.ViewHolder
{

    public FollowedViewHolder(View view)
    {
        super(view);
        portraitView = (ImageView)view.findViewById(R.id.mIvPortrait);
        nameView = (TextView)view.findViewById(R.id.mTvName);
        levelView = (TextView)view.findViewById(R.id.mTvLevel);
        genderView = (ImageView)view.findViewById(R.id.mIvGender);
        // The signature text is shown in the mTvVInfo view.
        signatureView = (TextView)view.findViewById(R.id.mTvVInfo);
    }

    public ImageView portraitView;
    public TextView nameView;
    public TextView levelView;
    public ImageView genderView;
    public TextView signatureView;
}
