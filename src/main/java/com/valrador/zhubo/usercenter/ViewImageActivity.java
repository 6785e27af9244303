/*
 * Shows image paths passed in by intent in a swipeable pager, with a "current/total" counter, an
 * optional title bar and an optional delete button. Deleting asks for confirmation. A local image
 * is dropped from the list at once; a remote one is first deleted on the server and dropped only
 * when the reply's rtn is 0. The path list and current index are static fields that the pager
 * adapter and listeners read and write. Every finish returns the remaining paths to the caller
 * with RESULT_OK.
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrador.mdcommon.util.UrlBuilder;
import com.android.volley.Request;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 显示本地或网络图片，可选择删除当前图片
 * 
 */
public class ViewImageActivity extends BaseServerActivity implements View.OnClickListener
{
    static String TAG = ViewImageActivity.class.getName();
    /**
     * Static, so it is shared by every instance and outlives this activity; it is reassigned from
     * each launching intent.
     */
    static ArrayList<String> imagePaths = null;
    private ViewPager viewPager;
    private ViewImagePagerAdapter adapter;
    /**
     * Index of the image on screen; onPageSelected updates it, and deletion removes the entry at
     * it.
     */
    static int currentIndex = 0;
    private View titleView;
    public Context context;

    /** 查看文件类型,包含显示本地文件，和远程http文件 */
    public static int TYPE_LOCAL = 1, TYPE_REMOTE = 2;
    /** view mode */
    public static int MODE_WITH_TITLE = 1, MODE_NO_TITLE = 2;
    private ImageView deleteButton;
    int viewType = TYPE_LOCAL;
    private boolean deletable = false;
    private int displayMode = MODE_WITH_TITLE;
    TextView positionText;
    Dialog confirmDialog;

    /**
     * Starts the viewer for a result; the remaining paths come back under "selector_results" with
     * the given requestCode.
     */
    public static void launch(Activity activity, ArrayList<String> imagePaths, int index, int viewType, int requestCode,
            boolean deletable, int displayMode)
    {
        Intent intent = new Intent(activity, ViewImageActivity.class);
        intent.putStringArrayListExtra("PARAM_IMAGE_PATH_LIST", imagePaths);
        intent.putExtra("VIEW_IMAGE_INDEX", index);
        intent.putExtra("PARAM_VIEW_IMAGE_TYPE", viewType);
        intent.putExtra("PARAM_VIEW_IS_DELETE", deletable);
        intent.putExtra("PARAM_TYPE", displayMode);
        activity.startActivityForResult(intent, requestCode);
    }

    private static DisplayImageOptions displayOptions = null;
    private static ProgressBar progressBar = null;

