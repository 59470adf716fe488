/*
 * Process-wide holder of one UserDatabaseProvider; save, update, delete and the queries all pass
 * straight through to it, and queryNewUser picks the last row of queryUsers.
 */
package com.uu.uuzixun.model.account;

import android.content.Context;

import com.uu.uuzixun.model.User;
import com.uu.uuzixun.module.database.UserDatabaseProvider;

import java.util.List;

/**
 * The signed-in user's store, kept in the account database through UserDatabaseProvider.
 */
public class AccountStoreManager {
    private static AccountStoreManager instance;
    private final UserDatabaseProvider provider;

    private AccountStoreManager(Context context) {
        provider = new UserDatabaseProvider(context, UserDatabaseProvider.DB_NAME);
    }

    public static synchronized AccountStoreManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so no Activity is held by this singleton;
            // synchronized stops two first calls from building two providers.
            instance = new AccountStoreManager(context.getApplicationContext());
        }
        return instance;
    }

    public void saveUser(User user) {
        provider.save(user);
    }

    public void deleteUser(User user) {
        provider.delete(user);
    }

    public void updateUser(User user) {
        provider.update(user);
    }

    /** The user saved last, or null when none is stored. */
    public User queryNewUser() {
        List<User> users = queryUsers();
        // Takes the list's last element, so which user counts as newest follows the order queryAll
        // returns.
        return users == null || users.isEmpty() ? null : users.get(users.size() - 1);
    }

    public List<User> queryUsers() {
        return provider.queryAll(User.class);
    }
}
