/*
 * Uploads a chosen set of local images, registers each one with the server, and then returns
 * isUpload to the caller. The paths arrive in the launching intent and can be re-picked through
 * the selector (request 123). Pressing the right button sends one upload-URL request (type 1) per
 * path. Each successful reply uploads the path at uploadIndex through HttpHelper, and
 * submitImageUrl posts an uploaded image's URL (type 2). When the count of type-2 successes equals
 * the number of paths, the activity finishes with RESULT_OK. Any failure shows a toast, cancels
 * requests under TAG and re-enables the button.
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.Logger;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;
import com.zyh.downuplibrary.HttpHelper;
import com.zyh.downuplibrary.interfaces.FileLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagesUploadActivity extends BaseServerActivity implements View.OnClickListener {
    public final String TAG = "ImagesUploadActivity";
    private ImageView backButton;
    private TextView rightButton;
    private RecyclerView recyclerView;
    private ImagesUploadAdapter adapter;

    private Gson gson = new Gson();
    /**
     * Shared with the adapter; onActivityResult clears and refills it in place so the adapter's
     * reference stays valid, while readIntentExtras swaps in the intent's list before initViews
     * builds the adapter.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Index of the next path to upload; it advances once per successful type-1 reply, so paths are
     * taken in the order the URL replies arrive, and it is reset on each submit.
     */
    private int uploadIndex = 0;
    /**
     * Count of successful type-2 replies; the batch is finished when it reaches
     * selectedPaths.size(), for example three paths need three successes.
     */
    private int uploadSuccessCount = 0;

    /**
     * Started for a result: the request code given here comes back to the caller's
     * onActivityResult together with the isUpload extra.
     */
    public static void start(Activity activity, ArrayList<String> paths, int requestCode) {
        Intent starter = new Intent(activity, ImagesUploadActivity.class);
        starter.putStringArrayListExtra("images", paths);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Receives the progress and outcome of the HttpHelper uploads started in uploadFile; it is
     * built with this activity.
     */
    private FileLoadingListener uploadListener = new ImageUploadLoadingListener(this);

    void submitImageUrl(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("imageUrl", url);
        // Type 2 routes the reply to the registration branch of operation.
        request(2, "https://api.example/api/v1/performer/images", params, Request.Method.POST, null, false);
    }

    /**
     * Multipart upload: the file goes under the form field "filecontent", with op=upload, to the
     * URL the server returned in a type-1 reply.
     */
    private void uploadFile(String imageUrl, String path) {
        Map<String, String> datas = new HashMap<>();
        datas.put("op", "upload");

        Map<String, File> files = new HashMap<>();
        File file = new File(path);
        Logger.logWarning(TAG, " 头像地址 " + file.toString());
        files.put("filecontent", file);

        HttpHelper.upload(imageUrl, datas, files, uploadListener);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.mIvBack);
        rightButton = (TextView) findViewById(R.id.mTvRight);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(android.R.id.list);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        adapter = new ImagesUploadAdapter(mContext, selectedPaths);
        recyclerView.setAdapter(adapter);
    }

    private void requestUploadUrl() {
        showProgreessDialog();
        // Sends no parameters; a successful reply carries a url field that is good for one file
        // upload.
        request(1, "https://api.example/api/v1/user/uploadurl", null, Request.Method.GET, null, false);
    }

    private void showUploadSuccess() {
        Toast.makeText(this, "上传图片完成!", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
    }

    final void showUploadFailure() {
        Toast.makeText(this, "上传图片失败!", Toast.LENGTH_SHORT).show();
        // Cancels pending requests under this activity's TAG, and re-enabling the button lets the
        // user retry the whole batch.
        ZBApp.getInstance().cancelPendingRequests(TAG);
        dismissProgressDialog();
        rightButton.setClickable(true);
    }

    protected void readIntentExtras() {
        // Replaces the field's initial list; this must run before initViews so that the adapter
        // wraps this list.
        selectedPaths = getIntent().getStringArrayListExtra("images");
    }

    /**
     * Reopens the selector with the current paths pre-ticked and at most maxNum picks; the results
     * return under request 123.
     */
    public void openSelector(int maxNum) {
        Intent intent = new Intent(mContext, ImagesSelectorActivity.class);
        // max number of images to be selected
        intent.putExtra("selector_max_image_number", maxNum);
        // min size of image which will be shown
        intent.putExtra("selector_min_image_size", 100000);
        // show camera or not
        intent.putExtra("selector_show_camera", true);
        // pass current selected images as the initial value
        intent.putStringArrayListExtra("selector_initial_selected_list", selectedPaths);
        // start the selector
        startActivityForResult(intent, 123);
    }

    public void openSelectorWithMax9() {
        openSelector(9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                selectedPaths.clear();
                // Refilling in place keeps the adapter bound to the same list object.
                selectedPaths.addAll(data.getStringArrayListExtra("selector_results"));
                assert selectedPaths != null;
                adapter.notifyDataSetChanged();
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
                // With nothing selected there is nothing to send.
                if (selectedPaths.isEmpty()) {
                    break;
                }
                // The button stays disabled until showUploadFailure re-enables it, so taps during
                // a running batch do nothing.
                rightButton.setClickable(false);
                // Both counters restart, so the first URL reply uploads index 0 and success
                // counting begins at zero.
                uploadIndex = 0;
                uploadSuccessCount = 0;
                showProgreessDialog();
                // One URL request per path: with three paths, three type-1 requests go out, and
                // their successful replies upload the paths at indexes 0, 1 and 2 in turn.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    requestUploadUrl();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_upload_activity);
        readIntentExtras();
        initViews();
    }

    @Override
    public void operation(int requestType, String response) {
        switch (requestType) {
            case 1:
                try {
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        int rtn = jsonObject.getInt("rtn");
                        switch (rtn) {
                            case 0:
                                String url = jsonObject.getString("url");
                                // The post-increment hands out each path once: the first
                                // successful reply takes index 0 and leaves uploadIndex at 1.
                                uploadFile(url, selectedPaths.get(uploadIndex++));
                                break;
                            default:
                                showUploadFailure();
                                break;
                        }
                    } else {
                        showUploadFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    showUploadFailure();
                }
                break;
            case 2:
                try {
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        int rtn = jsonObject.getInt("rtn");
                        switch (rtn) {
                            case 0:
                                uploadSuccessCount++;
                                // Only the registration that brings the count up to the number of
                                // paths finishes the activity; earlier successes only add to the
                                // count.
                                if (uploadSuccessCount == selectedPaths.size()) {
                                    showUploadSuccess();
                                    Intent result = new Intent();
                                    // ImagesActivity, under request 125, reloads the wall when it
                                    // sees isUpload set to true.
                                    result.putExtra("isUpload", true);
                                    setResult(RESULT_OK, result);
                                    finish();
                                }
                                break;
                            default:
                                showUploadFailure();
                                break;
                        }
                    } else {
                        showUploadFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    showUploadFailure();
                }
                break;
        }
    }
}
