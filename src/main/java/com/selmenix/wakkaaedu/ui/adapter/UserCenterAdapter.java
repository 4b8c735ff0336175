/*
 * Builds the fixed rows of the user center screen: a user header, dividers, and three icon rows
 * for income, common questions and settings. init creates the row objects and their click actions,
 * and fillItemMap lays them out in order. The income and settings rows start their activities
 * straight from the stored context. The questions row opens the in-app web view with a URL and a
 * title.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.MyProfitActivity;
import com.selmenix.wakkaaedu.ui.SettingActivity;
import com.selmenix.wakkaaedu.ui.WebViewActivity;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.wakkaaedu.widget.rv_item.ItemDivider;
import com.selmenix.wakkaaedu.widget.rv_item.ItemIconText;
import com.selmenix.wakkaaedu.widget.rv_item.ItemUserHeader;

public class UserCenterAdapter extends AbsRecycleViewAdapter{
	private Context context;
	private ItemIconText myIncomeItem, commonQusItem, setting;
	private ItemDivider dividerItem, lineItem;
	private ItemUserHeader itemHeader;
	IOnItemClickListener mListener;
	private mContactListener mContactListener;

	public UserCenterAdapter(Context context)
	{
		super();
		// The context is kept for reading dimensions and for starting activities from row taps.
		this.context = context;
		setData(null);
	}

	@Override
	protected void init()
	{
		super.init();
		// There are two divider heights: spacing_small, reused between groups, and spacing_line,
		// placed once under the header.
		int lineHeight = (int) context.getResources().getDimension(R.dimen.spacing_line);
		dividerItem = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_small));
		lineItem = new ItemDivider(lineHeight);
		itemHeader = new ItemUserHeader(context);
        // All three icon rows override showRedPoint to return false and getText to return null.
        myIncomeItem = new ItemIconText(true, R.string.my_income, R.mipmap.income_icon)
		{
			@Override
			public boolean showRedPoint()
			{
				return false;
			}

			@Override
			public String getText()
			{
				return null;
			}
		};
		myIncomeItem.setOnclickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				context.startActivity(new Intent(context, MyProfitActivity.class));
			}
		});
        commonQusItem = new ItemIconText(true, R.string.common_question, R.mipmap.icon_common_ques)
		{
			@Override
			public boolean showRedPoint()
			{
				return false;
			}

			@Override
			public String getText()
			{
				return null;
			}
		};
		commonQusItem.setOnclickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startWVQuestion();
			}
		});
        setting = new ItemIconText(true, R.string.setting, R.mipmap.user_setting_icon)
		{
			@Override
			public boolean showRedPoint()
			{
				return false;
			}

			@Override
			public String getText()
			{
				return null;
			}
		};
		setting.setOnclickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				context.startActivity(new Intent(context, SettingActivity.class));
			}
		});
	}
	/**
	 * Puts the page URL and a title into a Bundle as extras and starts WebViewActivity with them
	 * from the stored context.
	 */
	private void startWVQuestion()
	{
		Bundle bundle = new Bundle();
		bundle.putString("com.selmenix.app.EXTRA_LOAD_URL", "https://www.learning-portal.example");
		bundle.putString("com.selmenix.app.EXTRA_LOAD_TITLE", "常见问题");
		Intent it = new Intent(context, WebViewActivity.class);
		it.putExtras(bundle);
		context.startActivity(it);
	}

	/**
	 * The order of putItem calls is the order of the rows. dividerItem is one instance placed
	 * three times.
	 */
	@Override
	protected void fillItemMap()
	{
		putItem(itemHeader);
		putItem(dividerItem);
		putItem(lineItem);
		putItem(myIncomeItem);
		putItem(dividerItem);
		putItem(commonQusItem);
		putItem(dividerItem);
		putItem(setting);
	}

	@Override
	protected void preOnBindViewHolder(int position)
	{

	}


	/**
	 * This only stores the listener; the rows built in init start activities themselves rather
	 * than calling it.
	 */
	public void setIOnItemClickListener(IOnItemClickListener listener){
		mListener =  listener;
	}

	public interface IOnItemClickListener{
		void onCamareClickListener(TextView mediaController, RelativeLayout parent);
		void onUploadClcikListener();
		void onChange();
		void onScanListener();
		void onLocationCheck();
	}

	public void setShowdialogListener(mContactListener listener){
		mContactListener = listener;
	}

	public interface mContactListener{
		void onShowdialog();
	}

}
