package com.selmenix.wakkaaedu.observe.base_observe;

/**
 * Receives the notifications of an Observerable.
 */
public interface IObserver<T> {
    void onChange(T o, int actionCode, int requestCode);
}
