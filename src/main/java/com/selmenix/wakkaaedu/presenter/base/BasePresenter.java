package com.selmenix.wakkaaedu.presenter.base;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: holds the view and the running requests. Requests run on the io
 * scheduler and report on the main thread; onDestroy cancels them and drops the view.
 */
public class BasePresenter<V> {

    private V mView;
    private CompositeSubscription mCompositeSubscription;

    public void onCreate() {
        mCompositeSubscription = new CompositeSubscription();
    }

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    /**
     * Raw types on purpose: some callers pair an Observable with a callback of another resp type.
     */
    @SuppressWarnings("unchecked")
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onDestroy() {
        mView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }
}
