/*
 * Web view used for the SDK pages: construction turns the game resource table into a map, then
 * hides scroll bars, prepares the corner-masking paints and applies settings that enable
 * JavaScript and install the default clients, which subclasses can swap by overriding the two
 * factory methods. Rounded corners come from drawing each frame into an offscreen bitmap, erasing
 * its four corners with a DST_OUT paint, and copying the result to the real canvas. onMeasure
 * records the size that draw and the corner paths use, so each frame uses the last measured size
 * plus the current scroll offset.
 */
package com.velvonex.base.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.utils.GameResourceUtil;
import com.velvonex.base.utils.Log;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Desc: 公共WebView
 * 同时扩展WebView为圆角WebView
 */
public class BaseWebView extends WebView {

    /**
     * Load types that BaseJsImpl checks to choose between dismissing a dialog and finishing an
     * activity.
     */
    public static final int LOAD_TYPE_DIALOG = 0;
    public static final int LOAD_TYPE_ACTIVITY = 1;

    protected Context mContext;

    private HashMap<String, String> gameResHashMap;

    /**
     * Corner radius in canvas pixels used by all four corner paths; setRadius changes it for later
     * frames.
     */
    private float webViewRadius = 20f;

    /**
     * Scroll offset captured at the start of each draw so the corner paths sit over the scrolled
     * area of the offscreen canvas rather than at its origin.
     */
    private int x;
    private int y;

    /**
     * Set by onMeasure and zero until the first measure pass.
     */
    private int webViewWidth;
    private int webViewHeight;

    private Paint cornerPaint;

    private Paint bitmapPaint;

    public BaseWebView(Context context) {
        // The superclass gets the application context while mContext keeps the one passed in,
        // which addJsInterface hands to BaseJsImpl.
        super(context.getApplicationContext());
        mContext = context;
        // Must be filled before initWebView, because setDefaultWebSettings creates the web view
        // client with this map.
        gameResHashMap = GameResourceUtil.gameResObjectToHashMap(context);

        initWebView();

    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        //不显示滚动条
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        //设置圆角
        setWebViewRadius();

        //设置web默认设置
        setDefaultWebSettings();
    }

    @Override
    public void loadUrl(String url) {
        // Null or empty URLs are logged and ignored instead of reaching the underlying view.
        if (url == null || url.isEmpty()) {
            Log.e("Url 不能为空");
            return;
        }
        Log.d("loadUrl:" + url);

        super.loadUrl(url);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // A null or empty name registers the object under BaseJsImpl.BASE_INTERFACE.
        if (name == null || name.isEmpty()) {
            name = BaseJsImpl.BASE_INTERFACE;
        }
        super.addJavascriptInterface(object, name);
    }

    public void addJavascriptInterface(Object object) {
        addJavascriptInterface(object, "");
    }

