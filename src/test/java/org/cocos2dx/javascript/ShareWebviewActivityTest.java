/*
 * Tests the share screen. share starts it with a userId and checks that it asks the invite path
 * with that id and loads the page with the id appended. It then simulates a navigation by calling
 * the WebView client's shouldOverrideUrlLoading. One test expects a link copied to the clipboard
 * and an activity started in the messaging app's package. The other turns on activity checking so
 * that this start fails, and expects a toast instead.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.hqcgj.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareWebviewActivityTest extends ScreenTest {

    private ShareWebviewActivity activity;

    /** Opens the share page and has it go to the share address. */
    private void share() throws Exception {
        answers.put("/user-service/invite/invite_friend_url", "{\"code\":\"000000\",\"data\":\"invite\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareWebviewActivity.class).putExtra("userId", "7");
        activity = Robolectric.buildActivity(ShareWebviewActivity.class, intent).setup().get();
        assertEquals("userId=7", request("/user-service/invite/invite_friend_url").getRequestUrl().query());
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("http://app.carservice.example/h5/index?userId=7", shadowOf(webView).getLastLoadedUrl());
        // The address passed appears in no assertion; the navigation itself is what triggers the
        // share.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.hao123.com/");
    }

    @Test
    public void sharingCopiesTheWeChatLinkAndOpensWeChat() throws Exception {
        share();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.carservice.example/h5/weChart/?userId=7", clipboard.getText().toString());
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutWeChatItSaysSo() throws Exception {
        // With checkActivities on, starting an activity that nothing resolves throws, as on a
        // device without the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share();
        // Idling lets the toast posted to the main looper show before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("微信App未下载，请下载微信App", ShadowToast.getTextOfLatestToast());
    }
}
