/*
 * Robolectric tests for the help-group screens against Backend: the group list on the main
 * screen's help tab, the member list with refresh and click-through, diary paging, the empty view,
 * the diary detail, and pixel checks of the Glide circle and rounded transforms. Each test
 * registers its replies before building an activity, because requests start during setup. Replies
 * arrive on server threads, so assertions wait on the main looper with waitFor. setUp stores a
 * token and user id that the posted forms and intent extras are checked against.
 */
package com.nortezo.www.partysystemmasses;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.nortezo.www.partysystemmasses.activity.BangFuDairyDetailActivity;
import com.nortezo.www.partysystemmasses.activity.BangFuListActivity;
import com.nortezo.www.partysystemmasses.activity.GroupMemberListActivity;
import com.nortezo.www.partysystemmasses.activity.MainActivity;
import com.nortezo.www.partysystemmasses.adapter.BangFuDairyAdapter;
import com.nortezo.www.partysystemmasses.entity.BandFuDairyData;
import com.nortezo.www.partysystemmasses.preference.Preference;
import com.nortezo.www.partysystemmasses.utils.glide.GlideCircleTransform;
import com.nortezo.www.partysystemmasses.utils.glide.GlideRoundTransform;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.nortezo.www.partysystemmasses.Backend.next;
import static com.nortezo.www.partysystemmasses.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: help groups, group members, help diary (paging), diary entry, avatar transforms. */
@RunWith(RobolectricTestRunner.class)
public class BangFuJobsTest {

    /**
     * Shared by the diary replies in openDiary and the form lookups in the tests.
     */
    private static final String DIARY = "/mass/HelpRelation/getDairyList";

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Saved before any screen is built, so every posted form can carry token "t1".
        Preference.saveUserToken("t1");
        Preference.saveUserId("1");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A diary of total entries, ten a page. */
    private static String diaryPage(Map<String, String> form, int total) {
        StringBuilder data = new StringBuilder();
        // A missing page counts as page 1; the first id is (page - 1) * 10 + 1, so page 2 starts
        // at 11.
        int first = (Integer.parseInt(form.getOrDefault("page", "1")) - 1) * 10 + 1;
        // Stops after ten entries or at total: with total 12, page 2 yields ids 11 and 12, and
        // with total 0 the data array is empty.
        for (int i = first; i < first + 10 && i <= total; i++) {
            // A comma goes before every entry but the first.
            data.append(data.length() == 0 ? "" : ",").append("{\"id\":\"").append(i)
                    .append("\",\"content\":\"日志").append(i).append("\",\"add_time\":\"2026-11-01 09:30\"}");
        }
        return "{\"code\":\"1\",\"msg\":{\"total\":\"" + total + "\",\"data\":[" + data + "]}}";
    }

    private BangFuListActivity openDiary(int total) throws Exception {
        // Registered before the activity is built, because setup already requests page 1.
        backend.answer(DIARY, form -> diaryPage(form, total));
        // These extras name the member whose diary is shown; diaryLoadsMorePagesUntilTotal checks
        // that every entry carries this name and avatar.
        Intent intent = new Intent().putExtra("mass_uid", "101").putExtra("truename", "李四")
                .putExtra("head_img", "/uploads/101.png");
        return Robolectric.buildActivity(BangFuListActivity.class, intent).setup().get();
    }

    @Test
    public void groupsTab() throws Exception {
        backend.answer("/mass/HelpRelation/getGroupList",
                "{\"code\":\"1\",\"msg\":[{\"group_id\":\"5\",\"group_name\":\"第一帮扶小组\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_bangfu).performClick();
        // The row appears only after the reply comes back from the server thread.
        waitFor(() -> main.findViewById(R.id.tv_group_name) != null);
        // form also asserts that the group list was requested exactly once.
        assertEquals("t1", backend.form("/mass/HelpRelation/getGroupList").get("token"));
        assertEquals("第一帮扶小组", ((TextView) main.findViewById(R.id.tv_group_name)).getText().toString());
        ((View) main.findViewById(R.id.tv_group_name)).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupMemberListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("group_id"));
        assertEquals("1", intent.getStringExtra("mass_uid"));
    }

    @Test
    public void groupMembers() throws Exception {
        backend.answer("/mass/HelpRelation/getGroupMemberList", "{\"code\":\"1\",\"msg\":[{\"uid\":\"101\","
                + "\"truename\":\"李四\",\"phone\":\"13900000001\",\"head_img\":\"/uploads/101.png\"}]}");
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class,
                new Intent().putExtra("group_id", "5").putExtra("mass_uid", "1")).setup().get();
        RecyclerView list = members.findViewById(R.id.recycleView);
        // Waits until the single row is bound, not merely created.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_name) != null);
        assertEquals("5", backend.form("/mass/HelpRelation/getGroupMemberList").get("group_id"));
        assertEquals("李四", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("13900000001", text(list.getChildAt(0), R.id.tv_phone));
        // The avatar path from the reply is fetched through the proxy; no answer is registered for
        // it, so it gets 404, but the request is still recorded.
        waitFor(() -> backend.forms("/uploads/101.png").size() == 1);

        ((SwipeRefreshLayout.OnRefreshListener) members).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> backend.forms("/mass/HelpRelation/getGroupMemberList").size() == 2);

