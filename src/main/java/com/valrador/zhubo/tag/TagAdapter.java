/*
 * Binds the list it is given into rows of item_staggered_tag, styled by Tag type. A KIND heading
 * shows as plain black text that takes no clicks, and a LABLE tag as a clickable #name# chip whose
 * background follows its selected flag. The list is held by reference, so TagActivity mutates it
 * and notifies the adapter. A tap goes through TagItemClickListener to clickListener with the
 * row's current position.
 */
package com.valrador.zhubo.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valrador.zhubo.R;

import java.util.ArrayList;
import java.util.List;

class TagAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Tag> tags;
    private List<Integer> randomWidths;
    /**
     * Package-private so TagItemClickListener can call it.
     */
    OnTagClickListener clickListener;

    public TagAdapter(Context context, List<Tag> tags) {
        inflater = LayoutInflater.from(context);
        this.tags = tags;
        this.context = context;
        randomWidths = new ArrayList<>();
        for (int i = 0; i < this.tags.size(); i++) {
            randomWidths.add((int) (100 + Math.random() * 300));
        }
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(this, inflater.inflate(R.layout.item_staggered_tag, parent, false));
    }

    /**
     * Views are recycled between the two row kinds, so each branch sets layout, gravity,
     * clickability, text size, color and background itself.
     */
    public void bindTagViewHolder(TagViewHolder holder, int position) {
        if (tags.get(position).getType() == TagType.KIND) {
            holder.tagText.setText(tags.get(position).getName());
            // A heading reuses the inflated LinearLayout params, changing only the height (110 px)
            // and the left margin; the cast needs the text's parent to be a LinearLayout.
            LinearLayout.LayoutParams l_params = (LinearLayout.LayoutParams) holder.tagText.getLayoutParams();
            l_params.height = 110;
            l_params.setMargins(10, 0, 0, 0);
            holder.tagText.setLayoutParams(l_params);
            holder.tagText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Not clickable, so a click listener left from an earlier label binding of this view
            // gets no taps.
            holder.tagText.setClickable(false);
            holder.tagText.setTextColor(0xff000000);
            holder.tagText.setTextSize(16);
            // A null background clears any chip background the recycled view still carries.
            holder.tagText.setBackground(null);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("#").append(tags.get(position).getName()).append("#");
            holder.tagText.setText(sb.toString());
            // Fresh params wrap the text at 80 px high, with a left margin of 40 that indents
            // labels under their heading.
            LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 80);
            l_params.setMargins(40,10,0,10);
            holder.tagText.setLayoutParams(l_params);
            holder.tagText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            holder.tagText.setClickable(true);
            holder.tagText.setTextSize(14);
            // The text color comes from a state list, so it changes with the view's state.
            holder.tagText.setTextColor(context.getResources().getColorStateList(R.drawable.selector_text));

            // TagActivity sets and clears the flag, then notifies this row so the rebind swaps the
            // background.
            if (tags.get(position).isSelected()) {
                holder.tagText.setBackgroundResource(R.drawable.tag_background);
            } else {
                holder.tagText.setBackgroundResource(R.drawable.tag_blank_background);
            }
            //设置Item的点击监听
            if (this.clickListener != null) {
                holder.tagText.setOnClickListener(new TagItemClickListener(this,holder));
            }
        }

    }

    public void setClickListener(OnTagClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }
}
