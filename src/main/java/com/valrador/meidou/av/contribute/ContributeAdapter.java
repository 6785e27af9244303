/*
 * Binds contribution entries to a RecyclerView, giving ranks one to three their own layouts and
 * every later rank a shared one. When the list is empty it shows a single placeholder row instead.
 * getItemCount and onCreateViewHolder both test for an empty list: the count reports one row,
 * creation inflates the no-data layout, and onBindViewHolder fills it with fixed text. Because
 * getItemViewType returns the position, every row has its own view type, so a holder is only
 * reused for the same position. setData swaps the list reference and redraws everything.
 */
package com.valrador.meidou.av.contribute;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.meidou.domain.ContributeApi.DataBean;
import com.valrador.meidou.domain.ContributeApi.DataBean.UserBean;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private LayoutInflater mInflater;

    private List<DataBean> mData;

    private Context context;


    public ContributeAdapter(Context context, List<DataBean> data) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        mData = data;

    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can be shown: 0 entries give 1
        // row, and 5 entries give 5.
        return mData.size() == 0 ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type: 0, 1 and 2 pick the top-three layouts in
        // onCreateViewHolder, and larger values pick the generic one.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed when it was created, decides the branch; data rows read mData
        // at this position.
        if (holder instanceof ViewHolder) {

            final ViewHolder viewHolder = (ViewHolder) holder;

            DataBean dataBean = mData.get(position);
            // Ranks count from one, so position 0 shows "1".
            viewHolder.mTvSeq.setText(String.valueOf(position + 1));
            ImageLoader.getInstance().displayImage(dataBean.getUser().getAvatarUrl(), viewHolder.mIvPortrait, ZBApp.getInstance().imageOptions);
            viewHolder.mTvNickname.setText(dataBean.getUser().getNickName());

            UserBean user = dataBean.getUser();
            //判断性别
            if (user.getGender().equals("male")) {
                viewHolder.mIvGender.setImageResource(R.drawable.ic_boy);
            } else {
                viewHolder.mIvGender.setImageResource(R.drawable.ic_girl);
            }

            // The user's level is used directly as an index into ZBApp.levelDrawables, so it must
            // lie within that array's bounds.
            viewHolder.mTvLevel.setBackground(context.getResources().getDrawable(ZBApp.levelDrawables[user.getLevel()]));
            viewHolder.mTvContributeNum.setText(dataBean.getPointSent() + " 豆");

        } else if (holder instanceof NoDataViewHolder) {
            NoDataViewHolder viewHolder = (NoDataViewHolder) holder;
            // The placeholder text is set here rather than in the layout, and the skip action is
            // hidden.
            viewHolder.nodata_content.setText("多多开播才有收益哦！");
            viewHolder.nodata_title.setText("您还没有收益");
            viewHolder.nodata_skip.setVisibility(View.GONE);

        }
    }


    @Override
    public void onClick(View v) {
        // The switch has no cases, so item clicks routed here have no effect.
        switch (v.getId()) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty check overrides viewType, so with no data position 0 gets the placeholder
        // layout instead of the rank-one layout.
        if (mData.size() == 0) {
            View view = mInflater.inflate(R.layout.contribute_nodata, parent, false);
            return new NoDataViewHolder(view);
        }
        View view;
        if (viewType == 0) {
            view = mInflater.inflate(R.layout.contribute_item_no1, parent, false);
        } else if (viewType == 1) {
            view = mInflater.inflate(R.layout.contribute_item_no2, parent, false);
        } else if (viewType == 2) {
            view = mInflater.inflate(R.layout.contribute_item_no3, parent, false);
        } else {
            view = mInflater.inflate(R.layout.contribute_item, parent, false);
        }
        // Every data row sends its clicks to this adapter's onClick.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public void setData(List<DataBean> data) {
        // The reference is replaced, not copied; the activity passes in the same list it already
        // shared, and notifyDataSetChanged rebinds all rows.
        mData = data;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvSeq;
        CircleImageView mIvPortrait;
        TextView mTvNickname;
        ImageView mIvGender;
        TextView mTvLevel;
        TextView mTvContributeNum;


        public ViewHolder(View itemView) {
            super(itemView);
            mIvGender = (ImageView) itemView.findViewById(R.id.mIvGender);
            mTvSeq = (TextView) itemView.findViewById(R.id.mTvSeq);
            mIvPortrait = (CircleImageView) itemView.findViewById(R.id.mIvPortrait);
            mTvNickname = (TextView) itemView.findViewById(R.id.mTvNickname);
            mIvGender = (ImageView) itemView.findViewById(R.id.mIvGender);
            mTvLevel = (TextView) itemView.findViewById(R.id.mTvLevel);
            mTvContributeNum = (TextView) itemView.findViewById(R.id.mTvContributeNum);

        }
    }


    public static class NoDataViewHolder extends RecyclerView.ViewHolder {
        ImageView nodata_img;
        TextView nodata_skip;
        TextView nodata_content;
        TextView nodata_title;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            nodata_img = (ImageView) itemView.findViewById(R.id.nodata_img);
            nodata_skip = (TextView) itemView.findViewById(R.id.nodata_skip);
            nodata_content = (TextView) itemView.findViewById(R.id.nodata_content);
            nodata_title = (TextView) itemView.findViewById(R.id.nodata_title);
        }
    }
}
