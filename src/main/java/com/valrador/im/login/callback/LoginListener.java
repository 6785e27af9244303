package com.valrador.im.login.callback;

/** Told how the IM login ended. */
public interface LoginListener {
    void loginSucc();

    void loginFail();
}
