/*
 * Shows an address from the launch intent either in this activity's WebView or in an external
 * viewer. onCreate reads the mUrl and mCanGoBack extras, dispatch builds the final address, and
 * openUrl picks the display mode from the openInnerBrowser extra. Inside the WebView, http and
 * https links stay in place, other schemes go to any app that handles them, and file uploads go
 * through MyWebChromeClient.
 */
package com.cocos.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

public class WebWrapperActivity extends FragmentActivity {
    /**
     * Set only by openInnerBrowser; stays null in the external-viewer path.
     */
    private WebView mWebView = null;

    private void dispatch() {
        // Always passes the empty string, so openUrl builds the address from mUrl.
        openUrl("");
    }

    protected void exit() {
        finish();
    }

    private boolean isOpenInnerBrowser() {
        // Without the extra, the page goes to an external viewer.
        return getIntent().getBooleanExtra("openInnerBrowser", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the file chooser's result to the page's pending callback.
        MyWebChromeClient.getInstance().upload(requestCode, resultCode, data);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webwrapper);
        getIntent().getExtras().getString("title");

        // The intent must carry extras including mUrl, since getExtras and openUrl dereference
        // them.
        mUrl = getIntent().getExtras().getString("mUrl");
        mCanGoBack = getIntent().getExtras().getBoolean("mCanGoBack");
        dispatch();
    }

    public String mUrl;
    protected String mUrlParameter = "";
    /**
     * 打开外部通用浏览器
     *
     * @param url
     */
    private void openOuterBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        // Finishing after the hand-off keeps this empty wrapper off the back stack.
        finish();
    }

    public boolean mCanGoBack = false;

    private void openInnerBrowser(String url) {
        mWebView = findViewById(R.id.webView1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Every load goes to the network; cached copies are not used.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);

        // The new client registers itself as the static instance to which onActivityResult passes
        // upload results.
        mWebView.setWebChromeClient(new MyWebChromeClient(this));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps http and https navigation inside
                // this WebView.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    mWebView.loadUrl(url);
                    return true;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this scheme; the page stays as it is.
                    }
                    return true;
                }

            }
        });

    }

    /**
     * 打开浏览器
     *
     * @param url
     */
    private void openUrl(String url) {
        String urlStr = "";
        if (url.equals("")) {
            // Appends with & when mUrl already has a query: with cityId 5 in preferences, p gives
            // p?LogoutFromApp=1&cityId=5 and p?a=1 gives p?a=1&LogoutFromApp=1&cityId=5.
            String split = mUrl.contains("?") ? "&" : "?";
            // Read from this app's private SETTINGInfos preferences; 0 when unset.
            String cityIdStr = this.getSharedPreferences("SETTINGInfos", MODE_PRIVATE).getString("cityId", "0");
            urlStr = String.format("%s%sLogoutFromApp=1&cityId=%s", mUrl, split, cityIdStr);
        } else {
            String split = mUrl.contains("?") ? "&" : "?";

            if (mCanGoBack) {
                urlStr = "&canGoBack=true";
            }
        }

        if (isOpenInnerBrowser()) {
            openInnerBrowser(urlStr);
        } else {
            openOuterBrowser(urlStr);
        }
    }

    public class shareInterface {}
}
