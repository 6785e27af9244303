package com.valrador.meidou.av;

import android.view.View;

import com.valrador.meidou.domain.MemberApi;

/**
 * Hears a tap on a member of the audience list.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, MemberApi member);
}
