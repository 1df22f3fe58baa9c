/*
 * Main screen with a bottom bar of four tabs and a centre button that opens a MoreWindow. Tab
 * fragments are created on first use through WSSBMainAction and kept in the fragments array, so
 * switching tabs shows the cached fragment and hides the others instead of rebuilding them.
 * changeItem is the single path for switching. The fourth tab first checks a login flag and opens
 * a web login page instead when that flag is not set. Back must be pressed twice within two
 * seconds to finish the screen.
 */
package com.quaralia.wssb.actys;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.frame.core.j.h;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.wssb.action.WSSBMainAction;
import com.quaralia.wssb.views.MoreWindow;

/**
 * 主界面
 */
public class WSSBMainActivity extends MOABaseActivity {
    /**
     * Set in onCreate to the newest instance and never cleared in this class, so code reaching it
     * gets the last created screen, even after that screen has finished.
     */
    public static WSSBMainActivity mainActivity;
    @InjectView(R.id.main_bottom_ivIcon1)
    ImageView mainBottomIvIcon1;
    @InjectView(R.id.main_bottom_tvTitle1)
    TextView mainBottomTvTitle1;
    @InjectView(R.id.main_bottom_ivIcon2)
    ImageView mainBottomIvIcon2;
    @InjectView(R.id.main_bottom_tvTitle2)
    TextView mainBottomTvTitle2;
    @InjectView(R.id.main_bottom_ivIcon3)
    ImageView mainBottomIvIcon3;
    @InjectView(R.id.main_bottom_ivIcon4)
    ImageView mainBottomIvIcon4;
    @InjectView(R.id.main_bottom_tvTitle4)
    TextView mainBottomTvTitle4;
    @InjectView(R.id.main_bottom_ivIcon5)
    ImageView mainBottomIvIcon5;
    @InjectView(R.id.main_bottom_tvTitle5)
    TextView mainBottomTvTitle5;
    @InjectView(R.id.main_bottom_ll)
    LinearLayout mainBottomLl;
    /**
     * Time of the last back press that showed the prompt; starting at 0 means the first press
     * always shows it, because the current time is far above 2000.
     */
    private long exitTime = 0;

    private WSSBMainAction mainAction;
    private MoreWindow mMoreWindow;

    /**
     * One slot per tab position 0 to 3; a null slot means that tab's fragment has not been created
     * yet.
     */
    private MOABaseFragment[] fragments = new MOABaseFragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_wssbmain);

        mainActivity = this;
        getNbBar().hide();
        initLocalData();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Example: a first press at 10,000 ms gives 10,000 - 0 > 2000, so the prompt goes to
            // h.a and 10,000 is stored; a second press at 11,500 gives 1,500, which finishes the
            // screen. Both paths return true, so the base class never handles back.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                h.a(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void initLocalData() {
        mainAction = new WSSBMainAction(this);
    }

    /**
     * Highlights tab 0 and adds its fragment directly, without going through changeItem, so the
     * login check and the hiding loop do not apply at start.
     */
    private void initView() {
        mainAction.setSelectedItemBg(0, mainBottomIvIcon1, mainBottomTvTitle1);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragments[0] = mainAction.getEJSFragment(0);
        fragmentTransaction.add(R.id.main_frgContent, fragments[0]);
        fragmentTransaction.commit();
    }


    /**
     * selectedPosition must be 0 to 3, since a larger value indexes past the array. Positions map
     * to bar items 1, 2, 4 and 5, leaving item 3 to the centre button.
     */
    public void changeItem(int selectedPosition) {
        //判断登陆情况
        if (selectedPosition == 3 && !a.b("WSSB_IsLogin").equals("1")) {
            // Position 3 only counts as logged in when the value read for WSSB_IsLogin equals "1".
            // Otherwise the login page under the stored H5 address opens in a web view, and the
            // current tab, its highlight and the fragments stay unchanged.
            Intent intent = new Intent(this, WSSBWebViewActivity.class);
            intent.putExtra("PAGE_TITLE", "登录");
            intent.putExtra("PAGE_URL", a.b("WSSB_H5Address") + "login/ZWFW_login.html");
            startActivity(intent);
        } else {
            // All four items are first reset to their normal icon and grey text, so only the item
            // highlighted in the switch below stands out.
            mainBottomIvIcon1.setImageResource(R.drawable.img_home_tab_normal);
            mainBottomTvTitle1.setTextColor(getResources().getColor(R.color.grey));
            mainBottomIvIcon2.setImageResource(R.drawable.img_want_do_tab_normal);
            mainBottomTvTitle2.setTextColor(getResources().getColor(R.color.grey));
            mainBottomIvIcon4.setImageResource(R.drawable.img_question_tab_normal);
            mainBottomTvTitle4.setTextColor(getResources().getColor(R.color.grey));
            mainBottomIvIcon5.setImageResource(R.drawable.img_mine_tab_normal);
            mainBottomTvTitle5.setTextColor(getResources().getColor(R.color.grey));

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // A fragment is added to the container only once; later selections reuse it, so its
            // state survives tab switches.
            if (fragments[selectedPosition] == null) {
                fragments[selectedPosition] = mainAction.getEJSFragment(selectedPosition);
                fragmentTransaction.add(R.id.main_frgContent, fragments[selectedPosition]);
            }
            fragmentTransaction.show(fragments[selectedPosition]);
            // Every created fragment except the selected one is hidden in the same transaction as
            // the show, so a single commit swaps the visible tab.
            for (MOABaseFragment fragment : fragments) {
                if (fragment != null)
                    if (fragment != fragments[selectedPosition]) {
                        fragmentTransaction.hide(fragment);
                    }
            }
            fragmentTransaction.commit();

            switch (selectedPosition) {
                case 0:
                    mainAction.setSelectedItemBg(selectedPosition, mainBottomIvIcon1, mainBottomTvTitle1);
                    break;
                case 1:
                    mainAction.setSelectedItemBg(selectedPosition, mainBottomIvIcon2, mainBottomTvTitle2);
                    break;
                case 2:
                    mainAction.setSelectedItemBg(selectedPosition, mainBottomIvIcon4, mainBottomTvTitle4);
                    break;
                case 3:
                    mainAction.setSelectedItemBg(selectedPosition, mainBottomIvIcon5, mainBottomTvTitle5);
                    break;

            }
        }
    }

    @OnClick({R.id.main_bottom_rl1, R.id.main_bottom_rl2, R.id.main_bottom_rl4, R.id.main_bottom_rl5, R.id.main_bottom_ivIcon3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_bottom_rl1:
                changeItem(0);
                break;
            case R.id.main_bottom_rl2:
                changeItem(1);
                break;
            case R.id.main_bottom_ivIcon3:
                // The window is built and initialised on the first tap and reused on later taps.
                if (mMoreWindow == null) {
                    mMoreWindow = new MoreWindow(this);
                    mMoreWindow.init();
                }

                mMoreWindow.showMoreWindow(view, 5);
                break;
            case R.id.main_bottom_rl4:
                changeItem(2);
                break;
            case R.id.main_bottom_rl5:
                changeItem(3);
                break;
        }
    }
}
