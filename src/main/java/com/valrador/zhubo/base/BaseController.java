/*
 * Base for screen controllers that send Volley requests and route their replies. request() builds
 * a string request for GET, with the params folded into the URL, and a JSON-body request for any
 * other method, then adds it to the app queue under TAG. The listener classes call back into
 * baseOperation, which reads the "rtn" field and passes most replies on to operation(). Network
 * failures go to showErrorView and operationError. show() must run before any request or click so
 * that mContext is set for headers, toasts and the network check; close() cancels pending requests
 * and clears the context.
 */
package com.valrador.zhubo.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.valrador.mdcommon.util.UrlBuilder;
import com.valrador.meidou.util.ToastUtil;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseController implements View.OnClickListener {
    public Context mContext;
    public Activity mActivity;
    /**
     * Most recently built request; setErrorViewRequest re-queues this same object when the
     * no-network view is tapped.
     */
    private Request request;
    /**
     * Simple name of the runtime subclass, passed with each request to the queue and again to
     * cancelPendingRequests in close().
     */
    public final String TAG = this.getClass().getSimpleName();
    private Request requestTokenErrorSava;
    private LinearLayout mLlNoNet;


    /**
     * Must be called before request() or onClick(), because both the header lookup in the request
     * classes and the network check read mContext.
     */
    public void show(Activity mContext) {
        this.mContext = mContext;
        mActivity = mContext;
    }

    /**
     * 用于封装操作回调
     */
    final void baseOperation(int operationCode, String response, Object extra) {
        // Any reply, even one that is dropped below, hides the no-network view first.
        hideErrorView();
        //在没有网络的情况下，response=null
        if (response != null) {
            // Stays -1 when the body is not JSON or lacks "rtn", because getInt throws; the -1
            // case below then drops the reply. Example: {"rtn":0} gives 0 and reaches the default
            // branch.
            int rtn = -1;
            try {
                rtn = new JSONObject(response).getInt("rtn");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logException(TAG, e);
            }
            switch (rtn) {
                // Replies with rtn 30007 or 30008 reach neither operation() overload.
                case 30007:
                case 30008:
                    //TODO 可以在这里捕获并处理token验证失败
                    break;
                case -1:
                    //json转换错误
                    break;
                default:
                    // Both overloads run, the one taking extra first, so a subclass may override
                    // either of them.
                    operation(operationCode, response, extra);
                    operation(operationCode, response);
            }
        } else {
            // A null response takes the same path as a Volley error in BaseErrorListener: toast,
            // then error view, then operationError.
            showToast("网络出错!");
            showErrorView();
            operationError(operationCode);
        }
    }

    /**
     * response为String类型的回调操作
     */
    public abstract void operation(int operationCode, String response);

    /**
     * response为String类型的回调操作
     */
    public void operation(int operationCode, String response, Object extra) {
        // 写不写看需求
    }

    /**
     * 回调错误操作
     */
    public void operationError(int operationCode) {
    }

    /**
     * 使用默认参数发起请求, 默认开启进度条.
     */
    public void request(int operationCode, String url, Map<String, String> params, int method) {
        // The operation code is passed on with no extra.
        request(operationCode, url, params, method, null, true);
    }

    /**
     * 封装网络请求, GET为String类型请求, 其他为Json类型请求
     */
    public void request(int operationCode, String url, Map<String, String> params, int method, Object extra, boolean showLoading) {
        // The raw url, not the one with GET params appended, is what goes to the listeners for
        // logging.
        String requestUrl = url;
        if (method == Request.Method.GET) {
            requestUrl = UrlBuilder.buildUrl(url, params);
            Logger.logDebug("http ", "url=" + requestUrl);
        }
        if (method == Request.Method.GET) {
            request = new BaseStringRequest(this, method, requestUrl,
                    new StringResponseListener(this, url, operationCode, extra),
                    new BaseErrorListener(this, url, operationCode)// 错误请求回调在这里
            );
        } else {
            // With null params the JSON request is sent with a null body.
            JSONObject jsonObject = null;
            if (params != null) {
                jsonObject = new JSONObject(params);
                Logger.logDebug("http ", "url=" + url + "\r\njsonObject=" + jsonObject.toString());
            }
            request = new BaseJsonRequest(this, method, url, jsonObject,
                    new JsonResponseListener(this, url, operationCode, extra),
                    new BaseErrorListener(this, url, operationCode)// 错误请求回调在这里
            );
        }
        // 将数据添加到请求队列里面
        ZBApp.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 使用默认参数发起请求.
     */
    public void request(int operationCode, String url, Map<String, String> params, int method, boolean showLoading) {
        request(operationCode, url, params, method, null, showLoading);
    }

    /**
     * 当网络断开时,点击网路刷新信息
     */
    protected void setErrorViewRequest() {
         // Re-adds the same request object; if request() was never called, nothing is sent.
         if (request!=null){
             ZBApp.getInstance().addToRequestQueue(request);
         }
    }

    /**
     * 重新发送token验证失败时保存的请求
     */
    protected void setErrorTokenSavaRequest() {
        // Does nothing while requestTokenErrorSava is null.
        if (requestTokenErrorSava != null) {
            ZBApp.getInstance().addToRequestQueue(requestTokenErrorSava);
        }
    }

    /**
     * Hook run for every click before the network check, so it fires even when offline.
     */
    protected void OnClickNormal(View view) {
    }

    /**
     * Reached only when the network check in onClick passes; a tap on the mLlNoNet view re-sends
     * the last request.
     */
    protected void OnClickCheckNetWork(View view) {
        switch (view.getId()) {
            case R.id.mLlNoNet:
                setErrorViewRequest();
                break;
            default:
                break;
        }
    }

    /**
     * 控件统一做管理,同时可以检测网络是否连接正常
     */
    @Override
    public void onClick(View v) {
        // OnClickNormal runs unconditionally; only OnClickCheckNetWork depends on connectivity.
        OnClickNormal(v);
        //检测网络,如果没网，不允许点击
        if (!NetworkUtil.isConnected(mContext)) {
            Toast.makeText(mContext, "请检查当前网络", Toast.LENGTH_SHORT).show();
            return;
        }
        OnClickCheckNetWork(v);
    }

    public void showToast(String desc) {
        ToastUtil.showToast(mContext, desc);
    }

    protected void setErrorView() {
    }

    /**
     * 显示网络错误之后的布局
     */
    protected void showErrorView() {
        // When mLlNoNet is null, showing or hiding the error view does nothing.
        if (mLlNoNet != null) {
            mLlNoNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏网络错误之后的布局
     */
    protected void hideErrorView() {
        if (mLlNoNet != null) {
            mLlNoNet.setVisibility(View.GONE);
        }
    }

    /**
     * 页面结束时调用,取消请求并释放引用
     */
    public void close() {
        // Pending requests carrying this TAG are cancelled first; the context fields are then
        // cleared, so show() must run again before the controller is reused.
        ZBApp.getInstance().cancelPendingRequests(TAG);
        mActivity = null;
        mContext = null;
    }

}
