/*
 * Binds a list row with an editable title field prefilled from the current trainer's title in
 * UserInforUtils. Each bind reloads personTitle from the trainer, sets an optional row click
 * listener, swaps the holder's watcher, and fills the field. After that, every edit updates
 * personTitle and sends the stored title and the current text to the ComponentTitle. A rebind
 * resets both the field and personTitle to the stored title, so an edit not kept elsewhere is
 * dropped.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.TrainerBean;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

/**
 * 标题输入item
 */

public class ItemTitleText extends AbsRecycleViewItem<ItemTitleText.ViewHolder> {

    private String personTitle;

    public void setPersonTitle(String personTitle) {
        this.personTitle = personTitle;
    }

    public String getPersonTitle() {
        return personTitle;
    }

    public ItemTitleText(boolean isShowArror, @StringRes int titleRes, @DrawableRes int drawableRes) {
        this.isShowArror = isShowArror;
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    /**
     * Gets the stored title and the field's text after every edit, so the caller can tell whether
     * the title differs.
     */
    public interface ComponentTitle {
        void isChangetitle(String historyTitle, String currentTitle);
    }

    @StringRes
    private int titleRes;
    @DrawableRes
    private int drawableRes;
    private View.OnClickListener mListener;
    private boolean isShowArror;
    private ComponentTitle componentTitle;

    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    public void setOnComponentTitle(ComponentTitle componentTitle) {
        this.componentTitle = componentTitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_title_text, null);
        return new ItemTitleText.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TrainerBean trainerBean = UserInforUtils.getTrainer();
        // Resets personTitle to the stored title on every bind, matching the text put into the
        // field below.
        personTitle = trainerBean.getTitle();
        // A null listener is not applied to the row.
        if (null != mListener) {
            holder.itemView.setOnClickListener(mListener);
        }
        // The watcher of an earlier bind goes first, so the prefill reports nothing and each edit
        // reports once.
        holder.edit_title.removeTextChangedListener(holder.watcher);
        holder.edit_title.setText(trainerBean.getTitle());
        holder.edit_title.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field rather than editable; both give the same text here.
                personTitle = holder.edit_title.getText().toString();
                setPersonTitle(personTitle);
                // historyTitle is read from the trainer captured at this bind, not from
                // personTitle.
                componentTitle.isChangetitle(trainerBean.getTitle(), editable.toString());
            }
        });

    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        EditText edit_title;
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            edit_title = itemView.findViewById(R.id.edit_title);
        }
    }
}
