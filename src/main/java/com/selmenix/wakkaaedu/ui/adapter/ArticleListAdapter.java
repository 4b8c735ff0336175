/*
 * Binds article rows: cover, title, a plain-text summary, creation date and visit count. The
 * summary is the first component of type 1, with its HTML tags removed by FliterHtmlTag. Taps on
 * the row or on the summary text both send the layout position to
 * IOnMeQuesListener.IOnDetailListener, so the listener must be set before any tap.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.ArticleListBean;
import com.selmenix.wakkaaedu.bean.net.ComponentsBean;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.utils.FliterHtmlTag;

import java.util.List;

public class ArticleListAdapter extends BaseQuickAdapter<ArticleListBean, BaseViewHolder> {


    //========================领域对象========================

    private IOnMeQuesListener mListener;

    //========================构造函数========================
    public ArticleListAdapter() {
        super(R.layout.item_article_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleListBean itemData) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.IOnDetailListener(holder.getLayoutPosition());
            }
        });

        // The summary view gets its own listener as well, so a tap on it also opens the detail.
        holder.getView(R.id.tv_article_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.IOnDetailListener(holder.getLayoutPosition());
            }
        });

        //在组件内容中取文本类型的简介
        List<ComponentsBean> components = itemData.getComponents();
        // Stays null when the list is null, empty or has no type-1 entry, and the summary is then
        // blank; when there are several type-1 entries, only the first is used.
        ComponentsBean simpleInfo = null;
        if (components != null && components.size() > 0) {
            for (int i = 0; i < components.size(); i++) {
                if (components.get(i).getType() == 1) {
                    simpleInfo = components.get(i);
                    break;
                }
            }
        }

        // The cover is loaded only when the first cover URL is non-empty; otherwise a cover left
        // from an earlier article is cleared.
        if (itemData.getCovers() != null && !itemData.getCovers().isEmpty() && !TextUtils.isEmpty(itemData.getCovers().get(0)))
            Glide.with(mContext).load(itemData.getCovers().get(0)).into((ImageView) holder.getView(R.id.iv_article));
        else
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_article));

        holder.setText(R.id.tv_article_title, itemData.getTitle());

        holder.setText(R.id.tv_article_desc, simpleInfo == null ? "" : FliterHtmlTag.delHTMLTag(simpleInfo.getText()));
        // The timestamp is first cut down to a yyyy-MM-dd string and then passed to
        // DateUtil.formateGrenLocalData, with that same pattern as both input and output.
        String formatTime = DateUtil.formateGrenLocalData(DateUtil.getConvertDateString(itemData.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd"), "yyyy-MM-dd", "yyyy-MM-dd");
        holder.setText(R.id.tv_time, formatTime);
        // The count is turned into a string so that setText treats it as text rather than as a
        // resource id.
        holder.setText(R.id.article_visit_num, itemData.getVisitNum() + "");
    }


    public void setIOnMeQuesListener(IOnMeQuesListener listener) {
        this.mListener = listener;
    }

    public interface IOnMeQuesListener {
        void IOnDetailListener(int pos);

        void IOnQuesDeleteListener(int pos);
    }
}
