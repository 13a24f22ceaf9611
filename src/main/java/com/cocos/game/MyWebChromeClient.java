/*
 * Lets a page in a WebView pick a file through the system content picker. Each chooser method
 * stores the page's callback and starts the picker on the owning activity with FILE_SELECT_CODE.
 * That activity must pass its onActivityResult to upload, which it reaches through getInstance;
 * upload then delivers the picked Uri or null. onShowFileChooser uses the array callback, and the
 * three openFileChooser overloads use the single-Uri one.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

public class MyWebChromeClient extends WebChromeClient {
    protected FragmentActivity mActivity;
    /**
     * Neither callback is cleared after use, so a value stored by one request stays until a later
     * request overwrites it.
     */
    private ValueCallback<Uri> mUploadMessage = null;
    private ValueCallback<Uri[]> mUploadCallbackAboveL = null;

    public MyWebChromeClient(FragmentActivity activity) {
        this.mActivity = activity;
        // Each construction replaces the static instance, so getInstance returns the client made
        // last.
        myWebChromeClient = this;
    }

    private static MyWebChromeClient myWebChromeClient;
    public static MyWebChromeClient getInstance() {
        return myWebChromeClient;
    }
    /**
     * The activity's onActivityResult may see other request codes; upload delivers a picked file
     * only for this one, and only when the result is OK.
     */
    public static final int FILE_SELECT_CODE = 2;

    public ValueCallback<Uri[]> getmUploadCallbackAboveL() {
        return mUploadCallbackAboveL;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mUploadCallbackAboveL = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Accepts any MIME type; the accept types in fileChooserParams are not consulted.
        intent.setType("*/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_SELECT_CODE);

        // Returning true tells the WebView the callback will be invoked later, from upload.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_SELECT_CODE);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_SELECT_CODE);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        mUploadMessage = uploadFile;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_SELECT_CODE);
    }

    public void upload(int requestCode, int resultCode, Intent data){
        // On cancel the single-Uri callback, if set, gets null; the array callback is told only
        // when the other is unset.
        if (resultCode != Activity.RESULT_OK) {
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(null);
            } else if (null != mUploadCallbackAboveL) {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            return;
        }

        if (requestCode == FILE_SELECT_CODE) {
            // From API 21 the one picked Uri is wrapped in a one-element array, so a single pick
            // yields an array of length 1; multi-selection clip data is not read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri result = data.getData();
                Uri[] uris = new Uri[]{result};
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(uris);
                }
            } else {
                Uri result = data.getData();
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                }
            }
        }
    }

}
