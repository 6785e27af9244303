/*
 * Shows a performer's contribution board inside a dialog. onCreate lays out the dialog with the
 * content hidden and a loading view showing, then retrieveData asks VolleyHelper for the board
 * under request code 100. The reply comes back through ResultListener.onResult, which turns each
 * JSON entry into a ContributeModel, installs a new ContributeRecyclerAdapter and swaps the
 * loading view for the content. HandlerCallback and ResultListener each keep a reference to the
 * dialog so they can reach its views.
 */
package com.valrador.meidou.av.contribute;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.valrador.zhubo.R;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.ResultCallback;
import com.valrador.zhubo.common.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContributeListDialog extends Dialog {

    private static final String TAG="ContributeListDialog";
    VolleyHelper mVolleyHelper;
    RecyclerView.Adapter mAdapter;
    RecyclerView mRecyclerView;
    View mContentView;
    View mLoadingView;
    private String performerId;
    private String sceneId;


    /**
     * The callback returns false for every message, so this handler takes no action of its own.
     */
    Handler mHandler = new Handler(new HandlerCallback(this));
    /**
     * This is initialized before any constructor body runs, so each constructor can hand it to
     * VolleyHelper.
     */
    ResultCallback mVolleyCallBack = new ResultListener(this);

    public ContributeListDialog(Context context) {
        super(context);
        // This constructor and the next leave performerId and sceneId null.
        mVolleyHelper=new VolleyHelper(context,mVolleyCallBack);
    }

    public ContributeListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mVolleyHelper=new VolleyHelper(context,mVolleyCallBack);
    }

    /**
     * retrieveData needs the VolleyHelper each constructor creates. mVolleyCallBack is already set
     * when it is passed, because field initializers run before the constructor bodies.
     */
    public ContributeListDialog(Context context, int themeResId,String performerId,String sceneId) {
        super(context, themeResId);
        mVolleyHelper=new VolleyHelper(context,mVolleyCallBack);
        this.performerId=performerId;
        this.sceneId=sceneId;
    }

    private void retrieveData() {
        Map<String,String> params=new HashMap<>();
        // ""+performerId turns a null id into the text "null" instead of failing. sceneId is not
        // sent.
        params.put("performerId",""+performerId);
        // Code 100 is the value onResult switches on to recognize this reply.
        mVolleyHelper.request(100, "https://api.example/api/v1/pub/board", params, Request.Method.GET,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(TAG,"onCreate");
        setContentView(R.layout.av_contribute_list);

        mContentView=findViewById(R.id.content);
        // The content stays invisible and the loading view visible until a reply with rtn 0
        // arrives; a non-zero rtn, a JSON error or a call to onError leaves them that way.
        mContentView.setVisibility(View.INVISIBLE);
        mLoadingView=findViewById(R.id.loading);
        mLoadingView.setVisibility(View.VISIBLE);

        mRecyclerView=(RecyclerView)findViewById(R.id.id_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The request is sent from onCreate, so it goes out when the dialog is first created, not
        // on every show.
        retrieveData();

    }

    @Override
    public void show() {
        super.show();

    }

    class HandlerCallback implements Handler.Callback{

        final ContributeListDialog dialog;


        HandlerCallback(ContributeListDialog dialog){
            this.dialog=dialog;
        }


        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    }

    class ResultListener implements ResultCallback{

        final ContributeListDialog dialog;


        ResultListener(ContributeListDialog dialog){
            this.dialog=dialog;
        }


        @Override
        public void onResult(int type, String result) {
            switch (type){
                case 100:
                    Log.d(TAG,"response:"+result);
                    try {
                        List<ContributeModel> data=new ArrayList<ContributeModel>();
                        JSONObject object=new JSONObject(result);
                        int rtn=object.getInt("rtn");
                        if(rtn==0){
                            JSONArray array=object.getJSONArray("data");
                            // Entries are numbered in array order, so index 0 becomes seq 1 and
                            // the rank shown follows the server's ordering.
                            for (int i = 0; i <array.length() ; i++) {
                                JSONObject modelJson=(JSONObject)array.get(i);
                                // ContributeModel catches its own JSON errors, so a malformed
                                // entry is still added with whatever fields were read.
                                ContributeModel model=new ContributeModel(i+1,modelJson);
                                data.add(model);
                            }
                            // Each reply builds a fresh adapter rather than updating an existing
                            // one.
                            dialog.mAdapter=new ContributeRecyclerAdapter(data);
                            dialog.mRecyclerView.setAdapter(dialog.mAdapter);
                            dialog.mLoadingView.setVisibility(View.GONE);
                            dialog.mContentView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // A parsing failure only prints the trace, and the loading view remains.
                        e.printStackTrace();
                    }
            }
        }

        @Override
        public void onError(VolleyError error) {

        }
    }

}
