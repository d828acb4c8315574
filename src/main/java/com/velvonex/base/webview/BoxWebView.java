/*
 * Configures an X5 web view for the box page and bridges HTML file inputs to the system image
 * picker. When a page asks for a file, its callback is stored in uploadMessageL and a picker is
 * launched from the hosting Activity. That Activity must pass its onActivityResult here, where the
 * returned Intent is turned into URIs and handed to the stored callback. onResume answers any
 * callback still waiting with null. Each page load hides the view behind a loading dialog until
 * the page finishes.
 */
package com.velvonex.base.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import com.velvonex.base.utils.CommonUtils;
import com.velvonex.base.utils.LoadingDialog;
import com.velvonex.base.utils.Log;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BoxWebView extends WebView {
    private final Context mContext;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageL;
    public static final int REQUEST_SELECT_FILE = 10000;

    public BoxWebView(Context context) {
        super(context);
        mContext = context;
        initWebView();
    }

    public BoxWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Only logs which engine is in use: the X5 core when the extension exists, the system
        // WebView otherwise.
        if (getX5WebViewExtension() != null) {
            Log.d("getX5WebViewExtension == X5");
        } else {
            Log.d("getX5WebViewExtension == webview");
        }
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages are always fetched from the network, never from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hidden while loading and shown again in onPageFinished, so a half-drawn page is
                // not visible; the loading dialog covers the gap.
                view.setVisibility(INVISIBLE);
                LoadingDialog.showLoadingDialog(mContext);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.setVisibility(VISIBLE);
                LoadingDialog.dismissLoadingDialog();
                // In portrait only, the page body's height is passed to the page's
                // unionMessage.resize script.
                if (!CommonUtils.isScreenOrientationLandscape(mContext)) {
                    view.loadUrl("javascript:unionMessage.resize(document.body.clientHeight)");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation is loaded in this same view instead of being handed to another
                // app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                webResourceRequest.getUrl().toString();
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });


        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        setDebugConfig(webSettings);
    }

    private void setDebugConfig(WebSettings webSettings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote content debugging is switched on only for debuggable builds.
            if (0 != (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                setWebContentsDebuggingEnabled(true);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages loaded over HTTPS cannot pull in HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Requires the view's context to be an Activity; the result comes back through that
        // Activity's onActivityResult with REQUEST_SELECT_FILE.
        Activity activity = (Activity) getContext();
        activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_FILE) {
            return;
        }
        // Results for other request codes, or arriving with no callback waiting, are ignored.
        if (uploadMessage == null && uploadMessageL == null) {
            return;
        }
        // A cancelled pick or a missing Intent yields null.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadMessageL != null) {
            onActivityResultL(requestCode, resultCode, data);
        } else {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    private void onActivityResultL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_SELECT_FILE) {
            return;
        }
        if (uploadMessageL == null) {
            return;
        }
        // Stays null on cancel or a missing Intent, and the callback then receives null.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // A multi-item ClipData yields one URI per item; for example, three picked images give
            // an array of three.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // A data string, when present, replaces any array built from ClipData with a single
            // URI.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageL.onReceiveValue(results);
        // Cleared after answering so that onResume does not call the callback a second time.
        uploadMessageL = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from the picker, Android delivers onActivityResult before onResume, so a
        // handled callback is already cleared. Any callback still set here is answered with null
        // so that the pending request is closed.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageL != null) {
            uploadMessageL.onReceiveValue(null);
            uploadMessageL = null;
        }
    }
}
