/*
 * Hosts a server page in a WebView with the signed-in user's identity added to its URL, and
 * bridges that page to native features. onCreate wires the view, initWebViewSetting installs the
 * clients, settings and the RCHJsBridge object, then refreshTitleAndUrl reads the intent extras
 * and reload loads the built URL. The inner MyChromeClient handles full-screen video, geolocation
 * prompts and file pickers. It parks the page's file callback in uploadImage or mValueCallback
 * until onActivityResult or the popup's dismissal answers it. Location is fetched through
 * requestLocation, and the first fix is pushed back into the page as a didReceiveLocation call.
 */
package com.bridador.rch.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.custom.web.RCHJavascriptProxy;
import com.bridador.rch.handler.WebViewDownloadListener;
import com.bridador.rch.tools.CameraTool;
import com.bridador.rch.util.PermissionsChecker;
import com.bridador.rch.view.TitleVisible;

import java.io.File;
import java.util.Locale;

public class WebActivity extends PermissionStateActivity implements TitleVisible {
    private static String TAG = WebActivity.class.getSimpleName();
    private WebView webView;
    private View titleBar;
    private RCHJavascriptProxy jsProxy;
    /**
     * Pending file-chooser answers from the page: uploadImage serves the single-Uri
     * openFileChooser forms and mValueCallback serves onShowFileChooser. Each is set to null once
     * it has been answered.
     */
    public ValueCallback<Uri> uploadImage;
    public ValueCallback<Uri[]> mValueCallback;
    private View cameraView;
    private PermissionsChecker mPermissionsChecker;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private WebChromeClient chromeClient = null;
    private String url = "";
    private String title = "";
    private static String ACCESS_COARSE_LOCATION_NAME = "Manifest.permission.ACCESS_COARSE_LOCATION";
    /**
     * Matched in onRequestPermissionsResult to route the location permission answer.
     */
    private static final int REQUEST_CODE_PERMISSION_ACCESS_COARSE_LOCATION = 10000;
    private boolean accepted;
    /**
     * Passed to requestLocationUpdates: at least 1 ms between updates and no minimum movement, so
     * the first fix is delivered as soon as a provider has one.
     */
    private int minTime = 1;
    private int minDistance = 0;
    /**
     * True once startActivityForResult launches a picker after onShowFileChooser reset it;
     * onDismiss reads it to know that onActivityResult will answer mValueCallback instead.
     */
    private boolean picking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_knowledge);
        titleBar = findViewById(R.id.title_bar);
        webView = findViewById(R.id.webView);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's key-down acts: the WebView history is walked back before the
                // activity closes.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!webView.canGoBack()) {
                        //无法回退就退出activity
                        WebActivity.this.finish();
                        return false;
                    } else {
                        //否则 回退1步
                        webView.goBack();
                    }
                }
                // Returns true for every back event while the page has history, including key-up,
                // so the activity's own back handling never sees them; other keys return false and
                // pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        initWebViewSetting(savedInstanceState);
        refreshTitleAndUrl();
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // updateWebViewLocation removes this same listener after the first fix, so it answers once
        // per request.
        locationListener = this::updateWebViewLocation;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings({"PMD.LooseCoupling", "LooseCoupling"})
    private void initWebViewSetting(Bundle savedInstanceState) {
        WebSettings webSettings = webView.getSettings();
        MyWebviewCient wbClient = new MyWebviewCient();
        webView.setWebViewClient(wbClient);
        chromeClient = new MyChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // With no cache, each load fetches the page fresh; getUrl's _= timestamp also makes every
        // loaded URL distinct.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //添加js监听 这样安卓就能调用这个类的所有方法
        jsProxy = new RCHJavascriptProxy(this, webView);
        // The page reaches jsProxy as window.RCHJsBridge. Bridge methods run on a WebView
        // background thread, which is why show, hide, onBackClick and evaluateJavascript post to
        // the UI thread.
        webView.addJavascriptInterface(jsProxy, "RCHJsBridge");
        // 设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 设置DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Restores the saved back/forward history; refreshTitleAndUrl still loads the URL
        // afterwards.
        if (savedInstanceState != null) {
            //恢复webview页面状态
            webView.restoreState(savedInstanceState);
        }

        /**
         *  处理 下载
         */
        webView.setDownloadListener(new WebViewDownloadListener());
    }

    /**
     * Appends the user identity once and a cache-busting timestamp, then stores the result back
     * into url so repeated calls don't duplicate parameters. Example: with user info present,
     * page.html becomes page.html?userid=U&usertype=T&tokenId=K&_=<millis>; a later call finds
     * both userid= and &_= and returns it unchanged. Without user info the URL is returned as is.
     */
    private String getUrl() {
        //拼接Url
        if (MyApplication.getInstance().getUserInfo() != null) {
            if (url.indexOf("userid=") == -1) {
                if (url.indexOf("?") == -1) {
                    url = String.format("%s?userid=%s&usertype=%s&tokenId=%s", url,
                            MyApplication.getInstance().getUserInfo().getUserid(),
                            MyApplication.getInstance().getUserInfo().getUsertype(),
                            MyApplication.getInstance().getUserInfo().getTokenid());
                } else {
                    url = String.format("%s&userid=%s&usertype=%s&tokenId=%s", url,
                            MyApplication.getInstance().getUserInfo().getUserid(),
                            MyApplication.getInstance().getUserInfo().getUsertype(),
                            MyApplication.getInstance().getUserInfo().getTokenid());
                }
            }
            // Checking ?_= and &_= means a parameter that merely ends in an underscore, such as
            // foo_=1, does not count as the timestamp.
            if (url.indexOf("?_=") == -1 && url.indexOf("&_=") == -1) {
                url = String.format("%s&_=%s", url, System.currentTimeMillis());
            }
        }
        return url;
    }

    // 版本问题需要认证权限
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Asks for both location permissions only when neither is held; otherwise it starts updates at
     * once. The dialog's answer comes back through onRequestPermissionsResult, which re-checks
     * through tryUpdateWebViewLocation.
     */
    public void requestLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION_ACCESS_COARSE_LOCATION);
        } else {
            tryUpdateWebViewLocation();
        }
    }

    /**
     * Does nothing before webView exists. Loads the identity-stamped URL and installs a title bar
     * whose back button walks the page history before closing, matching the hardware back key.
     */
    private void reload() {
        if (webView == null) {
            return;
        }
        //加载服务端页面
        webView.loadUrl(getUrl());
        initTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) // 表示按返回键 时的操作
                {
                    webView.goBack();   // 后退
                } else {
                    finish();
                }
            }
        });
        mTitle.setLeftImageResource(R.drawable.left_back);
    }

    /**
     * Adds no URL routing of its own: it re-applies the back icon as resources load and stops
     * pages that have certificate errors.
     */
    public class MyWebviewCient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            mTitle.setLeftImageResource(R.drawable.left_back);
        }

        @Override
        public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            super.onPageStarted(view, s, bitmap);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error; no path lets such a page
            // proceed.
            handler.cancel();
            // Re-applies the same mixed-content mode already set in initWebViewSetting.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Answers the page's requests for full-screen views, geolocation and file choosers. It is also
     * the PopupWindow dismiss listener handed to CameraTool, so a picker popup closed without a
     * choice cancels the pending upload.
     */
    public class MyChromeClient extends WebChromeClient implements PopupWindow.OnDismissListener {
        private View myView = null;
        private CustomViewCallback myCallback = null;
        /**
         * Holds the timestamped JPEG path that createCameraIntent builds.
         */
        public String mCameraFilePath = "";
        public static final int FILECHOOSER_RESULTCODE = 5173;
        private Activity activity;

        MyChromeClient(Activity context) {
            this.activity = context;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second full-screen request first tears down the current one, so only one custom
            // view is attached at a time.
            if (myCallback != null) {
                onHideCustomView();
            }

            // Swaps the WebView out of its parent for the full-screen view, hides the title bar
            // and forces landscape; onHideCustomView reverses each of these steps.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            parent.addView(view);
            myView = view;
            myCallback = callback;
            chromeClient = this;
            titleBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // Does nothing unless a custom view is showing, so repeated calls have no effect.
            if (myView != null) {
                if (myCallback != null) {
                    // Tells the player its view is gone before the view is detached.
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }

                titleBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                parent.addView(webView);
                WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                myView = null;
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants every origin's request without retaining the grant, so the page never sees a
            // prompt; the Android location permission is still needed for a fix.
            callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望下次同意
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // For Android  >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true claims the request, so filePathCallback must later receive a value,
            // from uploadImgFromSysPhotos, onActivityResult or onDismiss.
            cameraView = webView;
            // Reset here so that a dismissal before any picker launches cancels this request.
            picking = false;
            CameraTool.getInstance(WebActivity.this, cameraView, this);
            mValueCallback = filePathCallback;
            return true;
        }

        // For Android 3.0+
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // These older entry points are not overrides; they keep the single-Uri callback and
            // open CameraTool without a dismiss listener.
            WebActivity.this.uploadImage = uploadFile;
            cameraView = webView;
            CameraTool.getInstance(WebActivity.this, cameraView);
        }

        // For Android 3.0+
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            WebActivity.this.uploadImage = uploadFile;
            cameraView = webView;
            CameraTool.getInstance(WebActivity.this, cameraView);
        }

        //For Android < 3.0
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            WebActivity.this.uploadImage = uploadFile;
            CameraTool.getInstance(WebActivity.this, webView);
        }

        /**
         * Builds a chooser whose main entry picks an image from external media and whose extra
         * entry is the camera.
         */
        private Intent createDefaultOpenableIntent() {
            // Create and return a chooser with the default OPENABLE
            // image action and the camera.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            Intent chooser = createChooserIntent(createCameraIntent());
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            return chooser;
        }

        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, "选择图片");
            return chooser;
        }

        /**
         * Creates DCIM/rch if it is missing and records a JPEG path named by the current time in
         * mCameraFilePath.
         */
        private Intent createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "rch");
            cameraDataDir.mkdirs();
            mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            cameraIntent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            return cameraIntent;
        }

        @Override
        public void onDismiss() {
            // 选了拍照或相册时由 onActivityResult 回答网页
            if (WebActivity.this.mValueCallback != null && !picking) {
                // A null answer tells the page the choice was cancelled and frees its file input
                // for another try. This is skipped while picking, because the launched picker's
                // result answers instead.
                WebActivity.this.mValueCallback.onReceiveValue(null);
                WebActivity.this.mValueCallback = null;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Stops any location updates still running so the listener does not outlive the activity.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * Reads url, title and accepted from the launching intent, with accepted defaulting to true,
     * and then reloads.
     */
    public void refreshTitleAndUrl() {
        this.url = getIntent().getStringExtra("url");
        this.title = getIntent().getStringExtra("title");
        this.accepted = getIntent().getBooleanExtra("accepted", true);
        reload();
    }

    @Override
    public void show() {
        // View changes must happen on the UI thread, and these TitleVisible calls may arrive from
        // the bridge thread.
        runOnUiThread(new Runnable() {
            public void run() {
                titleBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hide() {
        runOnUiThread(new Runnable() {
            public void run() {
                titleBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackClick() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (webView.canGoBack()) // 表示按返回键 时的操作
                {
                    webView.goBack();   // 后退
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Re-checks permissions because it also runs after the permission dialog, whose answer may be
     * a refusal. GPS is requested only with fine permission, while network is requested with
     * either, so a coarse-only grant still yields a fix.
     */
    private void tryUpdateWebViewLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //通过GPS获取位置
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener);
        }
        //通过网络获取位置
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, locationListener);
    }

    @Override
    public void denied(Intent intent) {
    }

    @Override
    public void granted(Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every answer for this code, granted or refused, goes to tryUpdateWebViewLocation, which
        // returns early if nothing was granted.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_ACCESS_COARSE_LOCATION:
                tryUpdateWebViewLocation();
                break;
        }
    }

    /**
     * Takes the first fix from whichever provider answers first, then stops both providers.
     * Locale.ENGLISH keeps a dot as the decimal separator so the script parses. For example, 12.5
     * and -3.25 give didReceiveLocation({lat:12.500000,lng:-3.250000}), and a null location sends
     * 0 and 0.
     */
    private void updateWebViewLocation(Location location) {
        // 收到一次位置后移除更新
        locationManager.removeUpdates(locationListener);
        String latlng = "javascript:didReceiveLocation({lat:0,lng:0})";
        if (location != null) {
            latlng = String.format(Locale.ENGLISH, "javascript:didReceiveLocation({lat:%.6f,lng:%.6f})",
                    location.getLatitude(), location.getLongitude());
        }
        Log.d(TAG, latlng);
        evaluateJavascript(latlng, null);
    }

    @SuppressWarnings("PMD.ExcessiveMethodLength")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Code 17 uploads only on RESULT_OK. Code 34 always calls uploadImgFromSysPhotos, which
        // falls back to imgUriOri or the CameraTool path when the result carries no data.
        switch (requestCode) {
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    if (result != null) {
                        if (result.hasExtra("data")) {
                            Bitmap thumbnail = result.getParcelableExtra("data");
                        }
                    }
                    uploadImgFromSysPhotos(resultCode, result);
                }
                break;
            case 34:
                uploadImgFromSysPhotos(resultCode, result);
                break;
            default:
                break;

        }
        // Whatever the code, a still-pending mValueCallback is answered with null so the page is
        // not left waiting. uploadImgFromSysPhotos clears it after a real answer, so this fires
        // only when none was given.
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * Answers whichever callback is pending, the legacy uploadImage first. A successful result's
     * data URI wins; otherwise imgUriOri is used. For the array callback, a file at
     * CameraTool.imgPathOri is also tried. The array can hold a single null element when nothing
     * was found.
     */
    private void uploadImgFromSysPhotos(int resultCode, Intent result) {
        Uri imgUri = null;
        if (uploadImage != null) {
            // 针对webview alert中调起系统相册
            if (result != null && resultCode == Activity.RESULT_OK) {
                imgUri = result.getData();
            }
            if (imgUri == null) {
                uploadImage.onReceiveValue(imgUriOri);
            } else {
                uploadImage.onReceiveValue(imgUri);
            }
            uploadImage = null;
        } else if (mValueCallback != null) {
            // 针对webview标准file选择调起相机或相册
            Uri[] uris;
            if (result != null && resultCode == Activity.RESULT_OK) {
                imgUri = result.getData();
            } else {
                imgUri = imgUriOri;
            }
            if (imgUri == null && CameraTool.imgPathOri != null) {
                File file = new File(CameraTool.imgPathOri);
                // Turns the file into a content URI under the package's .provider authority, and
                // clears the path so it is used only once.
                imgUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                CameraTool.imgPathOri = null;
            }
            uris = new Uri[]{imgUri};
            mValueCallback.onReceiveValue(uris);
            mValueCallback = null;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every picker launched from this activity sets picking, so onDismiss leaves the answer to
        // onActivityResult.
        picking = true;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * WebView calls must run on the UI thread; posting here lets the bridge and other callers on
     * other threads use this.
     */
    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, callback);
            }
        });
    }
}