    private void readIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        imagePaths = bundle.getStringArrayList("PARAM_IMAGE_PATH_LIST");
        if (imagePaths == null)
        {
            Toast.makeText(this, "image path list is null!", Toast.LENGTH_SHORT).show();
            // Finishing does not stop onCreate, which checks the list itself and returns before
            // initViews.
            finish();
        }
        // A missing int extra reads as 0 and a missing boolean as false, so a viewType of 0
        // matches neither constant and is treated as remote on delete.
        currentIndex = bundle.getInt("VIEW_IMAGE_INDEX");
        viewType = bundle.getInt("PARAM_VIEW_IMAGE_TYPE");
        deletable = bundle.getBoolean("PARAM_VIEW_IS_DELETE");
        displayMode = bundle.getInt("PARAM_TYPE");
        Logger.logDebug(TAG, "current view position:" + currentIndex);

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_image_activity);
        context = this;
        readIntentExtras();
        if (imagePaths == null)
        {
            return;
        }
        initViews();
    }

    final void requestDeleteImage()
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("imageUrl", imagePaths.get(currentIndex));
        // The path is sent as the imageUrl query parameter of a DELETE request; request code 1
        // routes the reply to operation.
        String url = UrlBuilder.appendParams("https://api.example/api/v1/performer/images", map);
        request(1, url, null, Request.Method.DELETE);
    }

    final void removeCurrentImage()
    {
        // Removing the only image finishes at once and returns an empty list.
        if (imagePaths.size() == 1)
        {
            imagePaths.remove(currentIndex);
            finish();
            return;
        }
        // Deleting the last image steps back one: with 3 images and index 2, the index becomes 1
        // and the counter shows 2/2. Otherwise the next image moves into the same index, so index
        // 0 of 3 stays 0 and the counter shows 1/2.
        if (currentIndex == imagePaths.size() - 1)
        {
            imagePaths.remove(currentIndex);
            currentIndex--;
        }
        else
        {
            imagePaths.remove(currentIndex);
        }
        // The adapter returns POSITION_NONE, so this rebuilds every page from the shortened list.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex);
        positionText.setText((currentIndex + 1) + "/" + imagePaths.size());
    }

    @Override
    public void finish()
    {
        // Because finish is overridden, every exit returns the current list: a back click, a photo
        // tap, or removal of the last image.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selector_results", imagePaths);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    public void initViews()
    {
        deleteButton = (ImageView) findViewById(R.id.mIvRight);
        deleteButton.setOnClickListener(this);
        titleView = findViewById(R.id.titleTop);
        if (displayMode == MODE_NO_TITLE)
        {
            titleView.setVisibility(View.GONE);            
        }
        // The delete button is shown only when the launcher passed deletable as true.
        if (!deletable)
            deleteButton.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        positionText = (TextView) findViewById(R.id.mTextViewCurrentViewPosition);
        positionText.setText((currentIndex + 1) + "/" + imagePaths.size());
        adapter = new ViewImagePagerAdapter(this);
        viewPager.setAdapter(adapter);
        // The offscreen limit, page listener and start page are set only for more than one image;
        // with a single image, swipes do not update the counter.
        if (imagePaths.size() > 1)
        {
            viewPager.setOffscreenPageLimit(4);
            viewPager.setOnPageChangeListener(new ViewImagePageListener(this));
            // 设定当前显示图片
            viewPager.setCurrentItem(currentIndex);
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mIvRight:
                showDeleteDialog();
                break;
        }
    }

    public void showDeleteDialog()
    {
        // The dialog is built once and reused; later calls only show it again if it is hidden.
        if (confirmDialog == null)
        {
            confirmDialog = new Dialog(this, R.style.AlertDialogStyle);
            confirmDialog.setContentView(R.layout.lib_confirm_dialog);
            TextView message = (TextView) confirmDialog.findViewById(R.id.message);
            Button canclebButton = (Button) confirmDialog.findViewById(R.id.btn_cancle);
            Button submitButton = (Button) confirmDialog.findViewById(R.id.btn_confirm);

            // 弹出提示框
            message.setText("要删除这张照片吗?");
            confirmDialog.setOnKeyListener(new ViewImageKeyListener(this));
            canclebButton.setOnClickListener(new ViewImageCancelListener(this));
            submitButton.setOnClickListener(new ViewImageConfirmListener(this));
            confirmDialog.show();
        }
        else
        {
            if (!confirmDialog.isShowing())
                confirmDialog.show();
        }
    }

    public void dismissDialog()
    {
        try
        {
            // Does nothing when no dialog was built or it is already hidden; any exception from
            // dismiss is printed and swallowed.
            if (confirmDialog != null && confirmDialog.isShowing())
            {
                confirmDialog.dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void operation(int requestCode, String result)
    {
        switch (requestCode)
        {
            // Handles the reply to the delete request sent by requestDeleteImage.
            case 1:
                // 删除照片
                try
                {
                    JSONObject jsonObject = new JSONObject(result);
                    int rtn = jsonObject.getInt("rtn");
                    // rtn 0 removes the current image; any other value, or a reply that fails to
                    // parse, shows the failure toast and keeps the image.
                    switch (rtn)
                    {
                        case 0:
                            removeCurrentImage();
                            break;
                        default:
                            showToast("删除照片失败");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    showToast("删除照片失败");
                }
                break;
        }
    }
}
