/*
 * Abstract list row with a title, a description, a rule link, a toggle, and a three-column grid of
 * proof pictures that shows only while the toggle is on. Its state lives on the item. The caller
 * sets isOpenToggle, content and listDatas, each bind applies them, and toggling writes back into
 * isOpenToggle. Each bind builds a fresh UploadProfAdapter over listDatas. Picture choose, view
 * and remove events, plus toggle and rule clicks, all go to the IOnItemClick given at
 * construction. Subclasses supply the title and rule text.
 */
package com.selmenix.wakkaaedu.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.UploadProfPicBean;
import com.selmenix.wakkaaedu.ui.adapter.UploadProfAdapter;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemTicketProf extends AbsRecycleViewItem<ItemTicketProf.ViewHolder> {
    private List<UploadProfPicBean> listDatas;
    private IOnItemClick mListener;
    private Context mContext;
    private UploadProfAdapter uploadProfAdapter;
    /**
     * Holds the toggle state. onToggle updates it, so a rebind restores the user's last choice.
     */
    private boolean isOpenToggle;

    public boolean isOpenToggle() {
        return isOpenToggle;
    }

    public void setOpenToggle(boolean openToggle) {
        isOpenToggle = openToggle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;

    public ItemTicketProf(IOnItemClick mListener, Context mContext) {
        this.mListener = mListener;
        this.mContext = mContext;
    }

    public List<UploadProfPicBean> getListDatas() {
        return listDatas;
    }

    public void setListDatas(List<UploadProfPicBean> listDatas) {
        this.listDatas = listDatas;
    }

    public IOnItemClick getmListener() {
        return mListener;
    }

    public void setmListener(IOnItemClick mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with the context given at construction, not the parent's.
        View v = View.inflate(mContext, R.layout.item_ticket_prof, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.titleTv.setText(getTitle());
        holder.desTv.setText(getContent());
        holder.ruleTv.setText(getRule());
        // The stored flag, not the toggle's own state, decides which state a bind shows.
        if(isOpenToggle){
            holder.toggleButton.setToggleOn(true);
        }else{
            holder.toggleButton.setToggleOff(true);
        }

        holder.ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onSeeRule();
            }
        });
        holder.toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) {
                // Writes the new state back first, so getters and later binds see it. Then the
                // grid and its heading are shown or hidden, and only after that is mListener told.
                isOpenToggle=b;
                holder.rv.setVisibility(b ? View.VISIBLE : View.GONE);
                holder.profTitleTv.setVisibility(b ? View.VISIBLE : View.GONE);
                mListener.onToggleClick(b);
            }
        });
        // The grid and heading visibility follow the stored flag on every bind, matching what
        // onToggle sets.
        holder.rv.setVisibility(isOpenToggle ? View.VISIBLE : View.GONE);
        holder.profTitleTv.setVisibility(isOpenToggle ? View.VISIBLE : View.GONE);

        // The field is replaced on every bind. onRemove below reads the field, so it always acts
        // on the adapter made by the latest bind.
        uploadProfAdapter = new UploadProfAdapter(new ArrayList<UploadProfPicBean>());
        // Three columns; the wrapping manager is also given the grid view itself.
        GridLayoutManager lm = new GridLayoutWrapHeightManager(mContext, 3, holder.rv);
        holder.rv.setLayoutManager(lm);
        holder.rv.setAdapter(uploadProfAdapter);
        // The empty list passed to the constructor is swapped here for listDatas.
        uploadProfAdapter.setNewData(listDatas);
        uploadProfAdapter.setOnClickLisener(new UploadProfAdapter.IOnItemClickLisener() {
            @Override
            public void onChoose(int position) {
                mListener.onSelectPic(position);
            }

            @Override
            public void onSeePic(int position) {
                mListener.onSeePic(position);
            }

            @Override
            public void onRemove(int position) {
                uploadProfAdapter.remove(position);
                // Runs when a removal leaves exactly two entries and the last one's type is
                // non-zero; it then appends a default UploadProfPicBean and redraws the grid. For
                // example, three entries with non-zero types lose one and become two, so a third
                // default entry is added. If instead the remaining last entry has type 0, nothing
                // is added.
                if (uploadProfAdapter.getData().size() == 2 && uploadProfAdapter.getData().get(uploadProfAdapter.getData().size() - 1).getType() != 0) {
                    uploadProfAdapter.getData().add(new UploadProfPicBean());
                    uploadProfAdapter.notifyDataSetChanged();
                }
                // mListener hears the removed position only after the grid's own list has changed.
                mListener.onRemovePic(position);
            }
        });
    }

    public abstract String getTitle();

    public abstract String getRule();

    /**
     * Caller hooks for the row; each position is an index into the picture grid.
     */
    public interface IOnItemClick {
        void onToggleClick(boolean isOpen);

        void onSelectPic(int position);

        void onRemovePic(int position);

        void onSeeRule();

        void onSeePic(int position);

    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView ruleTv;
        TextView desTv;
        ToggleButton toggleButton;
        LinearLayout uploadLl;
        private RecyclerView rv;
        private TextView profTitleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
            ruleTv = itemView.findViewById(R.id.rule_tv);
            desTv = itemView.findViewById(R.id.des_tv);
            toggleButton = itemView.findViewById(R.id.toggle_button_btn);
            uploadLl = itemView.findViewById(R.id.upload_ll);
            rv = itemView.findViewById(R.id.rv);
            profTitleTv = itemView.findViewById(R.id.prof_title_tv);
        }
    }
}
