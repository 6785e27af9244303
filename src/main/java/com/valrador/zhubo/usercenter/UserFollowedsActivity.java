/*
 * Lists the accounts the signed-in user follows, in a RecyclerView that supports pull-to-refresh.
 * onCreate builds the views and fetches the list only when logged in. The reply comes back to
 * operation under the R.id.mBtnSubmit task id and is parsed with gson into a FollowedsListApi. Its
 * entries replace the contents of followedsList, the list the adapter was built with, and the
 * refresh indicator is stopped on both success and failure.
 */
package com.valrador.zhubo.usercenter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrador.meidou.domain.FollowedsListApi;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFollowedsActivity extends BaseServerActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    FollowedsAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This one list instance is given to the adapter and refilled in place, so the adapter's
     * reference stays current.
     */
    List<FollowedsListApi.DataBean> followedsList = new ArrayList<>();

    private boolean isLoading = false;
    private int pageIndex = 0;

    private ImageView ivBack;
    private Gson gson = new Gson();

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.mIvBack);
        ivBack.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(android.R.id.list);
        // The refresh and scroll listeners both receive this activity.
        swipeRefreshLayout.setOnRefreshListener(new UserFollowedsRefreshListener(this));

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Declares that the RecyclerView's own size does not depend on its item count.
        recyclerView.setHasFixedSize(true);
        adapter = new FollowedsAdapter(mContext, followedsList);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new FollowedsScrollListener(this));
    }

    //加载数据
    private void loadIfLoggedIn() {
        if (AccountManager.isLoggedIn(mContext)) {
            requestFollowedList();
        }
    }

    //获取关注列表
    final void requestFollowedList() {
        // The resource id R.id.mBtnSubmit is only a task tag here, and operation matches it to
        // pick the reply handler.
        request(R.id.mBtnSubmit, "https://service.example/api/v1//user/users/followeds", null, Request.Method.GET);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_follows);

        initViews();
        loadIfLoggedIn();
    }

    @Override
    public void operation(int task, String json) {
        // A null reply is ignored.
        if (null != json) {
            switch (task) {
                case R.id.mBtnSubmit:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int rtn = jsonObject.getInt("rtn");
                        // A nonzero rtn leaves the list unchanged, shows a toast and stops the
                        // refresh indicator.
                        if (rtn == 0) {
                            // Unlike the user-center reply, the whole response is parsed, with
                            // FollowedsListApi holding both rtn and data.
                            FollowedsListApi followedList = gson.fromJson(json, FollowedsListApi.class);
                            // Clearing and then adding keeps the same list object, and an empty
                            // data list leaves the screen empty.
                            followedsList.clear();
                            followedsList.addAll(followedList.getData());

                            adapter.setData(followedsList);
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            Toast.makeText(UserFollowedsActivity.this, "获得关注列表失败！", Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    } catch (JSONException e) {
                        Logger.logDebug("fail!!!", "get follow list fail");
                        e.printStackTrace();
                        Toast.makeText(UserFollowedsActivity.this, "获得关注列表失败！", Toast.LENGTH_SHORT).show();
                        Logger.logException(TAG, e);
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (com.google.gson.JsonSyntaxException e) {
                        e.printStackTrace();
                        Logger.logException(TAG, e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    break;

                default:
                    break;
            }

        }
    }
}
