/*
 * Shows a ranked contribution list for one performer. onCreate reads the performer id, scene id
 * and list type from the launching intent, and requestData sends a GET for the matching board. The
 * base class hands the response to operation, which parses it with Gson into mData and attaches
 * the adapter. mData is created once in the constructor and shared by reference with
 * ContributeAdapter, so operation refills it in place rather than replacing it. initView must have
 * built mAdapter before a response reaches operation.
 */
package com.valrador.meidou.av.contribute;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrador.meidou.domain.ContributeApi;
import com.valrador.meidou.domain.ContributeApi.DataBean;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.widget.PressedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 贡献榜
 */
public class AvActivityContributeListActivity extends BaseServerActivity implements View.OnClickListener {

    public final String TAG = "ContributeList";
    private final static int REQUEST_CONTRIBUTE_LIST = 1;

    /**
     * Filled only by operation on a successful response; the adapter holds this same list object.
     */
    private List<DataBean> mData;
    RecyclerView mRecyclerView;
    private ContributeAdapter mAdapter;
    private Gson mGson = new Gson();
    RelativeLayout titleTop;
    PressedImageView mIvBack;

    /**
     * 主播id
     */
    private String performerId;

    /**
     * sceneId
     */
    private int sceneId;

    /**
     * type 1直播间贡献榜，2主播贡献榜
     */
    private int type;


    public AvActivityContributeListActivity() {
        mData = new ArrayList<>();
    }


    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ContributeAdapter(this, mData);
    }

    /**
     * All query values go into the URL, so params stays empty. Type 1 puts sceneId and performerId
     * on the room board path, and type 2 sends performerId alone. Any other type, including the
     * default 0 when the extra is missing, sends no request and the screen stays empty.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();

        if (type == 1) {    //直播间贡献榜
            String url = "https://api.example/api/v1/pub/room/board?sceneId=" + sceneId + "&performerId=" + performerId;
            request(REQUEST_CONTRIBUTE_LIST, url, params, Request.Method.GET);
        } else if (type == 2) {  //主播贡献榜
            String url = "https://api.example/api/v1/pub/board?performerId=" + performerId;
            request(REQUEST_CONTRIBUTE_LIST, url, params, Request.Method.GET);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has a case; titleTop also routes clicks here but matches nothing, so
        // its clicks have no effect.
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_activity_contribute_list);

        //初始化view
        mIvBack = (PressedImageView) findViewById(R.id.mIvBack);
        titleTop = (RelativeLayout) findViewById(R.id.titleTop);
        mRecyclerView = (RecyclerView) findViewById(R.id.list);

        mIvBack.setOnClickListener(this);
        titleTop.setOnClickListener(this);

        performerId = getIntent().getStringExtra("performerId");
        // Missing extras default to 0, which for type means no request is made.
        sceneId = getIntent().getIntExtra("screnid", 0);
        type = getIntent().getIntExtra("type", 0);


        // Without a performer id neither URL can be built, so the activity closes before
        // requesting anything.
        if (performerId == null) {
            finish();
            return;
        }
        // initView runs after the request call, and operation dereferences mAdapter, so the
        // response must not be delivered before initView has run.
        requestData();
        initView();
    }

    @Override
    public void operation(int requestCode, String response) {
        switch (requestCode) {
            case REQUEST_CONTRIBUTE_LIST:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-integer rtn throws and lands in the catch, which shows the
                    // same toast as a non-zero code.
                    int rtn = jsonObject.getInt("rtn");
                    switch (rtn) {
                        case 0:
                            ContributeApi api = mGson.fromJson(response, ContributeApi.class);
                            // Clearing and then adding keeps the list object the adapter already
                            // holds; if getData returns null, addAll throws and the catch shows
                            // the failure toast.
                            mData.clear();
                            mData.addAll(api.getData());
                            mAdapter.setData(mData);
                            // The adapter is attached only here, so until the first successful
                            // response the RecyclerView has no adapter and shows nothing, not even
                            // the empty placeholder.
                            mRecyclerView.setAdapter(mAdapter);
                            break;
                        default:
                            Toast.makeText(mContext, "获得贡献榜数据失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    Toast.makeText(mContext, "获得贡献榜数据失败！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
