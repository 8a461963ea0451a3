/*
 * Each message may come as text or as a string resource id, so presenters can pass either.
 */
package com.ivew;

/**
 * What every screen offers its presenter: a loading dialog and short messages.
 */
public interface IBaseView {
    void showLoading(String msg);

    void showLoading(int msgRes);

    void hideLoading();

    void showToast(String msg);

    void showToast(int msgRes);
}
