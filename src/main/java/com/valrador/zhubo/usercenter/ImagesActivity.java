/*
 * Shows one performer's photo wall in a three-column grid and lets the user add photos to it.
 * onCreate reads the performer id, builds the grid over the images list, and requests the list
 * from the server; operation parses the reply back into that same list and stops the refresh
 * spinner. Tapping the right button opens the multi-image selector (request 123), and a non-empty
 * pick is handed to ImagesUploadActivity (request 125). When that screen reports an upload, the
 * wall is reloaded. The refresh and scroll listeners are both built from this activity.
 */
package com.valrador.zhubo.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrador.meidou.domain.ImagesApi;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.Logger;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImagesActivity extends BaseServerActivity implements View.OnClickListener {
    ImagesAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    GridLayoutManager layoutManager;
    private ImageView backButton;
    private TextView rightButton;
    private RecyclerView recyclerView;

    private String performerId;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps the same object and notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<String> images = new ArrayList<>();
    private Gson gson = new Gson();
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * The performer id travels under the "performerId" extra, the same key readIntentExtras reads
     * back.
     */
    public static void start(Context context, String performerId) {
        Intent starter = new Intent(context, ImagesActivity.class);
        starter.putExtra("performerId", performerId);
        context.startActivity(starter);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.mIvBack);
        rightButton = (TextView) findViewById(R.id.mTvRight);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(android.R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new ImagesRefreshListener(this));
        // Three columns, vertical scrolling, not reversed.
        layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        adapter = new ImagesAdapter(mContext, images);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new ImagesScrollListener(this));
    }

    /**
     * The type 1 passed here matches the case 1 branch in operation, where the reply is parsed.
     */
    final void loadImages() {
        Map<String, String> params = new HashMap<>();
        params.put("performerId", performerId);
        request(1, "https://api.example/api/v1/pub/performers/images", params, Request.Method.GET, false);
    }

    protected void readIntentExtras() {
        performerId = getIntent().getStringExtra("performerId");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 123 is the selector's result; a non-empty pick goes to the upload screen with
        // code 125, so its outcome returns in the last branch below.
        if(requestCode == 123){
            if(resultCode == RESULT_OK){
                selectedPaths = data.getStringArrayListExtra("selector_results");
                assert selectedPaths != null;
                if (selectedPaths != null && selectedPaths.size() != 0) {
                    ImagesUploadActivity.start(this, selectedPaths, 125);
                }
            }
        }else if(requestCode == 124){
            // Request 124: the returned paths replace the shown list directly, with no server
            // round trip.
            if(resultCode == RESULT_OK){
                selectedPaths = data.getStringArrayListExtra("selector_results");
                if (selectedPaths != null) {
                    images.clear();
                    images.addAll(selectedPaths);
                    adapter.notifyDataSetChanged();
                }
            }
        }else if(requestCode == 125){
            // The upload screen sets isUpload only after every chosen image was registered; the
            // wall is then reloaded and the spinner shown until operation stops it.
            if (resultCode == RESULT_OK) {
                boolean isUpload = data.getBooleanExtra("isUpload", false);
                if (isUpload) {
                    loadImages();
                    swipeRefreshLayout.setRefreshing(true);
                }
            }


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvRight:
                // The selector's picks come back through onActivityResult under request code 123.
                Intent intent = new Intent(mContext, ImagesSelectorActivity.class);
                // max number of images to be selected
                intent.putExtra("selector_max_image_number", 9);
                // min size of image which will be shown
                intent.putExtra("selector_min_image_size", 100000);
                // show camera or not
                intent.putExtra("selector_show_camera", true);

                // start with an empty initial selection
                selectedPaths.clear();
                intent.putStringArrayListExtra("selector_initial_selected_list", selectedPaths);

                // start the selector
                startActivityForResult(intent, 123);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_activity);
        // Order matters: performerId must be set before loadImages sends it, and initViews must
        // create the adapter and refresh layout before a reply can reach operation.
        readIntentExtras();
        initViews();
        loadImages();
    }

    @Override
    public void operation(int requestType, String response) {
        switch (requestType) {
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // rtn 0 means success; any other value, or a parse error caught below, shows
                    // the same failure toast and leaves the current list as it was.
                    int rtn = jsonObject.getInt("rtn");
                    switch (rtn) {
                        case 0:
                            // The whole reply is parsed a second time with Gson to get the data
                            // list, which then refills images in place.
                            ImagesApi imagesApi = gson.fromJson(response, ImagesApi.class);
                            images.clear();
                            images.addAll(imagesApi.getData());
                            adapter.notifyDataSetChanged();
                            break;
                        default:
                            Toast.makeText(mContext, "获得主播照片墙失败！", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    Toast.makeText(mContext, "获得主播照片墙失败！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Runs after the switch whatever the outcome, so both pull-to-refresh and the reload after
        // an upload end with the spinner stopped.
        swipeRefreshLayout.setRefreshing(false);
    }
}
