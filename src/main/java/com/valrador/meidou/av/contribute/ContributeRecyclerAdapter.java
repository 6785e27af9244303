/*
 * Displays a list of ContributeModel rows in a RecyclerView, using one layout for every row.
 * onBindViewHolder copies each model field into the holder through its setter methods.
 * MyViewHolder turns those values into text, an avatar image loaded by Universal Image Loader, and
 * a gender icon. Unlike ContributeAdapter, there is no placeholder row, so an empty list shows
 * nothing.
 */
package com.valrador.meidou.av.contribute;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.zhubo.R;

import java.util.List;

public class ContributeRecyclerAdapter extends RecyclerView.Adapter<ContributeRecyclerAdapter.MyViewHolder> {

    private List<ContributeModel> mDatas;

    public ContributeRecyclerAdapter(List<ContributeModel> data){
        mDatas=data;
    }

    @Override
    public int getItemCount() {
        // The list is not copied, so changes to the caller's list appear only after the
        // RecyclerView is told to refresh.
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ContributeModel model=mDatas.get(position);
        // The rank comes from the model's seq, set when the list was built, not from the adapter
        // position.
        holder.setSeqTextView(model.getSeq());
        holder.setAvatar(model.getAvatarUrl());
        holder.setNickName(model.getNickName());
        holder.setLevel(model.getLevel());
        holder.setGender(model.getGender());
        holder.setContribute(model.getContributeNum());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row inflates the same item layout.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.av_contribute_list_item,parent,false);
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView seq_textView;
        ImageView avatar_imageView;
        TextView nick_name_textView;
        TextView user_id_textView;
        TextView level_textView;
        ImageView gender_imageView;
        TextView contribute_textView;

        /**
         * Each holder builds its own options. The portrait icon shows while loading, for an empty
         * URL and on failure, and images are cached in memory and on disk. EXIF orientation is
         * applied, and RGB_565 decoding uses two bytes per pixel instead of four.
         */
        private DisplayImageOptions mOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_portrait)
                .showImageForEmptyUri(R.drawable.icon_portrait)
                .showImageOnFail(R.drawable.icon_portrait)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        public MyViewHolder(View itemView) {
            super(itemView);
            seq_textView=(TextView)itemView.findViewById(R.id.seq);
            avatar_imageView=(ImageView)itemView.findViewById(R.id.avatar);
            nick_name_textView=(TextView)itemView.findViewById(R.id.nick_name);
            user_id_textView=(TextView)itemView.findViewById(R.id.user_id);
            level_textView=(TextView)itemView.findViewById(R.id.level);
            gender_imageView=(ImageView)itemView.findViewById(R.id.gender);
            contribute_textView=(TextView)itemView.findViewById(R.id.contribute_num);

        }

        public ImageView getAvatarImageView() {
            return avatar_imageView;
        }

        public TextView getContributeTextView() {
            return contribute_textView;
        }

        public ImageView getGenderImageView() {
            return gender_imageView;
        }

        public TextView getLevelTextView() {
            return level_textView;
        }

        public TextView getNickNameTextView() {
            return nick_name_textView;
        }

        public TextView getSeqTextView() {
            return seq_textView;
        }

        public TextView getUserIdTextView() {
            return user_id_textView;
        }

        public void setAvatar(String url){
            // Loading goes through the shared ImageLoader singleton with this holder's options, so
            // an empty URL shows the portrait icon.
            ImageLoader.getInstance().displayImage(url,avatar_imageView,mOptions);
        }
        public void setSeqTextView(int seq){
            // Concatenating with "" turns the int into text, so seq 3 shows "3".
            seq_textView.setText(""+seq);
        }
        public void setNickName(String name){
            nick_name_textView.setText(name);

        }
        public void setLevel(String str){
            level_textView.setText(str);
        }
        /**
         * Only the exact text "male" gets the boy icon; null and every other value, including
         * "Male", get the girl icon.
         */
        public void setGender(String gender){
            if(gender!=null) {
                if (gender.equals("male")) {
                    gender_imageView.setImageResource(R.drawable.ic_boy);
                }else {
                    gender_imageView.setImageResource(R.drawable.ic_girl);
                }
            }else {
                gender_imageView.setImageResource(R.drawable.ic_girl);
            }
        }
        public void setContribute(int contributeNum){
            // The amount is shown as a bare number with no unit, unlike ContributeAdapter, which
            // appends " 豆".
            contribute_textView.setText(""+contributeNum);
        }
    }
}
