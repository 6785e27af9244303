/*
 * Fetches the gift catalog from the server once and keeps it in a process-wide list of Gift
 * objects. initGiftList sends a GET through request. Its string listener hands the body to
 * baseOperation, which parses the "data" array, replaces the list's contents and marks the helper
 * initialized. getGiftList returns that same list, so callers see it fill in only after the
 * response is delivered. getInstance creates the single instance, which holds the application
 * context for request headers and toasts.
 */
package com.valrador.meidou.av;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.valrador.mdcommon.util.UrlBuilder;
import com.valrador.meidou.domain.dbbean.Gift;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftHelper {
    private static final String TAG = "GiftHelper";

    /**
     * Operation id that request carries through to baseOperation so the response is routed to the
     * gift-list parser.
     */
    private final static int GET_GIFT_LIST = 1;

    private static GiftHelper me;
    Context mContext;
    private List<Gift> mGiftList;
    /**
     * Becomes true only after a whole response has been parsed without a JSONException;
     * initGiftList checks it to skip further fetches.
     */
    private boolean mInitialized;

    private GiftHelper(Context context) {
        mContext = context;
        mGiftList = new ArrayList<>();
        mInitialized = false;
    }

    /**
     * Parses the gift list response into mGiftList, replacing what it held before.
     */
    final void baseOperation(int operationId, final String response) {
        switch (operationId) {
            case GET_GIFT_LIST:
                JSONObject root;
                try {
                    root = new JSONObject(response);
                    Logger.logDebug(TAG, " get gift list response " + response);
                    JSONArray list = root.getJSONArray("data");
                    // Clearing first makes a second response replace the list instead of appending
                    // to it. If a JSONException is thrown partway through, the entries added
                    // before the bad element stay in the list.
                    mGiftList.clear();
                    for (int i = 0; i < list.length(); ++i) {
                        JSONObject gift = list.getJSONObject(i);
                        Gift g = new Gift();
                        g.setId(gift.getString("_id"));
                        g.setName(gift.getString("label"));
                        g.setIconUrl(gift.getString("iconUrl"));
                        g.setContentUrl(gift.getString("contentUrl"));
                        g.setPrice(gift.getInt("price"));
                        g.setType(gift.getString("type"));
                        mGiftList.add(g);
                    }
                    // Reached only when every element parsed, so a failed parse leaves the flag
                    // false and the next initGiftList call fetches again.
                    mInitialized = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "获得礼物列表失败!", Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }

    /**
     * Created lazily on the first call with the application context, so the helper outlives any
     * single activity and every caller shares one gift list.
     */
    public static GiftHelper getInstance() {
        if (me == null) {
            me = new GiftHelper(ZBApp.getInstance().getApplicationContext());
        }

        return me;
    }

    /**
     * A GET sends params in the query string and routes the string body to baseOperation. Any
     * other method sends params as a JSON body through a JSON request whose listener only logs.
     * Errors are only logged for both, so after a failure the list keeps whatever it held.
     */
    private void request(final int operationId,
                         String url,
                         final Map<String, String> params,
                         int method) {
        Response.Listener<String> stringResp = new Response.Listener<String>() {

            public void onResponse(String response) {
                Logger.logDebug("http", "onResponse=\r\n" + response);
                // operationId is captured from the enclosing call, so each response is parsed by
                // the operation that requested it.
                baseOperation(operationId, response);
            }
        };

        Response.Listener<JSONObject> jsonResp = new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                Logger.logDebug("http", "onResponse=\r\n" + response.toString());
            }
        };
        Response.ErrorListener errResp = new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Logger.logDebug("http", "VolleyError=\r\n" + error.toString());
            }
        };
        Request request;
        if (method == Request.Method.GET) {
            String urlStr = UrlBuilder.buildUrl(url, params);
            request = new StringRequest(method, urlStr,
                                        stringResp,
                                        errResp) {
                @Override
                public Map<String, String> getHeaders() {
                    return UrlBuilder.getHeaders(mContext);
                }
            };
        } else {
            // With null params the JSON request is built with a null body.
            JSONObject postJson = null;
            if (params != null) {
                postJson = new JSONObject(params);
                Logger.logDebug("http", "url=" + url + "\r\n" + postJson.toString());
            }
            request = new JsonObjectRequest(method, url,
                                            postJson,
                                            jsonResp,
                                            errResp) {
                @Override
                public Map<String, String> getHeaders() {
                    return UrlBuilder.getHeaders(mContext);
                }
            };
        }

        Logger.logDebug("http", "url=\r\n" + request.getUrl());
        // Requests are tagged with TAG when queued, so they can be found by that tag in the shared
        // queue.
        ZBApp.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * This is the live list that baseOperation clears and refills, not a snapshot. It is empty
     * until the first successful response.
     */
    public List<Gift> getGiftList() {
        return mGiftList;
    }

    public void initGiftList() {
        // Each call made before a response has been parsed sends another request, because
        // mInitialized is only set once parsing succeeds.
        if (!mInitialized) {
            request(GET_GIFT_LIST, "https://api.example/api/v1/pub/gifts", null, Request.Method.GET);
        }
    }
}
