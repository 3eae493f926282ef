/*
 * Shows the user agreement from a bundled HTML asset in a WebView, with a back button and a
 * long-click listener on the page. The page loads in onResume, not onCreate, so it is loaded again
 * each time the screen comes to the front.
 */
package com.normelia.wuliu.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

public class UserAgreementActivity extends BaseActivity {
    private static final String TAG = UserAgreementActivity.class.getSimpleName();

    private ImageButton backButton;
    private WebView agreementWebView;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        agreementWebView = (WebView) findViewById(R.id.user_agreement_webView);
    }

    private void bindListeners() {
        backButton.setOnClickListener(ToastUtils.createFinishListener(this));

        agreementWebView.setOnLongClickListener(new UserAgreementLongClickListener(this));
    }

    private void loadAgreement() {
        // A plain WebViewClient keeps navigation from links inside this WebView instead of passing
        // it to another app.
        agreementWebView.setWebViewClient(new WebViewClient());
        agreementWebView.loadUrl("file:///android_asset/user_agreement.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        initViews();
        bindListeners();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On key-up, Back finishes the screen with a left-to-right slide and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            this.finish();

            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onResume() {
        // Reloads the asset on every resume, which also resets the scroll position.
        loadAgreement();
        super.onResume();
    }
}
