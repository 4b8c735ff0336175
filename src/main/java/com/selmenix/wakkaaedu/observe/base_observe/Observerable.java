package com.selmenix.wakkaaedu.observe.base_observe;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a list of observers and notifies them on the main thread (a notification sent from
 * another thread, e.g. the IM thread, is posted there).
 */
public class Observerable<T> {

    private final List<IObserver<T>> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(IObserver<T> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterObserver(IObserver<T> observer) {
        observers.remove(observer);
    }

    public void notifyDataChanged() {
        notifyDataChanged(0);
    }

    /**
     * The code reaches each observer as its requestCode.
     */
    public void notifyDataChanged(final int requestCode) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyDataChanged(requestCode);
                }
            });
            return;
        }
        for (IObserver<T> observer : observers) {
            observer.onChange(null, 0, requestCode);
        }
    }
}
