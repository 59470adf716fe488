/*
 * Keeps one cached User in a singleton and passes reads and writes through to AccountStoreManager.
 * getUser loads from the store only when nothing is cached. updateUser re-reads the store after
 * writing. logout deletes the stored user, clears the cache and then notifies LoginMonitor.
 */
package com.uu.uuzixun.model.account;

import android.content.Context;
import android.text.TextUtils;

import com.uu.uuzixun.lib.monitor.LoginMonitor;
import com.uu.uuzixun.model.User;

import java.util.List;

/**
 * 账户管理类
 */
public class AccountManager {
    private Context mContext;
    /**
     * The singleton keeps the Context from its first creation. Contexts passed to later
     * getInstance calls are ignored.
     */
    private static AccountManager INSTANCE = null;
    private User mUser;
    private LoginMonitor mMonitor;


    private AccountManager(Context context) {
        mContext = context;
    }


    public static synchronized AccountManager getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new AccountManager(context);

        return INSTANCE;
    }


    /**
     * 退出
     */
    public void logout() {
        // Going through getUser first loads the user from the store when nothing is cached, so the
        // stored record is deleted even then.
        mUser = getUser();
        AccountStoreManager.getInstance(mContext).deleteUser(mUser);

        if (mUser != null) {
            mUser = null;
        }

        // LoginMonitor is notified only after the stored and cached user have both been removed.
        mMonitor = LoginMonitor.getInstance();
        mMonitor.IssuedLogout();
    }


    public User getUser() {
        if (mUser == null || TextUtils.isEmpty(String.valueOf(mUser.getId()))) {
            mUser = AccountStoreManager.getInstance(mContext).queryNewUser();
        }

        return mUser;
    }

    public void setUser(User user) {
        // Changes only the cache. Nothing is written to the store.
        this.mUser = user;
    }

    public void deleteUser(User user) {
        // Removes the stored user only. A cached mUser stays until logout or until a later reload
        // replaces it.
        AccountStoreManager.getInstance(mContext).deleteUser(user);
    }

    public void updateUser(User user) {
        AccountStoreManager.getInstance(mContext).updateUser(user);
        // Re-reads the store after writing, so the cache holds whatever queryNewUser returns and
        // not the object that was passed in.
        mUser = AccountStoreManager.getInstance(mContext).queryNewUser();
    }

    public List<User> getAllUser() {
        return AccountStoreManager.getInstance(mContext).queryUsers();
    }

}
