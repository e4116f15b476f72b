/*
 * Robolectric tests for the help-request (求助) features, run against the Backend rule. The rule
 * answers app requests with canned JSON and records the form each request posted. setUp serves two
 * help types and stores the user token, so each test's requests carry token t1. qiuZhuTab checks
 * that the help tab's release button starts the release screen with the device location.
 * publishHelpRequest and emptyContentPostsNothing drive that screen through openRelease, and
 * offersOnMyRequests starts the main screen with a HELP extra and reads the offer list it leads
 * to. Fixed sleeps followed by waitFor give background replies time to land before asserting.
 */
package com.nortezo.www.partysystemmasses;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nortezo.www.partysystemmasses.activity.JieDanActivity;
import com.nortezo.www.partysystemmasses.activity.MainActivity;
import com.nortezo.www.partysystemmasses.activity.ReleaseQiuZhuActivity;
import com.nortezo.www.partysystemmasses.preference.Preference;
import com.nortezo.www.partysystemmasses.utils.Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.nortezo.www.partysystemmasses.Backend.next;
import static com.nortezo.www.partysystemmasses.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: 求助 tab, publish a help request, offers on my requests. */
@RunWith(RobolectricTestRunner.class)
public class QiuZhuJobsTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Type id 2 is 医疗陪护, the second entry; publishHelpRequest picks list position 1 and
        // expects help_type 2 in the posted form.
        backend.answer("/mass/HelpOrder/getHelpType",
                "{\"code\":\"1\",\"msg\":[{\"id\":\"1\",\"type_name\":\"生活照料\"},{\"id\":\"2\",\"type_name\":\"医疗陪护\"}]}");
        Preference.saveUserToken("t1");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the release screen with 39.9/116.4 as extras, which come back as mass_lat and mass_lng
     * in the posted form. It waits until the type list has been requested once, then sleeps so the
     * reply can arrive before a test opens the type dialog, which needs both rows.
     */
    private ReleaseQiuZhuActivity openRelease() throws Exception {
        ReleaseQiuZhuActivity release = Robolectric.buildActivity(ReleaseQiuZhuActivity.class,
                new Intent().putExtra("latitude", 39.9).putExtra("longitude", 116.4)).setup().get();
        waitFor(() -> backend.forms("/mass/HelpOrder/getHelpType").size() == 1);
        Thread.sleep(100);
        waitFor(() -> true);
        return release;
    }

    @Test
    public void qiuZhuTab() throws Exception {
        // Grants location and feeds a GPS fix of 39.9/116.4 so the main screen has a position to
        // pass on; the intent extras asserted at the end must match these values.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_qiuzhu).performClick();
        waitFor(() -> main.findViewById(R.id.btn_tab_qiuzhu).isSelected());
        // Fragment 1 is the help tab's page: child 0 is the 发布求助 button and child 1 the WebView
        // showing Constants.Url.url_qiuzhu.
        ViewGroup page = (ViewGroup) main.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(Constants.Url.url_qiuzhu, shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
        TextView release = (TextView) page.getChildAt(0);
        assertEquals("发布求助", release.getText().toString());
        release.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseQiuZhuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(39.9, intent.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.4, intent.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void publishHelpRequest() throws Exception {
        backend.answer("/mass/HelpOrder/addHelpOrder", "{\"code\":\"1\",\"msg\":\"发布成功\"}");
        final ReleaseQiuZhuActivity release = openRelease();
        release.findViewById(R.id.linear_server_content).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog list fills asynchronously, so the test waits for both type rows before
        // clicking the second one (position 1, 医疗陪护, id 2).
        waitFor(() -> types.getChildCount() == 2);
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("医疗陪护", text(release, R.id.tv_server_content));

        // The screen starts with a preset time; only its length is checked later, to show it
        // shares the 16-character yyyy-MM-dd HH:mm form of the chosen value.
        String preset = text(release, R.id.tv_server_time);
        release.findViewById(R.id.lineat_server_time).performClick();
        AlertDialog timeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = timeDialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("请选择服务时间", title.getText().toString());
        ((DatePicker) timeDialog.findViewById(R.id.date_picker)).updateDate(2027, 0, 5);
        ((TimePicker) timeDialog.findViewById(R.id.time_picker)).setCurrentHour(8);
        ((TimePicker) timeDialog.findViewById(R.id.time_picker)).setCurrentMinute(30);
        // DatePicker months start at 0, so 2027, 0, 5 with 8:30 must show as 2027-01-05 08:30 once
        // the dialog is confirmed.
        timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(release, R.id.tv_server_time).equals("2027-01-05 08:30"));
        assertEquals(preset.length(), "2027-01-05 08:30".length());

        release.findViewById(R.id.tv_sure).performClick();
        // Waiting for the screen to finish means the post went out and its reply came back before
        // the recorded form and the 发布成功 toast are read.
        waitFor(release::isFinishing);
        Map<String, String> form = backend.form("/mass/HelpOrder/addHelpOrder");
        assertEquals("2", form.get("help_type"));
        assertEquals("t1", form.get("token"));
        assertEquals("2027-01-05 08:30", form.get("help_time"));
        // The coordinates travel as text, so they are parsed and compared with a tolerance rather
        // than as exact strings.
        assertEquals(116.4, Double.parseDouble(form.get("mass_lng")), 1e-9);
        assertEquals(39.9, Double.parseDouble(form.get("mass_lat")), 1e-9);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyContentPostsNothing() throws Exception {
        ReleaseQiuZhuActivity release = openRelease();
        // Neither a type nor a time has been chosen, so the check fails before any request; the
        // sleep and waitFor give a stray post time to show up before the empty list is asserted.
        release.findViewById(R.id.tv_sure).performClick();
        assertEquals("服务内容和服务时间不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        waitFor(() -> true);
        assertTrue(backend.forms("/mass/HelpOrder/addHelpOrder").isEmpty());
    }

    @Test
    public void offersOnMyRequests() throws Exception {
        backend.answer("/mass/HelpOrder/indexHelp", "{\"code\":\"1\",\"msg\":[{\"id\":\"1\",\"party_name\":\"李四\","
                + "\"status\":\"已接单\",\"help_order\":{\"help_type_str\":\"生活照料\",\"help_time\":\"2026-12-01 10:00\"}}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(Constants.key.HELP, "您的求助订单已被接单")).setup().get();
        // The HELP extra makes the main screen start JieDanActivity, which next hands back; that
        // screen posts to indexHelp and lists the single canned order.
        JieDanActivity jieDan = next(main, JieDanActivity.class);
        assertEquals("接单信息", text(jieDan, R.id.tv_bar_title));
        RecyclerView list = jieDan.findViewById(R.id.recycleView);
        // The adapter's empty view is also a single child, so the tv_name check tells a bound
        // order row apart from it.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_name) != null);
        View row = list.getChildAt(0);
        assertEquals("t1", backend.form("/mass/HelpOrder/indexHelp").get("token"));
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("生活照料", ((TextView) row.findViewById(R.id.tv_help_type)).getText().toString());
        assertEquals("2026-12-01 10:00", ((TextView) row.findViewById(R.id.tv_help_time)).getText().toString());
        assertEquals("已接单", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }
}
