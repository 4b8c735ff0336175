/*
 * Hosts the app's main screen: a pager of three fragments that changes only through the bottom tab
 * bar, and a center icon that opens a popup for starting an audio or video live session. initView
 * builds the tab entries by index from a string array and the two icon arrays. MainPagerAdapter
 * asks getFragmentByIndex for each page, which creates each fragment once and then reuses it. Tab
 * taps go through setTabSelect, which keeps posionTag as the page on screen. The activity listens
 * to the login observer service between onCreate and onDestroy, and any notification sends the
 * user back to login.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.entity.TabEntity;
import com.selmenix.wakkaaedu.observe.base_observe.IObserver;
import com.selmenix.wakkaaedu.observe.login_observe.LoginObserverService;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;
import com.selmenix.wakkaaedu.ui.creat_live.CreatLiveActivity;
import com.selmenix.wakkaaedu.ui.fragment.CenterFrag;
import com.selmenix.wakkaaedu.ui.fragment.HomeFrag;
import com.selmenix.wakkaaedu.ui.fragment.ManagerCenterFrag;
import com.selmenix.wakkaaedu.ui.msg.ImConnect;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 主界面
 *  现有三个Fragment.如果以后逻辑不在如此 只需
 *   1 修改 mTitles,mIconUnselectIds,mIconSelectIds 的值
 *   2 getFragmentByIndex 中增添或减少Fragment的生成逻辑
 *   3 获取到的对应的Fragment自己实现逻辑
 */

public class MainActivity extends BaseActivity implements IObserver<Object> {

    private Context mContext = this;
    @Bind(R.id.viewPager)
    CustomViewPager viewPager;//主界面的Fragment
    @Bind(R.id.tabLayout)
    CommonTabLayout tabLayout;//底部Tab栏
    @Bind(R.id.center_lv)
    ImageView centerIV;//底部长中间的图标
    private PopupWindow popupWindow;
    private static final int HOME_INDEX = 0;
    private static final int CENTER_INDEX = 1;
    private static final int MANAGER_INDEX = 2;
    /**
     * Index of the page last switched to through the tabs. As an int field it starts at HOME_INDEX
     * (0), and it is used to put the tab bar back when the center tab is tapped.
     */
    private int posionTag;

    private ArrayList<Fragment> mFragments = new ArrayList<>();//Fragment的集合
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();//底部Tab栏入口栏目
    private String[] mTitles;//Tab栏的标题
    private HomeFrag homeFrag; //课程
    private CenterFrag centerFrag;//问答
    private ManagerCenterFrag managerFrag;//管家中心
    private LinearLayout audioLl;
    private LinearLayout vedioLl;

