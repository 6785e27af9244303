/*
 * Loads all tags from the server, shows them grouped under kind headings and lets the user pick up
 * to three, returning the picks to the caller. onCreate reads the caller's earlier picks, builds
 * empty lists, wires two adapters over them and fires a GET request; operation then fills
 * allTagList and the selected lists from the reply. Taps flow from TagAdapter through
 * TagSelectListener to addTag, and from SelectedTagAdapter through TagRemoveListener to
 * removeSelectedTag. Each of these mutates the lists and notifies the matching adapter. Confirm
 * returns selectedTagList as an extra, and back cancels.
 */
package com.valrador.zhubo.tag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagActivity extends BaseServerActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and outlives this screen. operation clears and
     * refills it, and addTag and removeSelectedTag keep it in step with selectedTagList.
     */
    public static List<Tag> selectedTags = new ArrayList<>();
    /**
     * Package-private so TagSelectListener can map a tapped position to its Tag. It holds headings
     * and labels in display order, so a list index equals an adapter position.
     */
    List<Tag> allTagList;
    /**
     * Backing list of SelectedTagAdapter; its size drives the three-tag limit and the hint count.
     */
    private List<Tag> selectedTagList;
    private RecyclerView allTagsView;
    private RecyclerView selectedTagsView;
    private View backButton;
    private RelativeLayout confirmArea;
    private TextView hintView;
    private TagAdapter allTagsAdapter;
    private SelectedTagAdapter selectedTagsAdapter;
    private String TAG = "TagActivity";

    /**
     * Next insert position in allTagList, advanced once per appended row so notifyItemInserted
     * gets the index of that row.
     */
    private int itemCount = 0;
    /**
     * Tags the caller passed in, possibly null; only their ids are used, to mark matching labels
     * as selected when the reply arrives.
     */
    private List<Tag> initialSelectedTags;

    private void initViews() {
        confirmArea = (RelativeLayout) this.findViewById(R.id.confirm_area);
        confirmArea.setOnClickListener(this);

        backButton = this.findViewById(R.id.mIvBack);
        backButton.setOnClickListener(this);
        selectedTagsView = (RecyclerView) this.findViewById(R.id.id_selected_tag_rv);
        allTagsView = (RecyclerView) this.findViewById(R.id.id_all_tags_rv);
        hintView = (TextView) this.findViewById(R.id.hint);

        // Both adapters take the list objects themselves, so initLists must run first. Later list
        // changes show only after a notify call.
        allTagsAdapter = new TagAdapter(this, allTagList);
        selectedTagsAdapter = new SelectedTagAdapter(this, selectedTagList);

        //设置Adapter
        allTagsView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        allTagsView.setAdapter(allTagsAdapter);
        allTagsView.setItemAnimator(new DefaultItemAnimator());
        allTagsAdapter.setClickListener(new TagSelectListener(this));
        //设置Adapter
        selectedTagsView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        selectedTagsView.setAdapter(selectedTagsAdapter);
        selectedTagsView.setItemAnimator(new DefaultItemAnimator());

        selectedTagsAdapter.setRemoveListener(new TagRemoveListener(this));
        // Shows a count of zero until the reply is processed.
        updateHint();
    }

    /**
     * Removes by position in selectedTagList. Tag has no equals override, so contains and indexOf
     * match the same object only. The caller refreshes the hint.
     */
    final void removeSelectedTag(int position) {
        Tag tag = selectedTagList.get(position);
        // Only a tag still in the shared static list has its flag cleared and its row in
        // allTagList rebound to the blank background; indexOf finds that row by identity.
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
            if (allTagList.contains(tag)) {
                tag.setSelected(false);
                int index = allTagList.indexOf(tag);
                allTagsAdapter.notifyItemChanged(index);
            }
        }
        // The list shrinks before the notify call, so the adapter sees the new size.
        selectedTagList.remove(position);
        selectedTagsAdapter.notifyItemRemoved(position);
    }

    final void addTag(Tag tag, int position) {
        // With 3 already chosen, a fourth tap only shows a toast and nothing changes.
        if (selectedTagList.size() >= 3) {
            Toast.makeText(TagActivity.this, "最多选3个标签！", Toast.LENGTH_SHORT).show();
        } else {
            // Identity match, so a second tap on the same row shows a toast instead of adding a
            // duplicate.
            if (selectedTagList.contains(tag)) {
                Toast.makeText(TagActivity.this, "已经选过了！", Toast.LENGTH_SHORT).show();
            } else {
                // The flag makes TagAdapter bind the selected background once this row is
                // notified; position is the tag's index in allTagList.
                tag.setSelected(true);
                selectedTags.add(tag);
                selectedTagList.add(tag);
                // The new tag sits at the end, so with one tag already chosen it is inserted at
                // row 1 and the hint then reads (2/3).
                selectedTagsAdapter.notifyItemInserted(selectedTagList.size() - 1);
                allTagsAdapter.notifyItemChanged(position);
                updateHint();
            }
        }
    }

    private void initLists() {
        selectedTagList = new ArrayList<>();
        allTagList = new ArrayList<>();
    }

    /**
     * Asks for tags grouped by kind; operation handles the reply under R.id.tag_tv, the same id
     * passed here.
     */
    private void requestTags() {
        Map<String, String> map = new HashMap<>();
        map.put("by", "kind");
        request(R.id.tag_tv, "https://tags.example/api/v1/pub/tags", map, Request.Method.GET);
    }

    final void updateHint() {
        // The resource hint text is followed by the count, for example (2/3) with two tags chosen.
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.tag_hint_num))
                .append(" (")
                .append(selectedTagList.size())
                .append("/3)");
        hintView.setText(sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfo(TAG, " resultCode " + resultCode);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.mIvBack: {
                // Back reports a cancel with no data.
                setResult(RESULT_CANCELED, null);
                finish();
            }
            break;

            case R.id.confirm_area: {
                Intent intent = new Intent();
                // The list object itself goes into the extra as Serializable; Tag and TagType are
                // both serializable.
                intent.putExtra("selected_tags_list", (Serializable) selectedTagList);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_activity);
        // Read before requestTags so the ids are ready when the reply is matched; the cast is
        // unchecked.
        initialSelectedTags = (List<Tag>) getIntent().getSerializableExtra("selected_tags_list");
        // The lists must exist before initViews hands them to the adapters.
        initLists();
        initViews();
        requestTags();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void operation(int id, String event) {
        switch (id) {
            case R.id.tag_tv:
                try {
                    // The cause of a failure shows in the toast: a null event gives two
                    // exclamation marks, a nonzero rtn gives one, and a JSON parse error gives
                    // three.
                    if (event != null) {
                        JSONObject jo = new JSONObject(event);
                        int result = jo.getInt("rtn");
                        switch (result) {
                            case 0:
                                // data is fetched as text and parsed again, giving an object whose
                                // keys are kind names and whose values are arrays of entries with
                                // _id and label.
                                String data = jo.getString("data");
                                JSONObject map = new JSONObject(data);
                                // Cleared so that the shared list holds only the labels from this
                                // reply that match initialSelectedTags.
                                selectedTags.clear();
                                Iterator<String> it = map.keys();
                                String key;
                                while (it.hasNext()) {
                                    key = it.next();
                                    Tag title = new Tag();
                                    title.setType(TagType.KIND);
                                    title.setName(key);
                                    title.setId(null);

                                    allTagList.add(title);
                                    // Example: a kind with two labels adds rows at positions 0, 1
                                    // and 2, and itemCount ends at 3, ready for the next kind.
                                    allTagsAdapter.notifyItemInserted(itemCount++);

                                    //包含的标签
                                    JSONArray tagList = map.getJSONArray(key);
                                    for (int i = 0; i < tagList.length(); i++) {
                                        JSONObject entity = tagList.getJSONObject(i);
                                        String tagId = (String) entity.get("_id");
                                        String name = (String) entity.get("label");
                                        Tag tag = new Tag();
                                        tag.setType(TagType.LABLE);
                                        tag.setName(name);
                                        tag.setId(tagId);
                                        allTagList.add(tag);
                                        //查询是否是在selected_tag_list 中
                                        if (initialSelectedTags != null) {
                                            for (Tag t : initialSelectedTags) {
                                                if (tag.getId().equals(t.getId())) {
                                                    tag.setSelected(true);
                                                    selectedTags.add(tag);
                                                }
                                            }
                                        }
                                        allTagsAdapter.notifyItemInserted(itemCount++);
                                    }
                                }
                                // Rebuilt from selectedTags in order, with one insert notified per
                                // row at positions 0, 1, 2 and onward.
                                selectedTagList.clear();

                                int position = 0;
                                for (Tag t : selectedTags) {
                                    selectedTagList.add(t);
                                    selectedTagsAdapter.notifyItemInserted(position++);
                                }
                                updateHint();

                                Log.d(TAG, allTagList.toString());
                                break;
                            default:
                                Toast.makeText(TagActivity.this, "标签失败!", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }else {
                        Toast.makeText(TagActivity.this, "标签失败!!", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    Toast.makeText(TagActivity.this, "标签失败!!!", Toast.LENGTH_SHORT).show();
                }


                break;
            default:
                break;

        }
    }
}
