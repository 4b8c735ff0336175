/*
 * Feeds incoming gifts, first in first out, to two banner layouts. A gift goes to the first banner
 * that is not showing, or waits in the queue; when a banner hides, its callback pulls the next
 * queued gift.
 */
package com.selmenix.wakkaaedu.widget;

import android.content.Context;

import com.selmenix.wakkaaedu.entity.Gift;

import java.util.LinkedList;

/**
 * Queues received gifts and shows each on a free one of the two banners.
 */
public class LeftGiftControl {
    private final LinkedList<Gift> mQueue = new LinkedList<>();
    /**
     * Starts empty, so gifts loaded before setGiftsLayout only queue up until a later loadGift or
     * hide callback runs showNext.
     */
    private LeftGiftsItemLayout[] mLayouts = new LeftGiftsItemLayout[0];

    public LeftGiftControl(Context context) {
    }

    public void setGiftsLayout(LeftGiftsItemLayout first, LeftGiftsItemLayout second) {
        mLayouts = new LeftGiftsItemLayout[]{first, second};
    }

    public void loadGift(Gift gift) {
        mQueue.add(gift);
        showNext();
    }

    private void showNext() {
        // Three quick gifts: the first two fill both banners and the third waits; after SHOW_TIME
        // the first banner hides, its callback runs here, and it takes the third.
        for (LeftGiftsItemLayout layout : mLayouts) {
            if (mQueue.isEmpty()) {
                return;
            }
            if (!layout.isShowing()) {
                layout.show(mQueue.poll(), new Runnable() {
                    @Override
                    public void run() {
                        showNext();
                    }
                });
            }
        }
    }
}
