/*
 * Base for presenters: attachView stores the screen and marks it live, while detachView only
 * raises the flag and never clears mView.
 */
package com.presenter;

/**
 * Holds the view of a presenter. The view stays set after detachView, so a late reply still finds
 * it; isDetached tells subclasses that the screen is gone, and a second detach is harmless.
 */
public abstract class BasePresenterImpl<V> {
    protected V mView;
    protected boolean isDetached;

    /**
     * Reattaching clears isDetached again, so one presenter can serve a new view.
     */
    public void attachView(V view) {
        mView = view;
        isDetached = false;
    }

    public void detachView() {
        isDetached = true;
    }
}
