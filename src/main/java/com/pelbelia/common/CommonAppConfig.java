/*
 * Keeps app-wide state in one lazily made instance, plus static host fields. init runs when the
 * app starts: it builds the instance, whose constructor reloads uid, token and user JSON from
 * SpUtil, then sets HOST and, through it, HtmlConfig's page URLs. setLoginInfo and clearLoginInfo
 * write memory and SpUtil together, so a restart sees the same login. getConfig(callback) fetches
 * the server config once and keeps it in memory. The level and coin-name lookups read that cache
 * and give null or a default until it is filled.
 */
package com.pelbelia.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.LevelBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.bean.UserItemBean;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.SpUtil;

import java.util.List;

/**
 * The app's state: the server address, the signed-in user (kept in SpUtil) and the server's config.
 */
public class CommonAppConfig {

    /** The server address; set from R.string.host when the app starts, or by setHost. */
    public static String HOST;
    /**
     * The files directory plus "/music/"; the trailing slash lets a file name be appended
     * directly.
     */
    public static String MUSIC_PATH;

    /**
     * SpUtil keys for the saved login; changing them loses logins already stored under the old
     * keys.
     */
    private static final String SP_UID = "uid";
    private static final String SP_TOKEN = "token";
    private static final String SP_USER = "userInfo";

    /**
     * Replaced each time init runs; getInstance makes one lazily if init has not run yet.
     */
    private static CommonAppConfig sInstance;

    private String mUid;
    private String mToken;
    private UserBean mUserBean;
    private List<UserItemBean> mUserItemList;
    private ConfigBean mConfig;
    private boolean mLaunched;
    private String mGiftListJson;

    /** Called when the app starts: a fresh state that reads the saved login. */
    public static void init(Context app) {
        sInstance = new CommonAppConfig();
        MUSIC_PATH = app.getFilesDir().getAbsolutePath() + "/music/";
        setHost(app.getString(R.string.host));
    }

    public static void setHost(String host) {
        HOST = host;
        HtmlConfig.setHost(host);
    }

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAppConfig();
        }
        return sInstance;
    }

    private CommonAppConfig() {
        SpUtil sp = SpUtil.getInstance();
        mUid = sp.getStringValue(SP_UID);
        mToken = sp.getStringValue(SP_TOKEN);
        String user = sp.getStringValue(SP_USER);
        // An empty or missing saved user leaves mUserBean null.
        mUserBean = TextUtils.isEmpty(user) ? null : JSON.parseObject(user, UserBean.class);
    }

    public boolean isLogin() {
        // Both values must be non-empty; after clearLoginInfo they are empty strings, so this
        // turns false.
        return !TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(mToken);
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    /** Keeps the login that the server answered: uid, token and the user's JSON. */
    public void setLoginInfo(String uid, String token, String userJson) {
        mUid = uid;
        mToken = token;
        SpUtil sp = SpUtil.getInstance();
        sp.setStringValue(SP_UID, uid);
        sp.setStringValue(SP_TOKEN, token);
        sp.setStringValue(SP_USER, userJson);
        mUserBean = TextUtils.isEmpty(userJson) ? null : JSON.parseObject(userJson, UserBean.class);
    }

    public void clearLoginInfo() {
        // Empty strings, not null, are stored, so the saved keys are overwritten and the user bean
        // becomes null.
        setLoginInfo("", "", "");
        mUserItemList = null;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean bean) {
        mUserBean = bean;
        // Only the user JSON is rewritten; uid and token stay as setLoginInfo left them.
        SpUtil.getInstance().setStringValue(SP_USER, JSON.toJSONString(bean));
    }

    public List<UserItemBean> getUserItemList() {
        return mUserItemList;
    }

    public void setUserItemList(List<UserItemBean> list) {
        mUserItemList = list;
    }

    public ConfigBean getConfig() {
        return mConfig;
    }

    /** Hands over the cached config, or fetches it first; null when the server can't be had. */
    public void getConfig(final CommonCallback<ConfigBean> callback) {
        // A cached config answers at once, on the caller's thread.
        if (mConfig != null) {
            callback.callback(mConfig);
            return;
        }
        // Calls made before the first answer arrives each start their own request.
        CommonHttpUtil.getConfig(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info leaves mConfig as it was, so the callback may
                // get null.
                if (code == 0 && info.length > 0) {
                    mConfig = JSON.parseObject(info[0], ConfigBean.class);
                }
                callback.callback(mConfig);
            }

            @Override
            public void onError() {
                callback.callback(null);
            }
        });
    }

    public String getCoinName() {
        // Falls back to the fixed default name when no config is cached or its name_coin is empty.
        return mConfig != null && !TextUtils.isEmpty(mConfig.getName_coin()) ? mConfig.getName_coin() : "钻石";
    }

    public LevelBean getLevel(int level) {
        return mConfig == null ? null : find(mConfig.getLevel(), level);
    }

    public LevelBean getAnchorLevel(int levelAnchor) {
        return mConfig == null ? null : find(mConfig.getLevelanchor(), levelAnchor);
    }

    /**
     * A linear search that returns the first bean whose levelid equals level. It returns null for
     * a null list or no match, for example level 5 in a list holding 1 to 4.
     */
    private static LevelBean find(List<LevelBean> levels, int level) {
        if (levels != null) {
            for (LevelBean bean : levels) {
                if (bean.getLevelid() == level) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** The installed version name. */
    public String getVersion() {
        // Uses the application kept by CommonAppContext, so that class's onCreate must have run
        // first.
        Context app = CommonAppContext.sInstance;
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package manager cannot find this package.
            return "";
        }
    }

    /** Whether the main screen is running. */
    public void setLaunched(boolean launched) {
        mLaunched = launched;
    }

    /** The gift list as the server answered it, kept for the gift window; null clears it. */
    public void setGiftListJson(String json) {
        mGiftListJson = json;
    }

}
