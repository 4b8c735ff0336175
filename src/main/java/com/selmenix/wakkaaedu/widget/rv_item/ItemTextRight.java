/*
 * Abstract list row showing a title, an editable text field, and an optional right arrow.
 * Subclasses supply the title and whether the arrow shows. The row keeps the field's text in
 * editContent: each bind puts it back into the field, and each edit overwrites it. This way
 * getEditContent returns the latest typed text even after the row's view has been recycled. An
 * optional fixed row height is applied when the view is created.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemTextRight extends AbsRecycleViewItem<ItemTextRight.ViewHolder> {
    private Context mContext;
    /**
     * -1 means no fixed height, so the inflated view keeps its own layout params.
     */
    private int height = -1;
    private String editContent;
    private InputFilter[] filters;

    public InputFilter[] getFilters() {
        return filters;
    }

    public void setFilters(InputFilter[] filters) {
        this.filters = filters;
    }

    public String getEditContent() {
        return editContent;
    }

    /**
     * Returns the same value as the subclass's getTitle.
     */
    public String getTitleName(){
        return getTitle();
    }
    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }

    public ItemTextRight(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_text_right, null);
        if (-1 != height) {
            // Gives the view full width and the fixed height; this runs once per created view, not
            // on every bind.
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // INVISIBLE rather than GONE, so the arrow's space stays in the layout.
        holder.ivArror.setVisibility(showRightArrow() ? View.VISIBLE : View.INVISIBLE);
        holder.titleTv.setText(getTitle());
        // The watcher of an earlier bind goes first, so it writes no other row's editContent, and
        // the field shows this row's own text.
        holder.editContent.removeTextChangedListener(holder.watcher);
        holder.editContent.setText(editContent);
        holder.editContent.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the item's field is updated; no callback is made.
                editContent = editable.toString();
            }
        });
    }

    public void setOnMixedOnlisten(MixedOnListen mListen) {

    }

    public abstract boolean showRightArrow();

    public abstract String getTitle();



    public interface MixedOnListen {
        void itemViewListen();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        EditText editContent;//编辑框
        ImageView ivArror;//箭头
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
            editContent = itemView.findViewById(R.id.content_edit);
            ivArror = itemView.findViewById(R.id.iv_arror);
        }
    }
}
