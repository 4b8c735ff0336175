package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.selmenix.wakkaaedu.R;

/**
 * The "good-at areas" row of the profile: shows the chosen tags; a tap asks for the tag list, and
 * each new value is reported so the form can re-check its submit button.
 */
public class ItemGoodAtAreaText extends ItemIconText {
    private String goodArea;
    private iOstatusChangListener mListener;

    public ItemGoodAtAreaText(boolean isShowArror, String goodArea, @DrawableRes int drawableRes) {
        super(isShowArror, R.string.good_at_area, drawableRes);
        this.goodArea = goodArea;
        setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.goTagListActivity();
                }
            }
        });
    }

    public void setOnclickListener(iOstatusChangListener mListener) {
        this.mListener = mListener;
    }

    public String getGoodArea() {
        return goodArea;
    }

    public void setGoodArea(String goodArea) {
        this.goodArea = goodArea;
        if (mListener != null) {
            mListener.statusChangListeer(goodArea);
        }
    }

    @Override
    public boolean showRedPoint() {
        return false;
    }

    @Override
    public String getText() {
        return goodArea;
    }

    public interface iOstatusChangListener {
        void statusChangListeer(String newTag);

        void goTagListActivity();
    }
}
