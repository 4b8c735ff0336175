/*
 * Binds each TagBean to an item_tag_list row by setting its name as the text of tag_btn.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.TagBean;

public class TagListAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public TagListAdapter() {
        super(R.layout.item_tag_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        helper.setText(R.id.tag_btn,item.getName());
    }
}
