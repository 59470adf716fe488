/*
 * Keeps the login button's background in step with the length of the typed code. The activity's
 * loginEnabled flag is the shared record of which look is showing.
 */
package com.uu.uuzixun.activity.uc;

import android.text.Editable;
import android.text.TextWatcher;

import com.uu.uuzixun.R;

/**
 * Watches the code field. The login button switches to the enabled look only at exactly four
 * characters.
 */
class LoginCodeTextWatcher implements TextWatcher {
    final LoginActivity loginActivity;

    LoginCodeTextWatcher(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * s is the whole current text, so a paste that lands on four characters enables the look just
     * as typing does. Five or more characters switch it back.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //4位验证码
        if (s.length() != 4) {
            // loginEnabled records the current look, so the drawable changes only on a transition,
            // not on every keystroke.
            if (loginActivity.loginEnabled) {
                loginActivity.loginEnabled = false;
                // Only the background changes here. Whether the button responds to taps is not
                // changed.
                loginActivity.loginView.setBackgroundResource(R.drawable.bg_bt_login);
            }
        } else {
            if (!loginActivity.loginEnabled) {
                loginActivity.loginEnabled = true;
                loginActivity.loginView.setBackgroundResource(R.drawable.bg_bt_login_ok);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
