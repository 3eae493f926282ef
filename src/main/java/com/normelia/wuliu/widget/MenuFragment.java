/*
 * Runs the side menu: inflating it registers this fragment as the click listener of every id in
 * MENU_ITEMS. onClick then sends each id to an activity through open, a manual update check, or a
 * logout confirmation dialog. The driver's name is read from the application's login info on each
 * resume.
 */
package com.normelia.wuliu.widget;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.UpdateManager;
import com.normelia.wuliu.ui.AboutAppActivity;
import com.normelia.wuliu.ui.MainOrderPaymentCodeActivity;
import com.normelia.wuliu.ui.MyUserInfoActivity;
import com.normelia.wuliu.ui.MyUsualRouteActivity;
import com.normelia.wuliu.ui.MyWalletActivity;
import com.normelia.wuliu.ui.SystemConfigActivity;

/**
 * Left sliding menu of the main screen: profile, wallet, routes, payment code, settings, update
 * check, about and log out.
 */
public class MenuFragment extends Fragment implements View.OnClickListener {

    AppContext appContext;

    private TextView userNameText;

    /**
     * Every id here must exist in fragment_menu. Otherwise findViewById returns null and the loop
     * in onCreateView throws NullPointerException. Only these ids get a listener, so they are the
     * only values onClick can receive.
     */
    private static final int[] MENU_ITEMS = {R.id.menu_user_info, R.id.menu_my_wallet,
            R.id.menu_usual_route, R.id.menu_payment_code, R.id.menu_system_config,
            R.id.menu_check_update, R.id.menu_about_app, R.id.menu_logout};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // Assumes the application object is an AppContext; any other Application subclass fails
        // this cast with ClassCastException.
        this.appContext = (AppContext) getActivity().getApplication();
        userNameText = (TextView) view.findViewById(R.id.txt_menu_user_name);
        for (int id : MENU_ITEMS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        // Reading the name on every resume, rather than once in onCreateView, picks up an edit
        // made in another screen as soon as the menu is shown again.
        super.onResume();
        // 司机姓名，可能在个人信息中修改过
        userNameText.setText(appContext.getLoginInfo().getDriverName());
    }

    /**
     * Extras are optional; with null, the activity is started with a bare intent. Every screen
     * opened from the menu uses the same right-to-left slide transition.
     */
    private void open(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_user_info:
                Bundle bundle = new Bundle();
                // The profile screen receives the current login info serialized under the key
                // "loginInfo".
                bundle.putSerializable("loginInfo", appContext.getLoginInfo());
                open(MyUserInfoActivity.class, bundle);
                break;
            case R.id.menu_my_wallet:
                open(MyWalletActivity.class, null);
                break;
            case R.id.menu_usual_route:
                open(MyUsualRouteActivity.class, null);
                break;
            case R.id.menu_payment_code:
                open(MainOrderPaymentCodeActivity.class, null);
                break;
            case R.id.menu_system_config:
                open(SystemConfigActivity.class, null);
                break;
            case R.id.menu_check_update:
                // 手动检查更新，已是最新版本时也提示
                UpdateManager.getInstance().checkUpdate(getActivity(), true);
                break;
            case R.id.menu_about_app:
                open(AboutAppActivity.class, null);
                break;
            // Logout is not done here; it only shows a confirmation dialog whose positive and
            // negative buttons get listener objects built with this fragment.
            case R.id.menu_logout:
                // 退出登录确认
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.str_logout_confirm)
                        .setPositiveButton(R.string.str_logout_yes, new UploadPositionListener(this))
                        .setNegativeButton(R.string.str_logout_no, new CancelClickListener(this))
                        .show();
                break;
        }
    }
}
