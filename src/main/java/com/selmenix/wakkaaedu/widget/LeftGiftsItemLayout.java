/*
 * A gift banner built in code from an avatar and a white text line. It starts invisible, becomes
 * visible for SHOW_TIME ms when show() is called, then hides and runs the given callback.
 * Visibility serves as its busy flag through isShowing(), which LeftGiftControl reads to pick a
 * free banner.
 */
package com.selmenix.wakkaaedu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.entity.Gift;

/**
 * One gift banner on the left of a live room: sender avatar and "name 送出 gift", shown for
 * SHOW_TIME ms, then hidden again.
 */
public class LeftGiftsItemLayout extends LinearLayout {
    /**
     * Display time in milliseconds, counted from the call to show().
     */
    public static final int SHOW_TIME = 3000;
    private final ImageView mAvatar;
    private final TextView mText;
    private Runnable mOnHidden;

    public LeftGiftsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mAvatar = new ImageView(context);
        // The avatar size is 32 dp converted to pixels; at a density of 2.0 that is 64 px square.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(mAvatar, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        addView(mText);
        // INVISIBLE rather than GONE keeps the banner's space in the layout, so nothing shifts
        // when it appears.
        setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        // Counts only VISIBLE as busy; the hide step below makes the banner free again before its
        // callback runs.
        return getVisibility() == VISIBLE;
    }

    /**
     * Shows the gift; onHidden runs once it is hidden again.
     */
    public void show(Gift gift, Runnable onHidden) {
        // Stored in a field that the delayed task reads when it runs, so calling show() again
        // before then replaces the earlier callback.
        mOnHidden = onHidden;
        mText.setText(gift.getSendUserName() + " 送出 " + gift.getName());
        Glide.with(getContext()).load(gift.getSendUserPic())
                .apply(new RequestOptions().placeholder(R.mipmap.default_avatar)).into(mAvatar);
        setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The banner hides before the callback runs, so a caller that checks isShowing()
                // from inside the callback sees this banner as free.
                setVisibility(INVISIBLE);
                if (mOnHidden != null) {
                    mOnHidden.run();
                }
            }
        }, SHOW_TIME);
    }
}
