/*
 * Placeholder view for an empty or failed list. Its icon, text, button and minimum height come
 * from optional arguments, and its clicks go to the host when the host context implements
 * FailureOnClickListener. onAttach picks up that listener, onCreateView applies the arguments, and
 * onClick reports whether the button or the whole view was tapped.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;

public class FailureFragment extends Fragment implements View.OnClickListener {

    public final static String ARGUMENT_ICON_ID = "FailureFragment_IconResId";
    public final static String ARGUMENT_CONTENT = "FailureFragment_Content";
    public final static String ARGUMENT_BUTTON = "FailureFragment_Button";
    public final static String ARGUMENT_VIEW_HEIGHT = "FailureFragment_Height";

    private FailureOnClickListener mFailureOnClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_empty, container, false);

        Bundle bundle = getArguments();
        // Without arguments the layout keeps its own icon and text, and the whole view takes the
        // click.
        if (bundle == null) {
            view.setOnClickListener(this);
        }
        else {
            // getInt gives 0 for a missing key, which leaves the layout's image. A positive value
            // is used as a drawable id, -1 hides the image, and other negative values leave it
            // unchanged.
            int iconResId = bundle.getInt(ARGUMENT_ICON_ID);
            if (iconResId > 0) {
                ImageView icon = (ImageView) view.findViewById(R.id.list_empty_image);
                icon.setImageResource(iconResId);
            }
            else if (iconResId == -1) {
                view.findViewById(R.id.list_empty_image).setVisibility(View.GONE);
            }

            String content = bundle.getString(ARGUMENT_CONTENT);
            if (!TextUtils.isEmpty(content)) {
                TextView textView = (TextView) view.findViewById(R.id.list_empty_text);
                textView.setText(content);
            }

            // A positive string id shows the button with that text and makes only the button
            // clickable. Otherwise the whole view takes the click.
            int buttonResId = bundle.getInt(ARGUMENT_BUTTON);
            if (buttonResId > 0) {
                Button button = (Button) view.findViewById(R.id.list_empty_btn);
                button.setVisibility(View.VISIBLE);
                button.setText(buttonResId);
                button.setOnClickListener(this);
            }
            else {
                view.setOnClickListener(this);
            }

            // setMinimumHeight takes pixels. A missing or zero height leaves the natural height.
            int height = bundle.getInt(ARGUMENT_VIEW_HEIGHT);
            if (height > 0) {
                view.setMinimumHeight(height);
            }
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes only from the host context, not from a parent fragment. A host
        // without the interface gets no clicks.
        if(context instanceof FailureOnClickListener){
            mFailureOnClickListener =(FailureOnClickListener)context;
        }
    }

    public interface FailureOnClickListener{
        void onRefresh(boolean isButton);
    }

    @Override
    public void onClick(View v) {
        if(mFailureOnClickListener!=null){
            // The flag is true for a tap on the button and false for a tap on the view itself.
            if(v.getId() == R.id.list_empty_btn){
                mFailureOnClickListener.onRefresh(true);
            }else{
                mFailureOnClickListener.onRefresh(false);
            }
        }
    }
}