    /**
     * This array is read by the same index as mTitles and mIconSelectIds, so the tab_home array
     * must have no more than three entries, or the loop in initView reads past the end.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.tab_home_page_un_select, R.mipmap.tab_learn_ask_un_select,
            R.mipmap.tab_manager_center_un_select};
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_page_select, R.mipmap.tab_learn_ask_select,
            R.mipmap.tab_manager_center_select};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This registration is paired with unRegisterObserver in onDestroy, so onChange is called
        // only while the activity exists.
        LoginObserverService.getInstance().registerObserver(this);
//        开启聊天
        new Thread(){
            @Override
            public void run() {
                // Runs on a plain background thread so the chat connection setup does not block
                // onCreate. getInstance is called before the static imConnect, which gets this
                // activity as context.
                ImConnect.getInstance();
                ImConnect.imConnect(MainActivity.this);
            }
        }.start();

    }

    @Override
    protected void setupViews() {
        setNoTitle();
        initView() ;
    }

    private void initView() {
        // mTitles has to be set before the adapter below is created, because getCount and
        // getPageTitle read it.
        mTitles = getResources().getStringArray(R.array.tab_home);
        //绑定tabLayout上面的数据
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        //绑定viewPager上面的fragment
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // With swiping off, pages change only through setCurrentItem, called from setTabSelect and
        // once at the end of this method.
        viewPager.setPagingEnabled(false);
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                setTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        centerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishPop();
            }
        });
        // Passing false shows the home page at once, without the smooth-scroll animation.
        viewPager.setCurrentItem(HOME_INDEX,false);
    }

    private void showPublishPop() {
        // The popup and its views are built on the first tap only and reused afterwards. initPop
        // must run before the shake calls below, because it is what sets audioLl and vedioLl.
        if (popupWindow==null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_publish, null);
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPop(view);
            popupWindow.setAnimationStyle(R.style.pw_animation);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // With a background drawable set and outside touches allowed, a tap outside the popup
            // dismisses it, and that runs the dismiss listener below.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);
                }
            });
        }
        // Each opening replays the entrance: both entries grow from 40% to full size over 1300 ms.
        // With shakeDegrees 0 the rotation turns from -0 to 0 degrees, so nothing visibly shakes.
        startShakeByViewAnim(audioLl,0.4f,1.0f,0f,1300L);
        startShakeByViewAnim(vedioLl,0.4f,1.0f,0f,1300L);
        // The window is dimmed to half opacity while the popup is up. The dismiss listener sets it
        // back to 1.0, so the cancel icon, either entry and an outside tap all restore it.
        setBackgroundAlpha(0.5f);
        // viewPager only supplies the window; the popup is placed at the bottom of that window
        // with no offset.
        popupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
    }

    private void initPop(View view) {
       audioLl = (LinearLayout) view.findViewById(R.id.audio_ll);
        vedioLl = (LinearLayout) view.findViewById(R.id.vedio_ll);
        view.findViewById(R.id.cancle_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        audioLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The audio entry passes createType AUDIO and the video entry passes VEDIO.
                // CreatLiveActivity reads the value under the "createType" key.
                jumpCreat(CreatLiveActivity.AUDIO);
                popupWindow.dismiss();
            }
        });
        vedioLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpCreat(CreatLiveActivity.VEDIO);
                popupWindow.dismiss();

            }
        });
    }

    private void jumpCreat(int createType) {
        Intent it = new Intent(MainActivity.this, CreatLiveActivity.class);
        it.putExtra("createType", createType);
        startActivity(it);
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the alpha in this activity's own window attributes. The change takes effect only
        // once the attributes are set back on the window.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }
    /**
     * Builds a scale animation from scaleSmall to scaleLarge on both axes, pivoting at the view's
     * top-left corner because no pivot is given. It also builds a rotation about the view's center
     * between -shakeDegrees and shakeDegrees. The rotation lasts a tenth of duration and repeats
     * 10 more times in reverse: 1300 ms gives 130 ms swings, 11 runs totalling 1430 ms. A null
     * view is skipped.
     */
    private void startShakeByViewAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        if (view != null) {
            //第一个放大动画
            Animation scaleAnim = new ScaleAnimation(scaleSmall, scaleLarge, scaleSmall, scaleLarge);
            //第二个按原始大小旋转动画
            Animation rotateAnim = new RotateAnimation(-shakeDegrees, shakeDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            //设置第一个动画的持续时长
            scaleAnim.setDuration(duration);
            //设置第二个动画的持有时长
            rotateAnim.setDuration(duration / 10);
            //设置第二个动画模式
            rotateAnim.setRepeatMode(Animation.REVERSE);
            //设置第二个动画的重复次数
            rotateAnim.setRepeatCount(10);
            //将两个动画添加到一个动画里
            AnimationSet smallAnimationSet = new AnimationSet(false);
            // The set was made with false, so each child keeps its own interpolator. Both children
            // start together.
            smallAnimationSet.addAnimation(scaleAnim);
            smallAnimationSet.addAnimation(rotateAnim);
            view.startAnimation(smallAnimationSet);
        }
    }

    /**
     * 切换到对应Tab的页面,中间的Tab不切换
     *
     * @param position 下标
     */
    private void setTabSelect(int position) {
        // The center tab leaves the pager where it is, and posionTag keeps the last page actually
        // shown. An unknown position is handled like the manager page. The tab bar goes back to
        // the shown page's tab.
        switch (position) {
            case HOME_INDEX://资源
                posionTag        = position;
                viewPager.setCurrentItem(position, true);
                break;
            case CENTER_INDEX://空
                // Example: on the manager page posionTag is 2. Tapping the center tab moves the
                // highlight back to tab 2, and the pager stays on page 2.
                tabLayout.setCurrentTab(posionTag);
                break;
            case MANAGER_INDEX://内容
            default:
                posionTag = position;
                viewPager.setCurrentItem(position, true);
                break;
        }
    }

    /**
     * 切换Fragment时 进行Fragment的创建
     *
     * @param index 下标
     */
    private BaseFragment getFragmentByIndex(int index) {
        BaseFragment fragment;
        // Each fragment is created on its first request and kept in its field, so later calls for
        // the same index return the same instance. Any index outside 0 to 2 falls back to the home
        // fragment.
        switch (index) {
            case HOME_INDEX:
                if (null == homeFrag) {
                    homeFrag        = new HomeFrag();
                }
                fragment = homeFrag;
                break;
            case CENTER_INDEX:
                if (null == centerFrag) {
                    centerFrag = new CenterFrag();
                }
                fragment = centerFrag;
                break;
            case MANAGER_INDEX:
                if (null == managerFrag) {
                    managerFrag = new ManagerCenterFrag();
                }
                fragment = managerFrag;
                break;
            default:
                if (null == homeFrag) {
                    homeFrag = new HomeFrag();
                }
                fragment = homeFrag;
                break;
        }
        return fragment;
    }


    /**
     * Pages follow the order of mTitles. FragmentPagerAdapter calls getItem only when the fragment
     * manager has no fragment for that position yet.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentByIndex(position);
        }
    }

    /**
     * Every notification logs out, whatever actionCode or requestCode is passed: user data is
     * cleared, the login screen opens, and this activity finishes (later ones find it finishing).
     */
    @Override
    public void onChange(Object o, int actionCode, int requestCode) {
        if (isFinishing()) return;
        UserInforUtils.clearData();
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the service from calling onChange on a destroyed activity.
        LoginObserverService.getInstance().unRegisterObserver(this);
    }
}
