/*
 * Shows a profit history as a multi-type list in which month header rows and record rows are mixed
 * in one data list. Each bean's getItemDataType value picks its row type. Headers show a month
 * derived from createdAt, or a fixed label for the current month. Records show a type icon, date,
 * weekday, signed amount and, when a payload exists, a state text. getHeaders collects the header
 * months already loaded, and a listener set through setIOnItemClickListener receives the ids of
 * clicked withdrawal records.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.ProfitHistoryBean;
import com.selmenix.wakkaaedu.utils.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyProfitAdapter extends BaseMultiItemQuickAdapter<ProfitHistoryBean, BaseViewHolder> {

    /**
     * These values must match what beans return from getItemDataType, since getDefItemViewType
     * passes that value straight through.
     */
    private final int TYPE_TITLE = 1;
    private final int TYPE_CONTENT = 2;
    /**
     * Raw map from a header's layout position to the bean last bound at that position.
     */
    private Map map = new HashMap();
    private IOnItemClickListener mListener;


    public MyProfitAdapter(List<ProfitHistoryBean> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_profit_head);
        addItemType(TYPE_CONTENT, R.layout.item_points_detail);
    }

    /**
     * Row type comes from the bean rather than from position, so header placement is decided by
     * whoever builds the data list.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getItemDataType();
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ProfitHistoryBean itemData) {
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                judgeHeadMonth(holder, itemData);
                // The bean bound at each header position is stored under that layout position,
                // replacing the one an earlier list (before a refresh) had there.
                map.put(holder.getLayoutPosition(),itemData);
                // The month view's tag holds the position the holder was last bound at; when it is
                // rebound at that same position, the label is set again from the bean just stored
                // in map.
                if (holder.getView(R.id.month_tv).getTag() != null) {
                    if (holder.getLayoutPosition() == (int) (holder.getView(R.id.month_tv).getTag())) {
                        ProfitHistoryBean temp= (ProfitHistoryBean) map.get(holder.getLayoutPosition());
                        judgeHeadMonth(holder,temp);
                    }
                }
                holder.getView(R.id.month_tv).setTag(holder.getLayoutPosition());
                break;
            case TYPE_CONTENT:
                // Made visible on every record bind so that a recycled row shows these views
                // whatever state it was left in.
                holder.getView(R.id.date_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.title_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                // Type 6 replaces the title and the status with fixed text; other types use the
                // bean's title.
                holder.setText(R.id.title_tv, itemData.getType() == 6 ? "退款" : itemData.getTitle());
                holder.setText(R.id.status_tv, itemData.getType() == 6 ? "已完成" : "待处理");
                // createdAt is an ISO-8601 UTC timestamp with milliseconds; it is reformatted to
                // month-day for display and to yyyyMMdd for the weekday lookup below.
                String date = DateUtil.getConvertDateString(itemData.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM-dd");
                holder.setText(R.id.date_tv, date);
                String weekDay = DateUtil.getWeek(DateUtil.getConvertDateString(itemData.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyyMMdd"));
                holder.setText(R.id.day_tv, weekDay);
                // status_tv is made invisible here, and nothing below shows it again; the payload
                // branch changes only its text.
                holder.setVisible(R.id.status_tv, false);
                if (itemData.getPayload() != null) {
                    holder.setText(R.id.status_tv, itemData.getPayload().getState() == 0 ? "已完成" : "待处理");
                }
                // Types 3, 4, 21 and 22 share icon_shouyi, and types 7 and 8 share icon_tixian;
                // type 5 and any unlisted type get icon_zhifu.
                switch (itemData.getType()) {
                    case 2:

                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_chongzhi);
                        break;
                    case 3:

                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_shouyi);
                        break;
                    case 4:

                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_shouyi);
                        break;
                    case 5:

                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_zhifu);
                        break;
                    case 6:

                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_tuikuan);
                        break;
                    case 7:

                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_tixian);
                        break;
                    case 8:

                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_tixian);
                        break;
                    case 21:

                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_shouyi);
                        break;
                    case 22:

                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_shouyi);
                        break;
                    default:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_zhifu);
                        break;
                }
                // The amount is held in hundredths, and dividing by 100f gives the display unit.
                // For example, -1250 becomes -12.5 and is shown as "- ¥ 12.5", with the sign
                // prefixed and the absolute value after it; 0 shows as "+ ¥ 0.0".
                Float moneyFloat = itemData.getAmount() / 100f;
                holder.setText(R.id.amount_tv, (itemData.getAmount() >= 0 ? "+" : "-") + " ¥ " + Math.abs(moneyFloat) + "");
                // A click on a withdrawal (types 7 and 8) passes the record id to the listener, so
                // the listener must be set before any row is clicked.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemData.getType() == 7 || itemData.getType() == 8) mListener.IOnItem(itemData.getId());
                    }
                });

                break;
        }

    }

    /**
     * Header beans carry createdAt already in the yyyy年MM月 form. An exact match with the current
     * month in that pattern picks the current-month label; otherwise the year is dropped and only
     * the MM月 part is shown.
     */
    private void judgeHeadMonth(BaseViewHolder holder, ProfitHistoryBean itemData) {
        if (itemData.getCreatedAt().equals(DateUtil.getCurrentTime("yyyy年MM月"))) {
            holder.setText(R.id.month_tv, "本月");
        } else {
            String showMonthConvert = DateUtil.getConvertDateString(itemData.getCreatedAt(), "yyyy年MM月", "MM月");
            holder.setText(R.id.month_tv, showMonthConvert);
        }
    }


    /**
     * 获取已加载的标题月份，以逗号分隔
     *
     * @return 标题月份字符串
     */
    public String getHeaders() {
        // Each new header month is prepended with a trailing comma, so months A then B give
        // "B,A,", and an empty list returns "". Repeats are skipped by a substring check on the
        // string built so far.
        String dateStr = "";
        for (int i = 0; i < getData().size(); i++) {
            String creatDate = getData().get(i).getCreatedAt();
            if (getData().get(i).getItemDataType() == TYPE_TITLE && !dateStr.contains(creatDate)) {
                dateStr = creatDate + "," + dateStr;
            }
        }
        return dateStr;
    }

    /**
     * 条目点击事件
     */
    public void setIOnItemClickListener(IOnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the id of a clicked record of type 7 or 8.
     */
    public interface IOnItemClickListener {
        void IOnItem(String id);
    }
}
