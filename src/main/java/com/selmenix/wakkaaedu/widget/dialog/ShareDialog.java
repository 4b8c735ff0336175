/*
 * A bottom share sheet configured through chained builder calls before show(). onCreate reads
 * those settings once, so later changes do not reach an open dialog. A tapped entry closes the
 * sheet, records a scene (1 for R.id.share_moments, 0 for any other entry), and then either lets
 * the menu listener consume the tap or shares through ShareHelper. It shares the stored ShareInfo
 * directly, or else asks SharePresenter for share data for mId; the presenter then calls back
 * onSuccess or showErrorMessage. Closing the sheet without sharing goes through cancel() and
 * notifies IOnClick.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.bean.ui.ShareInfo;
import com.selmenix.wakkaaedu.presenter.SharePresenter;
import com.selmenix.wakkaaedu.presenter.ShareView;
import com.selmenix.wakkaaedu.utils.ShareHelper;

/**
 * Bottom share sheet: one entry per item of a menu resource (R.id.share_moments shares to moments,
 * any other to a WeChat chat). It shares the ShareInfo it was given, or else, after presenter(),
 * asks tr/live/share for the live set with setId. Entries are laid out gridNum to a row, rows
 * stacked along orientation; layout 1 puts an entry's icon above its label.
 */
public class ShareDialog extends Dialog implements ShareView {
    private String mTitle;
    /**
     * Entry style: 1 puts the icon above the label, and any other value puts it left of the label.
     */
    private int mLayout;
    /**
     * The direction in which groups of entries are added to the container; each group runs
     * perpendicular to it.
     */
    private int mOrientation = LinearLayout.HORIZONTAL;
    /**
     * Entries per group; 0 or less puts all entries in one group.
     */
    private int mGridNum;
    /**
     * Must be set by inflateMenu before the dialog is shown, because onCreate reads its size
     * directly.
     */
    private Menu mMenu;
    private MenuItem.OnMenuItemClickListener mMenuListener;
    private SharePresenter mPresenter;
    private ShareInfo mShareInfo;
    private int mId;
    /**
     * The scene of the last tapped entry. It is kept in a field so the later onSuccess callback
     * shares to the same place.
     */
    private int mScene;
    /**
     * Called only through the cancel listener set in onCreate; entry taps dismiss instead of
     * cancel, so they never reach it.
     */
    private IOnClick mListener;

    public ShareDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    public ShareDialog title(String title) {
        mTitle = title;
        return this;
    }

    public ShareDialog layout(int layout) {
        mLayout = layout;
        return this;
    }

    public ShareDialog orientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public ShareDialog gridNum(int gridNum) {
        mGridNum = gridNum;
        return this;
    }

    public ShareDialog presenter() {
        // Without this call mPresenter stays null, and an entry tap with no ShareInfo then does
        // nothing.
        mPresenter = new SharePresenter(this);
        return this;
    }

    /**
     * @param listener handles an entry itself when it returns true; may be null
     */
    public ShareDialog inflateMenu(int menuRes, MenuItem.OnMenuItemClickListener listener) {
        // The PopupMenu is never shown; it only supplies an inflater and a Menu to read entries
        // from, so a throwaway anchor view is enough.
        PopupMenu popupMenu = new PopupMenu(getContext(), new View(getContext()));
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        mMenu = popupMenu.getMenu();
        mMenuListener = listener;
        return this;
    }

    public void setId(int liveId) {
        // The live id posted to the presenter; it is only used when no ShareInfo is set.
        mId = liveId;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        // When present it takes priority over the presenter request.
        mShareInfo = shareInfo;
    }

    /**
     * Called when the sheet is closed without sharing.
     */
    public void setListener(IOnClick listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // The window settings go after setContentView, so the sheet sits at the bottom at full
        // width and content height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        LinearLayout items = (LinearLayout) findViewById(R.id.ll_items);
        items.setOrientation(mOrientation);
        // With 5 entries and gridNum 0, all 5 share one group. With gridNum 3 the groups get 3 and
        // 2 entries.
        int perRow = mGridNum > 0 ? mGridNum : Math.max(1, mMenu.size());
        LinearLayout row = null;
        for (int i = 0; i < mMenu.size(); i++) {
            // A new group starts at each multiple of perRow, so row is never null when the first
            // entry is added.
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                // With orientation(VERTICAL) the groups are horizontal rows stacked downward.
                row.setOrientation(mOrientation == LinearLayout.VERTICAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                items.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Weight 1 with zero size splits a group's length evenly among its entries; a 2-entry
            // last row gives each entry half.
            row.addView(newItem(mMenu.getItem(i)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() triggers the cancel listener below, the same path
                // the back action takes.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
    }

    private View newItem(final MenuItem item) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp, so it looks smaller on denser screens.
        view.setPadding(0, 24, 0, 24);
        view.setText(item.getTitle());
        if (mLayout == 1) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before sharing so the share flow, or any error toast, is not covered by
                // the sheet.
                dismiss();
                // Set before the listener and presenter run, so onSuccess later uses the scene of
                // this tap.
                mScene = item.getItemId() == R.id.share_moments ? 1 : 0;
                // A listener that returns true has handled the entry itself, and the default share
                // is skipped.
                if (mMenuListener != null && mMenuListener.onMenuItemClick(item)) {
                    return;
                }
                if (mShareInfo != null) {
                    ShareHelper.getInstance(getContext()).shareToWX(mShareInfo, mScene);
                } else if (mPresenter != null) {
                    // Its result arrives asynchronously in onSuccess or showErrorMessage, after
                    // this dialog has already been dismissed.
                    mPresenter.postLiveShare(mId);
                }
            }
        });
        return view;
    }

    @Override
    public void onSuccess(ShareBean model) {
        // Shares the returned result with the scene stored at tap time.
        ShareHelper.getInstance(getContext()).shareToWX(model.getResult(), mScene);
    }

    @Override
    public void showErrorMessage(String msg) {
        // A short toast with the presenter's message is the only failure feedback.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public interface IOnClick {
        void onClick();
    }
}
