package com.cysanor.freebook.mvpbase.base;

/**
 * Base of the presenters: holds the view it answers to while that view is alive.
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** The attached view, or null once it is gone. */
    protected V getView() {
        return view;
    }
}
