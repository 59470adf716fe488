/*
 * Receives an account operation's result as an untyped Object, plus logout notifications.
 */
package com.uu.uuzixun.model.account;

public interface IAccountPresenterCallBack {
    void callbackResult(Object object);

    void logoutCallback();

}