        // Clicking a member opens the diary with that member's uid, name and avatar.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(members).getNextStartedActivity();
        assertEquals(BangFuListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("mass_uid"));
        assertEquals("李四", intent.getStringExtra("truename"));
        assertEquals("/uploads/101.png", intent.getStringExtra("head_img"));
    }

    @Test
    public void diaryLoadsMorePagesUntilTotal() throws Exception {
        // Total 12 makes page 1 hold ten entries and page 2 hold two.
        BangFuListActivity diary = openDiary(12);
        RecyclerView list = diary.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        Map<String, String> first = backend.forms(DIARY).get(0);
        assertEquals("1", first.get("page"));
        assertEquals("101", first.get("party_uid"));
        assertEquals("t1", first.get("token"));
        // Three scrolls to the last item, each followed by one idle and a 100 ms sleep, give
        // load-more time to fire and its reply time to land; the two-request check below shows
        // that scrolling past the end fetches nothing further.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> true);
            Thread.sleep(100);
        }
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        List<Map<String, String>> forms = backend.forms(DIARY);
        assertEquals(2, forms.size());
        assertEquals("2", forms.get(1).get("page"));
        Set<String> ids = new HashSet<>();
        // Twelve distinct ids prove no entry is repeated across pages; name and avatar come from
        // the intent extras, since the reply has neither.
        for (BandFuDairyData entry : ((BangFuDairyAdapter) list.getAdapter()).getData()) {
            ids.add(entry.getId());
            assertEquals("李四", entry.getTruename());
            assertEquals("/uploads/101.png", entry.getHead_img());
        }
        assertEquals(12, ids.size());

        ((SwipeRefreshLayout.OnRefreshListener) diary).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> backend.forms(DIARY).size() >= 3);
        assertEquals("1", backend.forms(DIARY).get(2).get("page"));
    }

    @Test
    public void emptyDiaryShowsEmptyView() throws Exception {
        // Total 0 gives an empty data array, after which the list holds a single TextView as its
        // empty view.
        RecyclerView list = openDiary(0).findViewById(R.id.recycleView);
        waitFor(() -> backend.forms(DIARY).size() == 1);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("暂无数据", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void diaryEntry() throws Exception {
        BangFuListActivity diary = openDiary(1);
        RecyclerView list = diary.findViewById(R.id.recycleView);
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_content) != null);
        assertEquals("日志1", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("2026-11-01 09:30", text(list.getChildAt(0), R.id.tv_dairy_date));
        list.getChildAt(0).performClick();
        // next asserts the detail class and builds it with the click's intent.
        BangFuDairyDetailActivity detail = next(diary, BangFuDairyDetailActivity.class);
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2026-11-01 09:30", ((TextView) detail.findViewById(R.id.tv_dairy_date)).getText().toString());
        assertEquals("日志1", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // At least two avatar fetches: one for the list row and one for the detail screen.
        waitFor(() -> backend.forms("/uploads/101.png").size() >= 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarTransforms() {
        // A 40 by 20 solid blue source, not square, so the transforms must crop or scale.
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        // A pool that keeps no bitmaps, so each transform allocates its own output.
        BitmapPoolAdapter pool = new BitmapPoolAdapter();
        android.content.Context context = RuntimeEnvironment.getApplication();

        // For a 20 by 20 output, the corner lies outside the circle and stays transparent, while
        // the centre is blue.
        Bitmap circle = new GlideCircleTransform(context).transform(BitmapResource.obtain(source, pool), 20, 20).get();
        assertEquals(20, circle.getWidth());
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0));
        assertEquals(Color.BLUE, circle.getPixel(10, 10));

        Bitmap framed = new GlideCircleTransform(context, 2, Color.RED).transform(
                BitmapResource.obtain(source, pool), 20, 20).get();
        // With 2 and red given, the pixel one row below the top edge is red, so a red ring runs
        // along the edge.
        assertEquals(Color.RED, framed.getPixel(10, 1));
        assertEquals(Color.BLUE, framed.getPixel(10, 10));

        // Only the corners are cut: the corner pixel is transparent while the middle of the top
        // edge stays blue.
        Bitmap round = new GlideRoundTransform(context, 5).transform(BitmapResource.obtain(source, pool), 40, 20).get();
        assertEquals(40, round.getWidth());
        assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
        assertEquals(Color.BLUE, round.getPixel(20, 10));
        assertEquals(Color.BLUE, round.getPixel(20, 0));
    }
}
