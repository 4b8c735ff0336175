/*
 * Binds a list row with an editable field prefilled from the current trainer's name in
 * UserInforUtils, and tracks edits to it. On each bind the holder's previous watcher is removed,
 * the name is set, the cursor goes to the end, and a new watcher is attached. That watcher sends
 * every change to the Component as the stored trainer name plus the field's current text.
 * afterTextChanged then copies the text into name, which getName returns.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.TrainerBean;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

public class ItemNameText extends AbsRecycleViewItem<ItemNameText.ViewHolder> {
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
    private String name;

    public ItemNameText(boolean isShowArror, @StringRes int titleRes, @DrawableRes int drawableRes) {
        this.isShowArror = isShowArror;
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    public ItemNameText() {
    }

    /**
     * Gets the stored trainer name as historyName and the field's text as currentName on every
     * text change, so a caller can compare them to see whether the name was edited.
     */
    public interface Component{
        void isChangeName(String historyName,String currentName);
    }
    @StringRes
    private int titleRes;
    @DrawableRes
    private int drawableRes;
    private View.OnClickListener mListener;
    private boolean isShowArror;
    private Component component;
    /**
     * Registers the Component that gets edit reports; no click listener is set by this method.
     */
    public void setOnclickListener(Component component) {
        this.component = component;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_name_text, null);
        return new ItemNameText.ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TrainerBean trainerBean = UserInforUtils.getTrainer();
        holder.tv_title.setText("姓名 ");
        // The watcher of an earlier bind goes first, so the prefill reports nothing and each edit
        // reports once.
        holder.tv_name.removeTextChangedListener(holder.watcher);
        holder.tv_name.setText(trainerBean.getName());
        // name takes the prefilled text at once, so getName returns the stored name until the user
        // types.
        name=holder.tv_name.getText().toString();
        Editable editable = holder.tv_name.getText();
        // Puts the cursor after the last character, so typing adds to the end of the prefilled
        // name.
        Selection.setSelection(editable, editable.length());
        holder.tv_name.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the text from the field rather than from charSequence; both hold the same
                // text at this point. The stored name is read again from the trainerBean captured
                // when the row was bound.
                component.isChangeName(trainerBean.getName(), holder.tv_name.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged runs after onTextChanged, so name is updated only after the
                // Component has been told of the change.
                setName(editable.toString());
            }
        });
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;//标题
        EditText tv_name;//姓名
        /**
         * The watcher added by the latest bind, kept so the next bind can remove it.
         */
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