    /**
     * 添加JsInterface
     */
    public void addJsInterface() {
        // Uses the two-argument constructor, so the bridge's load type is 0, the dialog type, with
        // no dialog set until setDialog is called.
        addJavascriptInterface(new BaseJsImpl(mContext, this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setDefaultWebSettings() {
        WebSettings webSettings = getSettings();
        //支持JavascriptInterface
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //以下两个使得网页适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Fixed at 100 percent so the system font size does not scale page text.
        webSettings.setTextZoom(100);

        //设置网页调试模式
        if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }

        // Mixed content is handled in the platform's compatibility mode rather than always blocked
        // or always allowed.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //默认WebViewClient
        setWebViewClient(getCustomWebViewClient(mContext));
        //默认WebChromeClient
        setWebChromeClient(getCustomWebChromeClient(mContext));
    }

    /**
     * 设置圆角半径
     *
     * @param radius 半径
     */
    public void setRadius(float radius) {
        this.webViewRadius = radius;
    }

    /**
     * 设置简单圆角
     */
    private void setWebViewRadius() {
        // The view is drawn in a software layer over a transparent background so the erased
        // corners show whatever lies behind it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.TRANSPARENT);

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever this paint draws, so only its alpha matters
        // and the corner shapes become transparent.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        webViewWidth = getMeasuredWidth();
        webViewHeight = getMeasuredHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        x = getScrollX();
        y = getScrollY();

        // Sized to scroll offset plus view size so it covers content drawn at the scrolled
        // position; with scroll (0, 300) and a 1080x600 view the bitmap is 1080x900.
        Bitmap webViewBitmap = Bitmap.createBitmap(x + webViewWidth, y + webViewHeight, Bitmap.Config.ARGB_8888);

        Canvas webViewWindowCanvas = new Canvas(webViewBitmap);

        super.draw(webViewWindowCanvas);
        //画左上角
        drawLeftUp(webViewWindowCanvas);
        //画右上角
        drawRightUp(webViewWindowCanvas);
        //画左下角
        drawLeftDown(webViewWindowCanvas);
        //画右下角
        drawRightDown(webViewWindowCanvas);

        // bitmapPaint has no transfer mode, so the masked bitmap is copied as-is; it is recycled
        // right away because a new one is made every frame.
        canvas.drawBitmap(webViewBitmap, 0, 0, bitmapPaint);

        webViewBitmap.recycle();
    }

    /**
     * Region bounded by the corner's two edges and a quarter arc of the circle in a 2r box; with r
     * = 20 at scroll (0, 0) it runs (0,20) to (0,0) to (20,0), then arcs from -90 degrees back
     * through -180 to (0,20).
     */
    private void drawLeftUp(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x, webViewRadius);
        path.lineTo(x, y);
        path.lineTo(webViewRadius, y);
        path.arcTo(new RectF(
                x,
                y,
                x + webViewRadius * 2,
                y + webViewRadius * 2),
                -90,
                -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Same shape at the bottom-left; the arc runs clockwise from the bottom of its oval at 90
     * degrees to the left side at 180.
     */
    private void drawLeftDown(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x, y + webViewHeight - webViewRadius);
        path.lineTo(x, y + webViewHeight);
        path.lineTo(x + webViewRadius, y + webViewHeight);
        path.arcTo(new RectF(x,
                y + webViewHeight - 2 * webViewRadius,
                x + 2 * webViewRadius,
                y + webViewHeight),
                90,
                90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Bottom-right shape; the arc runs clockwise from the right side at 0 degrees to the bottom at
     * 90.
     */
    private void drawRightDown(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x + webViewWidth - webViewRadius, y + webViewHeight);
        path.lineTo(x + webViewWidth, y + webViewHeight);
        path.lineTo(x + webViewWidth, y + webViewHeight - webViewRadius);
        path.arcTo(new RectF(
                x + webViewWidth - 2 * webViewRadius,
                y + webViewHeight - 2 * webViewRadius,
                x + webViewWidth,
                y + webViewHeight),
                0,
                90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Top-right shape; the arc runs clockwise from the top at -90 degrees to the right side at 0.
     */
    private void drawRightUp(Canvas canvas) {
        Path path = new Path();
        path.moveTo(x + webViewWidth, y + webViewRadius);
        path.lineTo(x + webViewWidth, y);
        path.lineTo(x + webViewWidth - webViewRadius, y);
        path.arcTo(new RectF(
                x + webViewWidth - 2 * webViewRadius,
                y,
                x + webViewWidth,
                y + 2 * webViewRadius),
                -90,
                90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Overridable factory called during construction to install the default chrome client.
     */
    public BaseWebChromeClient getCustomWebChromeClient(Context context) {
        return new BaseWebChromeClient(context);
    }

    /**
     * Overridable factory that hands the game resource map to the web view client.
     */
    public BaseWebViewClient getCustomWebViewClient(Context context) {
        return new BaseWebViewClient(context, gameResHashMap);
    }

    /**
     * Returns a new callback that only logs the result it receives.
     */
    public JsCallBack<JSONObject> jsCallBack() {
        return new JsCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> responseResult) {
                Log.d("BaseWebView JsCallBack:" + responseResult.toString());
            }
        };
    }
}
