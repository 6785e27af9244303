/*
 * RecyclerView adapter for followed users. onCreateViewHolder inflates one row layout into a
 * FollowedViewHolder, and onBindViewHolder fills its avatar, name, gender icon, level badge and
 * signature from the matching DataBean, loading images through the shared ImageLoader. Rows come
 * from an internal list that setData replaces.
 */
package com.valrador.zhubo.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.meidou.domain.FollowedsListApi;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FollowedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public FollowedsAdapter(Context context, List<FollowedsListApi.DataBean> list)
    {
        logTag = "RanklistAdatper";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The list passed in is replaced a few lines below by a new empty list, so rows must be
        // supplied through setData.
        followeds = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        followeds = new ArrayList<FollowedsListApi.DataBean>();
        // Image options for gender icons: one placeholder for loading, empty and failed URIs,
        // cached in memory and on disk.
        defaultOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.recommend_adpter_default).showImageForEmptyUri(R.drawable.recommend_adpter_default).showImageOnFail(R.drawable.recommend_adpter_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Portrait options cache only in memory and decode to RGB_565, which uses half the bytes
        // per pixel of ARGB_8888.
        portraitOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.icon_portrait).showImageForEmptyUri(R.drawable.icon_portrait).showImageOnFail(R.drawable.icon_portrait).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * The holder argument is not used; rows are looked up by position alone.
     */
    public FollowedsListApi.DataBean getItem(int position, RecyclerView.ViewHolder holder)
    {
        return followeds.get(position);
    }

    /**
     * Copies the given list into the internal one without notifying the RecyclerView, so callers
     * must call a notify method afterwards for the change to show.
     */
    public void setData(List<FollowedsListApi.DataBean> list)
    {
        followeds.clear();
        followeds.addAll(list);
    }

    public int getItemCount()
    {
        return followeds.size();
    }

    public long getItemId(int position)
    {
        // Every row reports the same id, 0.
        return 0L;
    }

    public int getItemViewType(int position)
    {
        // Each position is its own view type, so a holder is reused only for the same position;
        // onCreateViewHolder ignores the type and inflates the same layout.
        return position;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof FollowedViewHolder)
        {
            FollowedsListApi.DataBean data = getItem(position, holder);
            FollowedViewHolder followedViewHolder = (FollowedViewHolder)holder;
            if (!TextUtils.isEmpty(data.getAvatarUrl()))
            {
                imageLoader.displayImage(data.getAvatarUrl(), followedViewHolder.portraitView, portraitOptions);
            }
            else
            {
                // With no avatar URL, a bundled drawable is loaded through the image loader's
                // drawable scheme, so the same portrait options apply.
                imageLoader.displayImage("drawable://2130837850", followedViewHolder.portraitView, portraitOptions);
            }
            if (!TextUtils.isEmpty(data.getNickName()))
            {
                followedViewHolder.nameView.setText(data.getNickName());
            }
            if (!TextUtils.isEmpty(data.getGender()))
            {
                // Only the exact string "male" selects the first icon; any other non-empty gender
                // gets the second.
                if (data.getGender().equals("male"))
                {
                    imageLoader.displayImage("drawable://2130837770", followedViewHolder.genderView, defaultOptions);
                }
                else
                {
                    imageLoader.displayImage("drawable://2130837778", followedViewHolder.genderView, defaultOptions);
                }
                // The level is used as an index into ZBApp.levelDrawables and must lie within
                // that array. This is set only when a gender is present.
                followedViewHolder.levelView.setBackground(context.getResources().getDrawable(ZBApp.levelDrawables[followeds.get(position).getLevel()]));
            }
            // Empty fields leave the view's previous text unchanged.
            if (!TextUtils.isEmpty(data.getSignature()))
            {
                // The signature is shown after a fixed label prefix.
                followedViewHolder.signatureView.setText("\u4E2A\u6027\u7B7E\u540D:" + data.getSignature());
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.home_follow_item, parent, false);
        return new FollowedViewHolder(view);
    }

    String logTag;
    SimpleDateFormat dateFormat;
    private Context context;
    private List<FollowedsListApi.DataBean> followeds;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    private DisplayImageOptions portraitOptions;
}
