/*
 * Binds a caller-owned list of chosen tags into rows of item_staggered_selected_tag, each showing
 * the tag name between # marks next to a close view. The list is held by reference, so the owner
 * mutates it and calls the notify methods itself. A tap on the close view goes through
 * SelectedTagClickListener to removeListener, carrying the row's current position.
 */
package com.valrador.zhubo.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valrador.zhubo.R;

import java.util.ArrayList;
import java.util.List;

class SelectedTagAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
	private List<Tag> tags;
	private List<Integer> widths;
	/**
	 * Package-private so SelectedTagClickListener can call it.
	 */
	OnSelectedTagRemoveListener removeListener;

	public SelectedTagAdapter(Context context, List<Tag> tags) {
		inflater = LayoutInflater.from(context);
		this.tags = tags;
		widths = new ArrayList<>();
		for (int i = 0; i < this.tags.size(); i++) {
            widths.add((int) (100 + Math.random() * 300));
        }
	}

	public SelectedTagViewHolder createSelectedViewHolder(ViewGroup parent, int viewType) {
		return new SelectedTagViewHolder(this,inflater.inflate(R.layout.item_staggered_selected_tag, parent, false));
	}

	public void bindSelectedViewHolder(SelectedTagViewHolder holder, int position) {
	    StringBuilder sb = new StringBuilder();
	    // Example: a tag named music shows as #music#.
	    sb.append("#").append(tags.get(position).getName()).append("#");
		holder.tagText.setText(sb.toString());
		ViewGroup.LayoutParams params = holder.tagText.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Height is a fixed 90 pixels while the width wraps the text.
        params.height = 90;
        holder.tagText.setLayoutParams(params);
        holder.tagText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        holder.tagText.setClickable(true);
        // setOnClickListener below makes the view clickable again, so the close view takes taps
        // only when removeListener was set before this row was bound.
        holder.closeView.setClickable(false);
		//设置Item的点击监听
		if (this.removeListener != null) {
			holder.closeView.setOnClickListener(new SelectedTagClickListener(this,holder));
		}
	}

	/**
	 * Rows bound before this call get no close listener until they are rebound.
	 */
	public void setRemoveListener(OnSelectedTagRemoveListener listener) {
		this.removeListener = listener;
	}

	@Override
	public int getItemCount() {
		return tags.size();
	}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSelectedViewHolder((SelectedTagViewHolder) holder,  position) ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSelectedViewHolder(parent, viewType);
    }
}
