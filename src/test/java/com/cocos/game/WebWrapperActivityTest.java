/*
 * Robolectric tests for the page activity, opened with the extras the splash gives. The address
 * gets LogoutFromApp=1 and the cityId from the "SETTINGInfos" preferences appended. In inner mode
 * it loads in the WebView, and in outer mode it goes to the system viewer and the activity
 * finishes. The tests also cover link routing, the Back button and the page's file picker.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebWrapperActivityTest {
    private static final String PAGE = "https://www.example.com/page.html";

    /** Started with the extras that GameSplashActivity gives. */
    private static WebWrapperActivity open(String url, boolean inner) {
        // openInnerBrowser picks between loading in the activity's WebView and handing the address
        // to the system.
        Intent intent = new Intent().putExtra("mUrl", url).putExtra("openInnerBrowser", inner).putExtra("title", "Page");
        return Robolectric.buildActivity(WebWrapperActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView1);
    }

    /**
     * Checks that the next started intent is a plain ACTION_VIEW of the given address.
     */
    private static void assertViewed(Activity activity, String url) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void innerBrowserLoadsTheAddressWithLogoutAndCityId() {
        // With no cityId stored, the test expects 0, and the address without a query gets "?".
        assertEquals(PAGE + "?LogoutFromApp=1&cityId=0", shadowOf(webView(open(PAGE, true))).getLastLoadedUrl());
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGInfos", Activity.MODE_PRIVATE)
                .edit().putString("cityId", "42").commit();
        // With an existing query "?a=1", the parameters join with "&", giving
        // "?a=1&LogoutFromApp=1&cityId=42".
        assertEquals(PAGE + "?a=1&LogoutFromApp=1&cityId=42", shadowOf(webView(open(PAGE + "?a=1", true))).getLastLoadedUrl());
    }

    @Test
    public void webLinksStayInTheWebViewAndOtherSchemesGoToTheSystem() {
        WebWrapperActivity activity = open(PAGE, true);
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An http link is loaded in the same WebView; the client returns true and starts no
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://www.example.com/next"));
        assertEquals("http://www.example.com/next", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A non-web scheme such as tel: is passed to the system as ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        assertViewed(activity, "tel:10086");
        // From here, starting an activity that nothing resolves throws. The next case expects the
        // client still to return true and to record no started intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "nohandler:open"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void outerBrowserViewsTheAddressAndFinishes() {
        WebWrapperActivity activity = open(PAGE, false);
        // Outer mode gives the system the same address, with the parameters already appended.
        assertViewed(activity, PAGE + "?LogoutFromApp=1&cityId=0");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonFinishes() {
        WebWrapperActivity activity = open(PAGE, true);
        activity.findViewById(R.id.btn_Back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filePickerAnswersThePageWithThePickedFileOrNull() {
        WebWrapperActivity activity = open(PAGE, true);
        WebView webView = webView(activity);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        Uri picked = Uri.parse("content://files/photo.jpg");

        // A null FileChooserParams is accepted. The call returns true and starts a chooser for
        // result with FILE_SELECT_CODE.
        assertTrue(chrome.onShowFileChooser(webView, answers::add, null));
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyWebChromeClient.FILE_SELECT_CODE, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The picked Uri, delivered to the activity, must reach the page's callback as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        chrome.onShowFileChooser(webView, answers::add, null);
        // A cancel must still answer the callback exactly once, with null, so the page is not left
        // waiting.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
