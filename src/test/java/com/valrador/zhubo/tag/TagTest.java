/*
 * Tests TagActivity's picking rules: eight tags load, a repeat pick and a fourth pick are refused
 * with toasts, the hint counts picks out of three, a picked tag can be removed, and confirming
 * returns the picks in the result intent.
 */
package com.valrador.zhubo.tag;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valrador.zhubo.AppTestCase;
import com.valrador.zhubo.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TagTest extends AppTestCase {

    private static RecyclerView all(TagActivity a) {
        return (RecyclerView) a.findViewById(R.id.id_all_tags_rv);
    }

    /**
     * Scrolls to the row and waits until layout is done and a holder is bound there, because
     * findViewHolderForAdapterPosition is null for rows not yet laid out; then it clicks the row's
     * text.
     */
    private static void pick(TagActivity a, int position) {
        all(a).scrollToPosition(position);
        waitUntil("row " + position, () -> !all(a).isLayoutRequested() && all(a).findViewHolderForAdapterPosition(position) != null);
        click(((TagViewHolder) all(a).findViewHolderForAdapterPosition(position)).tagText);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void atMostThreeTagsArePickedRemovedAndConfirmed() {
        loginAs(HOST);
        TagActivity a = open(TagActivity.class);
        waitUntil("the tags", () -> a.allTagList.size() == 8);
        assertEquals("才艺", a.allTagList.get(0).getName());
        assertEquals(TagType.KIND, a.allTagList.get(4).getType());
        pick(a, 1);
        pick(a, 1);
        waitForToast("已经选过了！");
        pick(a, 2);
        pick(a, 5);
        // After positions 1, 2 and 5, the pick at 6 is the fourth and is refused.
        pick(a, 6);
        waitForToast("最多选3个标签！");
        assertEquals("最多选择3个标签 (3/3)", text(a, R.id.hint));
        RecyclerView selected = (RecyclerView) a.findViewById(R.id.id_selected_tag_rv);
        waitUntil("the selected rows", () -> !selected.isLayoutRequested() && selected.findViewHolderForAdapterPosition(1) != null);
        // Removing the second selected row drops position 2's tag, so the picks from positions 1
        // and 5 remain: t01 and t11.
        click(((SelectedTagViewHolder) selected.findViewHolderForAdapterPosition(1)).closeView);
        assertEquals("最多选择3个标签 (2/3)", text(a, R.id.hint));
        click(a, R.id.confirm_area);
        Intent result = shadowOf(a).getResultIntent();
        List<Tag> picked = (List<Tag>) result.getSerializableExtra("selected_tags_list");
        assertEquals(2, picked.size());
        assertEquals("t01", picked.get(0).getId());
        assertEquals("t11", picked.get(1).getId());
    }
}
