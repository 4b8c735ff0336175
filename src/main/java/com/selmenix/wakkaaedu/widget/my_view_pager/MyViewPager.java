package com.selmenix.wakkaaedu.widget.my_view_pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager with a page transition effect and a lookup of the page object at each position.
 */
public class MyViewPager extends ViewPager {
    public enum TransitionEffect {
        Standard, Accordion
    }

    private final Map<Integer, Object> mObjs = new HashMap<>();

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Accordion folds the leaving page towards its outer edge as the next one unfolds. */
    public void setTransitionEffect(TransitionEffect effect) {
        setPageTransformer(false, effect != TransitionEffect.Accordion ? null : new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
            }
        });
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }
}
