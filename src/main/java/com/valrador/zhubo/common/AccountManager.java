/*
 * Keeps the signed-in account and the anonymous account in static fields, backed by the "account"
 * and "anonymous" preference strings stored as Gson JSON. Each getter loads its account from
 * preferences at most once per process, guarded by a loaded flag. Every path that stores an
 * account also hands its token to TokenUtils. isLoggedIn and getCurrentAccount build on
 * getAccount, so calling either of them triggers the first load. All of this state is static and
 * shared by every caller.
 */
package com.valrador.zhubo.common;

import android.content.Context;

import com.google.gson.Gson;
import com.valrador.mdcommon.util.TokenUtils;
import com.valrador.meidou.domain.Account;
import com.valrador.meidou.domain.AnonymousAccount;
import com.valrador.meidou.domain.BaseAccount;
import com.valrador.meidou.domain.UserApi;

public class AccountManager {

    private static Account account = null;
    private static AnonymousAccount anonymousAccount = null;

    private static Gson gson = new Gson();

    /**
     * Set before preferences are read, so a missing entry is never read again; saveAccount fills
     * account directly without touching this flag.
     */
    private static boolean accountLoaded = false;
    private static boolean anonymousLoaded = false;

    public static Account saveAccount(Context context, String json) {
        PrefsUtils.putString(context, "account", json);
        // json must hold an account object, since Gson returns null for empty input and the next
        // line dereferences the result.
        account = gson.fromJson(json, Account.class);
        TokenUtils.setToken(context, account.getToken());
        return account;
    }

    public static void loadAccount(Context context) {
        //判断是是否已加载,防止再次加载账号信息
        if (!accountLoaded) {
            accountLoaded = true;
            String json = PrefsUtils.getString(context, "account");
            //判断是否已经登录,没有登陆只获取匿名账号信息
            if (json != null) {
                account = gson.fromJson(json, Account.class);
                TokenUtils.setToken(context, account.getToken());
            }
        }
    }

    public static void updateAccount(Context context, UserApi api) {
        // Works only on the in-memory account and does not call loadAccount, so it changes nothing
        // until the account has been loaded or saved.
        if (account != null) {
            account.setAvatarUrl(api.getAvatarUrl());
            account.setNickName(api.getNickName());
            account.setGender(api.getGender());
            account.setSignature(api.getSignature());
            account.setPhoneNumber(api.getPhoneNumber());

            account.setFollowCount(api.getFollowCount());
            account.setGiftFree(api.getGiftFree());
            account.setIsPerformer(api.isIsPerformer());
            account.setLevel(api.getLevel());
            account.setMoney(api.getMoney());
            account.setVerifiedMode(api.getVerifiedMode());
            account.setVerifiedMessage(api.getVerifiedMessage());
            //写入缓存文件
            persistAccount(context);
        }
    }

    public static void loadAnonymousAccount(Context context) {
        //判断是是否已加载,防止再次加载匿名账号信息
        if (!anonymousLoaded) {
            anonymousLoaded = true;
            String json = PrefsUtils.getString(context, "anonymous");
            if (json != null) {
                anonymousAccount = gson.fromJson(json, AnonymousAccount.class);
                TokenUtils.setToken(context, anonymousAccount.getToken());
            }
        }

    }

    public static void saveAccountToken(Context context, String json){
        // The reply is parsed as an anonymous account because both branches need its token.
        // isLoggedIn also triggers loadAccount. When logged in, only the token and usersig are
        // copied into the full account before it is stored again.
        AnonymousAccount m = gson.fromJson(json, AnonymousAccount.class);
        //判断是否已经登录
        if (isLoggedIn(context)) {
            //已登录
            account.setToken(m.getToken());
            account.setUsersig(m.getUsersig());
            PrefsUtils.putString(context, "account", gson.toJson(account));
            TokenUtils.setToken(context, account.getToken());
        } else {
            //未登录，还是获取匿名账号
            PrefsUtils.putString(context, "anonymous", json);
            anonymousAccount = m;
            TokenUtils.setToken(context, anonymousAccount.getToken());
        }
    }

    public static void persistAccount(Context context) {
        // account must be non-null here; updateAccount calls this only after its null check.
        PrefsUtils.putString(context, "account", gson.toJson(account));
        TokenUtils.setToken(context, account.getToken());
    }

    public static void clearAccount(Context context) {
        PrefsUtils.removeString(context, "account");
        // Only the signed-in account is removed. accountLoaded stays true, so later getters return
        // null instead of re-reading preferences. This method leaves the token held by TokenUtils
        // unchanged.
        account = null;
    }

    public static boolean isLoggedIn(Context context) {
        return getAccount(context) != null;
    }

    public static Account getAccount(Context context) {
        loadAccount(context);
        return account;
    }

    public static AnonymousAccount getAnonymousAccount(Context context) {
        loadAnonymousAccount(context);
        return anonymousAccount;
    }

    public static UserApi userApi;

    public static BaseAccount getCurrentAccount(Context context) {
        // Prefers the signed-in account; the anonymous account is loaded only when there is no
        // signed-in account.
        return isLoggedIn(context) ? getAccount(context) : getAnonymousAccount(context);
    }
}
