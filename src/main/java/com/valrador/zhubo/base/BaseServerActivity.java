/*
 * Abstract base for activities that talk to the server through Volley. request builds a GET string
 * request with params folded into the URL, or a JSON-bodied request for other methods, and queues
 * it through ZBApp under the class-name tag. The Deliver*Response listeners feed the body back
 * into baseOperation, which logs the user out on two session-ending codes and otherwise passes the
 * body to the operation hooks. When setErrorView has found a no-network view, a null result shows
 * it, and tapping it while online queues the last request again. Pending tagged requests are
 * cancelled in onDestroy.
 */
package com.valrador.zhubo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrador.mdcommon.event.ForceOfflineEvent;
import com.valrador.mdcommon.util.UrlBuilder;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.NetworkUtil;
import com.valrador.zhubo.common.ToastUtils;
import com.valrador.zhubo.login.LoginActivity;
import com.valrador.zhubo.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseServerActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLlNoNet;

    /**
     * Last request built by request(); kept so a tap on the no-network view can queue it again.
     */
    private Request request;
    public final String TAG = getClass().getSimpleName();
    /**
     * Gates the android.util.Log lifecycle lines below; these are separate from the Logger lines
     * that BaseActivity already writes.
     */
    public boolean DEBUG = false;

    /**
     * 数据添加
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * 基本的操作,判断服务器返回是否正常,进行services返回是否成功的操作
     */
    final void baseOperation(int requestCode, String result, Object requestExtra, boolean needDialog) {
        // Hides the error view first so that a successful retry clears it. If the body is not JSON
        // or lacks the code field, errCode stays -1: the exception is logged and the result is
        // still delivered.
        hideErrorView();
        int errCode = -1;
        if (result != null) {
            try {
                errCode = new JSONObject(result).getInt("");
                // Codes 30007 and 30008 clear the account and open login; for those two codes the
                // operation hooks are skipped below.
                switch (errCode) {
                    case 30007:
                    case 30008:
                        logout();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logException(TAG, e);
            }
            if (errCode != 30007 && errCode != 30008) {
                // Both overloads are called; the three-argument one does nothing by default, so a
                // subclass may override either one.
                operation(requestCode, result,requestExtra);
                operation(requestCode, result);
            }
        } else {
            // A null result means no usable body, so the error view is shown and the subclass is
            // told through operationError.
            showToast("");
            showErrorView();
            operationError(requestCode, "");
        }
        // Dismisses the shared loading dialog only when the matching request showed one.
        if (needDialog) {
            dismissProgressDialog();
        }
    }

    /**
     * Clears the stored account, then starts login with NEW_TASK|CLEAR_TASK so the existing task
     * is dropped; the type extra tells login the token was rejected.
     */
    private void logout() {
        AccountManager.clearAccount(this);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("type", LoginActivity.TYPE_TOKEN_ERROR);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }

    /**
     * 已经连接上网络之后的点击事件
     * （setErrorViewRequest 为点击之后再次请求,一般都是进行request）
     */
    protected void OnClickCheckNetWork(View view) {
        // Only the no-network view has an action here: its id queues the last request again.
        switch (view.getId()) {
            case R.id.mLlNoNet: {
                //点击部分重新请求数据
                setErrorViewRequest();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 正常的事件监听
     */
    protected void OnClickNormal(View v) {
    }

    public void closeKeybord(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 取消dialog.
     */
    public void dismissProgressDialog() {
        LoadingDialog.dismiss();
    }

    protected void hideErrorView() {
        if (mLlNoNet != null)
            mLlNoNet.setVisibility(View.GONE);

    }

    /**
     * 实现抽象类中的基础点击
     */
    @Override
    public void onClick(View v) {
        // OnClickNormal runs on every click whatever the connectivity; OnClickCheckNetWork runs
        // only when NetworkUtil reports a connection, otherwise a toast asks the user to check the
        // network.
        OnClickNormal(v);
        if (NetworkUtil.isConnected(this)) {
            OnClickCheckNetWork(v);
        } else {
            Toast.makeText(this, "请检查当前网络", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DEBUG) {
            Log.d(TAG, "onCreate");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (DEBUG) {
            Log.d(TAG, "onDestroy");

        }
        // Cancels every queued request tagged with this class name, so no later response reaches a
        // destroyed activity.
        ZBApp.getInstance().cancelPendingRequests(TAG);
    }

    @Subscribe
    public void onEventMainThread(ForceOfflineEvent event) {
        // Same exit as logout(), but with TYPE_FORCE_OFFLINE so login can tell a forced sign-out
        // apart from a rejected token.
        AccountManager.clearAccount(this);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("type", LoginActivity.TYPE_FORCE_OFFLINE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DEBUG) {
            Log.d(TAG, "onPause");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (DEBUG) {
            Log.d(TAG, "onRestart");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DEBUG) {
            Log.d(TAG, "onResume");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (DEBUG) {
            Log.d(TAG, "onStart");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (DEBUG) {
            Log.d(TAG, "onStop");
        }
    }

    /**
     * Required hook for successful responses; it receives the raw body string.
     */
    public abstract void operation(int requestCode, String result);

    /**
     * 处理服务器返回的成功数据
     */
    public void operation(int requestCode, String result, Object requestExtra) {

    }

    public void operationError(int requestCode) {

    }

    /**
     * 处理服务器返回的错误响应
     */
    public void operationError(int requestCode, String errorInfo) {

    }

    /**
     * 请求网络
     */
    public void request(int requestCode, final String requestUrl, Map<String, String> params, int method) {
        // Shorthand with no extra data and no loading dialog.
        request(requestCode, requestUrl, params, method, null, false);
    }

    /**
     * 请求网络
     */
    public void request(int requestCode, final String requestUrl, Map<String, String> params, int method,
                        Object extra, boolean needDialog) {
        // show progress dialog.
        if (needDialog) {
            showProgreessDialog();
        }

        // The listeners carry requestCode, extra and needDialog so that baseOperation can route
        // the response and dismiss the dialog this call showed.
        Response.Listener stringResponseListener = new DeliverStringResponse(this, requestUrl, requestCode,
                extra, needDialog);
        Response.Listener jsonResponseListener = new DeliverJsonResponse(this, requestUrl, requestCode,
                extra, needDialog);
        ServerErrorListener errorListener = new ServerErrorListener(this, needDialog, requestUrl, requestCode);

        String url = requestUrl;
        // GET sends params in the query string through UrlBuilder as a string request; any other
        // method sends them as a JSON object body, or with no body when params is null.
        if (method == Request.Method.GET) {
            // build up url with params
            url = UrlBuilder.buildUrl(requestUrl, params);
            request = new ServerStringRequest(this, method, url, stringResponseListener, errorListener);
        } else {
            JSONObject jsonObj = null;
            if (params != null) {
                jsonObj = new JSONObject(params);
            }
            request = new ServerJsonRequest(this, method, requestUrl, jsonObj, jsonResponseListener, errorListener);
        }
        // For methods other than GET, the logged url is requestUrl without the params.
        Logger.logDebug("http", "url=\r\n" + url);
        // Tagged with TAG so that onDestroy can cancel it.
        ZBApp.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 请求网络
     */
    public void request(int requestCode, final String requestUrl, Map<String, String> params, int method,
                        boolean needDialog) {
        request(requestCode, requestUrl, params, method, null, needDialog);
    }

    protected void setErrorView() {
        // Call after setContentView; if the layout has no R.id.mLlNoNet, mLlNoNet stays null and
        // the show and hide calls do nothing.
        mLlNoNet = (LinearLayout) findViewById(R.id.mLlNoNet);
        if (mLlNoNet != null)
            mLlNoNet.setOnClickListener(this);
    }

    protected void setErrorViewRequest() {
        // Does nothing until request() has built at least one request.
        if (request != null) {
            ZBApp.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * 显示错误view
     */
    protected void showErrorView() {
        if (mLlNoNet != null)
            mLlNoNet.setVisibility(View.VISIBLE);

    }

    /**
     * 显示加载对话框
     */
    public void showProgreessDialog() {
        LoadingDialog.show(this);
    }

    public void showToast(String info) {
        ToastUtils.showToast(this, info);
    }
}
