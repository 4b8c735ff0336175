/*
 * Shows a list of image URLs as full-width pages the user can swipe between, each page a zoomable
 * photo with a "position/total" counter. setUrls and setCurrentPos must be called before showing.
 * onCreateView restores both from saved state when the fragment is re-created, inflates the pager
 * and hands it to initBodyView. initBodyView inflates one page view per URL ahead of time and
 * builds an adapter that fills and attaches them as the pager asks. Tapping a photo dismisses the
 * dialog, and onSaveInstanceState records the URLs and the page being viewed.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.my_view_pager.MyViewPager;
import com.selmenix.wakkaaedu.widget.my_view_pager.OutlineContainer;

import java.util.ArrayList;
import java.util.List;

public class PicBrowerDialog extends DialogFragment {

    private List<View> views;
    private MyViewPager mPager;
    private List<String> urls;
    private int currentPos;
    private PagerAdapter pagerAdapter;

    public static PicBrowerDialog instance() {
        return new PicBrowerDialog();
    }

    public List<String> getUrls() {
        return urls;
    }

    /**
     * Must be set before the dialog is shown. initBodyView reads its size when the view is
     * created; the saved state carries it when the dialog is made again.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    /**
     * Returns the page last set or restored, not the pager's live position.
     */
    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Made again after a rotation or a process restart: the pictures and page were saved.
            urls = savedInstanceState.getStringArrayList("urls");
            currentPos = savedInstanceState.getInt("currentPos");
        }
        Window window = getDialog().getWindow();
        View v = inflater.inflate(R.layout.dialog_view_pager,
                (ViewGroup) window.findViewById(android.R.id.content), false);
        // A transparent window background lets only the pager's content show around the photos.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initBodyView(v);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList because putStringArrayList accepts only that type.
        outState.putStringArrayList("urls", new ArrayList<>(urls));
        // The live pager position is saved instead of currentPos, so a re-created dialog returns
        // to the page the user had reached.
        outState.putInt("currentPos", mPager.getCurrentItem());
    }

    private void initBodyView(View v) {
        mPager = (MyViewPager) v.findViewById(R.id.pager);
        setupPagerStyle(MyViewPager.TransitionEffect.Accordion);
        // 15 dp converted to pixels; at a density of 2.0 this gives 30 px. It replaces the 30 px
        // set in setupPagerStyle, because it runs later.
        int margin = (int) (15 * getResources().getDisplayMetrics().density);
        mPager.setPageMargin(margin);
        views = new ArrayList<>();
        // One page view per URL is inflated up front, so instantiateItem can look pages up by
        // index and reuse the same view for a position.
        for (int i = 0; i < urls.size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_photo_brower, null);
            views.add(view);
        }
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // When the page view is an OutlineContainer, the stored object is compared with
                // its first child; otherwise the view itself is compared.
                boolean result;
                if (view instanceof OutlineContainer) {
                    result = ((OutlineContainer) view).getChildAt(0) == o;
                } else {
                    result = view == o;
                }
                return result;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = views.get(position);
                PhotoView photoView = (PhotoView) v.findViewById(R.id.photo_view);
                TextView accountTv = (TextView) v.findViewById(R.id.account_tv);
                // Example: position 2 of 5 URLs shows "3/5".
                accountTv.setText((position + 1) + "/" + urls.size());
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(getContext())
                        .load(urls.get(position))
                        .into(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(v);
                // Registers the page view with MyViewPager under its position, which the pager's
                // transition effect works with.
                mPager.setObjectForPosition(v, position);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager destroy and re-create every page whenever the
                // adapter reports a change.
                return POSITION_NONE;
            }
        };
        mPager.setAdapter(pagerAdapter);
        // The page is set after the adapter, since the pager has no pages to move to before then.
        mPager.setCurrentItem(currentPos);
    }

    private void setupPagerStyle(MyViewPager.TransitionEffect style) {
        mPager.setTransitionEffect(style);
        mPager.setPageMargin(30);
    }
}
