/* Stand-in for com.zfdang multiple-images-selector (no registry serves it): a small picker over the pictures folder. */
package com.zfdang.multiple_images_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the image files of the pictures folder (at least selector_min_image_size bytes), starting
 * with selector_initial_selected_list checked, and returns the checked paths under
 * selector_results. At most selector_max_image_number can be checked.
 */
public class ImagesSelectorActivity extends Activity {
    public static final String MAX_NUMBER = "selector_max_image_number";
    public static final String MIN_SIZE = "selector_min_image_size";
    public static final String INITIAL = "selector_initial_selected_list";
    public static final String RESULTS = "selector_results";

    private final List<String> paths = new ArrayList<>();
    private ListView list;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        max = intent.getIntExtra(MAX_NUMBER, 9);
        long minSize = intent.getIntExtra(MIN_SIZE, 0);
        // Only files directly inside the public pictures folder are listed, matched by file-name
        // extension, whereas the library itself reads images through the media store.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (f.isFile() && f.length() >= minSize
                        && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        ArrayList<String> initial = intent.getStringArrayListExtra(INITIAL);
        if (initial != null) {
            for (String p : initial) {
                int i = paths.indexOf(p);
                if (i >= 0) {
                    list.setItemChecked(i, true);
                }
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.isItemChecked(position) && checked().size() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
            }
        });
        done.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putStringArrayListExtra(RESULTS, checked());
            setResult(RESULT_OK, result);
            finish();
        });
        root.addView(done);
        root.addView(list);
        setContentView(root);
    }

    private ArrayList<String> checked() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray states = list.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (states.get(i)) {
                result.add(paths.get(i));
            }
        }
        return result;
    }
}
