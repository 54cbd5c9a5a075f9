/*
 * Shows an invite page in a WebView for the user id in the intent, and turns one fixed navigation
 * into a share hand-off. On that navigation the share link is copied to the clipboard and an
 * external messaging app is launched. onCreate starts the page load and then builds wechatStr,
 * which MyWebViewClient reads only later, when the page navigates. A GET to the invite URL
 * endpoint runs alongside, and its reply is only logged.
 */
package org.cocos2dx.javascript;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hqcgj.driver.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class ShareWebviewActivity extends AppCompatActivity {

    public static String TAG="ShareWebviewActivity";
    public static ShareWebviewActivity app;

    /**
     * Base share link. onCreate appends the userId query, and the result is what goes to the
     * clipboard.
     */
    public String wechatStr = "http://app.carservice.example/h5/weChart/";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_webview);
        app=this;

        showShareWebview(getIntent().getStringExtra("userId"));
        wechatStr=wechatStr+"?userId=" + getIntent().getStringExtra("userId");
    }

    public void showShareWebview(String userId) {
        // The reply body is read only to be logged; the page loaded below does not depend on it.
        NetworkService.httpGet("https://api.carservice.example/user-service/invite/invite_friend_url?userId=" + userId, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "---" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("---onResponse", "---UserId---" + response.body().string());
            }
        });

        WebView webView=findViewById(R.id.web_view);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl("http://app.carservice.example/h5/index"+"?userId="+userId);
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG,"Webview回调");
            // 页面跳转到该地址时表示用户选择分享到微信
            if(url.equals("https://www.hao123.com/")){
                view.destroy();
                ShareWebviewActivity.this.finish();

                // The share link is copied before the other app is opened, so the user can paste
                // it there.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(wechatStr);


                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                Log.i(TAG,"intent="+intent);
                // startActivity throws if no installed activity matches the component. The catch
                // shows a toast on the UI thread and finishes the activity.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(app,"微信App未下载，请下载微信App",Toast.LENGTH_SHORT).show();
                            ShareWebviewActivity.this.finish();
                        }
                    });
                }
                return true;//WebView已销毁，不再加载该地址
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebSettings webSettings = view.getSettings();
            // 让 JavaScript 可用
            webSettings.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
