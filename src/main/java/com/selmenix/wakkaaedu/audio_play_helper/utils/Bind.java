/*
 * Marks fields with one int value; runtime retention lets reflection read it while the app runs.
 */
package com.selmenix.wakkaaedu.audio_play_helper.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Bind {
    public int value();
}
