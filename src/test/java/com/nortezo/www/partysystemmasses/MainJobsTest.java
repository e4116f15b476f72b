/*
 * Robolectric tests of the main screen against Backend: the four tab buttons and the login gate on
 * all but home, the update-check dialog and its download, routing by a push extra, the JavaScript
 * bridge on the home WebView, and the my tab. start builds MainActivity and idles once.
 * assertSelectedTab checks that exactly one tab is selected. fragment and webViewOf locate the
 * visible fragment of a type and its WebView.
 */
package com.nortezo.www.partysystemmasses;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nortezo.www.partysystemmasses.activity.JieDanActivity;
import com.nortezo.www.partysystemmasses.activity.LoginActivity;
import com.nortezo.www.partysystemmasses.activity.MainActivity;
import com.nortezo.www.partysystemmasses.fragment.HomeFragment;
import com.nortezo.www.partysystemmasses.fragment.MyFragment;
import com.nortezo.www.partysystemmasses.java.MyJavascriptInterface;
import com.nortezo.www.partysystemmasses.preference.Preference;
import com.nortezo.www.partysystemmasses.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.nortezo.www.partysystemmasses.Backend.next;
import static com.nortezo.www.partysystemmasses.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: tabs, update check, push routing, home page bridge, 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * The four tab buttons; assertSelectedTab checks each against the expected one.
     */
    private static final int[] TABS = {R.id.btn_tab_home, R.id.btn_tab_bangfu, R.id.btn_tab_qiuzhu, R.id.btn_tab_my};

    @Rule
    public final Backend backend = new Backend();

    private static MainActivity start(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One idle so work posted during setup runs before the test looks.
        waitFor(() -> true);
        return main;
    }

    private static void assertSelectedTab(MainActivity main, int selected) {
        for (int tab : TABS) {
            // Every tab is compared, so the expected one must be selected and all others not.
            assertEquals(tab == selected, main.findViewById(tab).isSelected());
        }
    }

    private static WebView webViewOf(android.support.v4.app.Fragment fragment) {
        View view = fragment.getView();
        // A fragment's root is either the WebView itself or a group whose second child is it.
        return (WebView) (view instanceof WebView ? view : ((ViewGroup) view).getChildAt(1));
    }

    private static <T> T fragment(MainActivity main, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only visible fragments count, since hidden ones can stay in the manager.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void tabsNeedLoginButTheHomeTab() throws Exception {
        // No token is saved, so each gated tab opens LoginActivity and the selection stays on
        // home.
        MainActivity main = start(null);
        assertSelectedTab(main, R.id.btn_tab_home);
        assertEquals(Constants.Url.url_home,
                shadowOf(webViewOf(fragment(main, HomeFragment.class))).getLastLoadedUrl());
        for (int tab : new int[]{R.id.btn_tab_bangfu, R.id.btn_tab_qiuzhu, R.id.btn_tab_my}) {
            main.findViewById(tab).performClick();
            next(main, LoginActivity.class);
            assertSelectedTab(main, R.id.btn_tab_home);
        }
    }

    @Test
    public void myTab() throws Exception {
        // With a token the my tab opens in place and no activity is started.
        Preference.saveUserToken("t1");
        MainActivity main = start(null);
        main.findViewById(R.id.btn_tab_my).performClick();
        waitFor(() -> true);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertSelectedTab(main, R.id.btn_tab_my);
        assertEquals(Constants.Url.url_my, shadowOf(webViewOf(fragment(main, MyFragment.class))).getLastLoadedUrl());
    }

    @Test
    public void updateDialogWhenServerIsNewer() throws Exception {
        // A versionCode above the default reply's 1; the dialog's positive button must enqueue a
        // download of the given url.
        backend.answer("/app_dj_mass.php",
                "{\"versionCode\":2,\"url\":\"http://server.example/mass.apk\",\"updateMessage\":\"修复问题\"}");
        start(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) dialog.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The download is enqueued after the click, so wait for it.
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals("http://server.example/mass.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void noUpdateDialogWhenNotNewer() throws Exception {
        start(null);
        // Wait for the update-check request, then sleep and idle so its reply is handled before
        // asserting that no dialog appeared.
        waitFor(() -> backend.server.getRequestCount() > 0);
        Thread.sleep(100);
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushRouting() throws Exception {
        // The HELP extra routes: one value starts JieDanActivity, another selects the help tab,
        // and an unrelated extra keeps home and starts nothing.
        MainActivity order = start(new Intent().putExtra(Constants.key.HELP, "您有新的订单"));
        assertEquals(JieDanActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertSelectedTab(start(new Intent().putExtra(Constants.key.HELP, "帮扶提醒")), R.id.btn_tab_bangfu);
        MainActivity plain = start(new Intent().putExtra("other", "x"));
        assertSelectedTab(plain, R.id.btn_tab_home);
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void homePageBridge() throws Exception {
        MainActivity main = start(null);
        // The page's bridge object is registered on the home WebView under the name "android".
        final MyJavascriptInterface bridge = (MyJavascriptInterface) shadowOf(
                webViewOf(fragment(main, HomeFragment.class))).getJavascriptInterface("android");
        bridge.Login();
        next(main, LoginActivity.class);

        // setJpushId stores the id both as the user id and as the "alias" entry of the "jpush"
        // preferences.
        bridge.setJpushId("42");
        assertEquals("42", Preference.getUserId());
        assertEquals("42", main.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));

        // openChat is called off the main thread, as page script would; join then idle lets
        // whatever it posted run.
        Thread bridgeThread = new Thread(bridge::openChat);
        bridgeThread.start();
        bridgeThread.join();
        waitFor(() -> true);
        // Without a token, openChat opens LoginActivity and the tab stays home.
        next(main, LoginActivity.class);
        assertSelectedTab(main, R.id.btn_tab_home);

        Preference.saveUserToken("t1");
        // With a token saved, the same call selects the help tab instead.
        bridgeThread = new Thread(bridge::openChat);
        bridgeThread.start();
        bridgeThread.join();
        waitFor(() -> main.findViewById(R.id.btn_tab_bangfu).isSelected());
        assertSelectedTab(main, R.id.btn_tab_bangfu);
        assertFalse(main.findViewById(R.id.btn_tab_home).isSelected());
    }
}
