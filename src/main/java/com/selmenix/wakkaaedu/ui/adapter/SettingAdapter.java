/*
 * Builds the settings list as a fixed sequence of rows on AbsRecycleViewAdapter: spacers, a cache
 * row that shows the cache size and clears it when tapped, a version row that starts
 * AppUpdateCheckService, and a logout button. init creates the row objects from the Context's
 * resources and click handlers, and fillItemMap places them in order. fillItemMap therefore
 * depends on init having run first. The Context must be an Activity, because logout casts it in
 * order to finish it.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.migu.CleanMessageUtil;
import com.selmenix.wakkaaedu.observe.login_observe.LoginObserverService;
import com.selmenix.wakkaaedu.service.AppUpdateCheckService;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.CommonUtils;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.wakkaaedu.widget.rv_item.ItemButton;
import com.selmenix.wakkaaedu.widget.rv_item.ItemDivider;
import com.selmenix.wakkaaedu.widget.rv_item.ItemIconText;

public class SettingAdapter extends AbsRecycleViewAdapter {


    private Context context;
    /**
     * The same dividerItem instance fills three positions in fillItemMap.
     */
    private ItemDivider dividerItem;
    private ItemDivider lineItem;
    private ItemIconText currentVesionItem;
    private ItemIconText deleteCashItem;
    private ItemButton logoutItem;
    private IOnItemClickListener mListener;

    public SettingAdapter(Context context) {
        this.context = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // getDimension returns a float in pixels, and the int cast truncates it; for example, 1.5
        // becomes 1.
        int spacingLine = (int) context.getResources().getDimension(R.dimen.spacing_line);
        //小间距
        dividerItem = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_normal));
        lineItem = new ItemDivider(spacingLine);
        /**
         * “清除本地缓存”item
         */
        deleteCashItem = new ItemIconText(false, R.string.delete_cash, 0) {
            @Override
            public boolean showRedPoint() {
                return false;
            }

            // The size is computed again on every getText call. If reading it throws, the row
            // shows an empty string.
            @Override
            public String getText() {
                String cacheSize = "";
                try {
                    cacheSize = CleanMessageUtil.getTotalCacheSize(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return cacheSize;
            }
        };

        deleteCashItem.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, the size is read again and stored with setCacheText, so the row
                // shows the new value.
                CleanMessageUtil.clearAllCache(context);
                try {
                    deleteCashItem.setCacheText(CleanMessageUtil.getTotalCacheSize(context)+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Index 1 is where deleteCashItem sits because of fillItemMap's order (divider at
                // 0). Changing that order means changing this index too.
                notifyItemChanged(1);
                CommonToast.showToast("清除缓存");

            }
        });
        /**
         * “当前版本号”item
         */
        currentVesionItem = new ItemIconText(false, R.string.update_version, 0) {
            @Override
            public boolean showRedPoint() {
                return false;
            }

            @Override
            public String getText() {
                return CommonUtils.getAppVersionName(context);
            }
        };
        currentVesionItem.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,AppUpdateCheckService.class);
                // The service is started with this boolean extra set to false; whatever happens
                // after that is decided inside AppUpdateCheckService.
                intent.putExtra("com.selmenix.app.EXTRA_BOOLEAN",false);
                context.startService(intent);

            }
        });

        logoutItem = new ItemButton(context.getString(R.string.log_out));
        logoutItem.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored user data; the login observer (MainActivity) then opens the login
                // screen and closes, and this screen closes too, so Back cannot return to them.
                UserInforUtils.clearData();
                LoginObserverService.getInstance().notifyDataChanged(2500);
                ((Activity) context).finish();
            }
        });
    }


    @Override
    protected void fillItemMap() {
        // This order fixes the positions: 0 divider, 1 cache, 2 divider, 3 version, 4 divider, 5
        // logout.
        putItem(dividerItem);
        putItem(deleteCashItem);
        putItem(dividerItem);
        putItem(currentVesionItem);
        putItem(dividerItem);
        putItem(logoutItem);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    public void setIOnItemClickListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface IOnItemClickListener {
        void onDeleteCash();

        void onLogout();
    }
}
