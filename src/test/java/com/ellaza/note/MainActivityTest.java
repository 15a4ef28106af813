/*
 * Drives MainActivity under Robolectric. Notes are seeded by writing the stored list under the key
 * notedata, the activity is launched with storage permission granted, and assertions read the
 * adapter's count, the static note list and the stored file. Gestures are replayed as raw touch
 * events on DragListItem rows, and the main looper is advanced after each so that posted work and
 * animations finish. The static helpers are shared with TextActivityTest.
 */
package com.ellaza.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ellaza.note.note.noteBean;
import com.ellaza.note.util.dataCacheUtils;
import com.ellaza.note.view.DragListItem;
import com.ellaza.note.view.mRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshApp() {
        // mDatas and mRecyclerAdapter are static, so without this reset they would carry over from
        // one test to the next.
        MainActivity.mDatas = null;
        MainActivity.mRecyclerAdapter = null;
    }

    // ---- helpers shared with TextActivityTest ----

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void seed(String... titles) {
        ArrayList<noteBean> notes = new ArrayList<>();
        for (String title : titles) {
            // Each note's content is "content of " plus its title, so a search on a content phrase
            // such as "of pear" can match exactly one note.
            notes.add(new noteBean(title, "content of " + title, "2026-01-01", "1"));
        }
        // Same key as stored(), so seeding and reading back use one file.
        dataCacheUtils.saveListCache(app(), notes, "notedata");
    }

    static ArrayList<noteBean> stored() {
        return dataCacheUtils.loadListCache(app(), "notedata");
    }

    static List<String> titles(List<noteBean> notes) {
        List<String> titles = new ArrayList<>();
        for (noteBean note : notes) {
            titles.add(note.getTitle());
        }
        return titles;
    }

    static MainActivity launchMain() {
        // Granted before setup; without it the activity requests the permission and shows no list
        // until a result arrives, as the first test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // Runs posted tasks and any delayed ones due within one second of fake time, which covers
        // the 200 ms roll-back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static DragListItem row(MainActivity main, int position) {
        // findViewByPosition returns null for a position that is not laid out, so only visible
        // rows can be fetched.
        return (DragListItem) main.recyclerview.getLayoutManager().findViewByPosition(position);
    }

    static void drag(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        // The single MOVE jumps straight to toX, so the drag distance is toX minus fromX in one
        // step; dispatchTouchEvent passes each event through the row's interception check.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    static void search(MainActivity main, String query) {
        // Opens the search bar through the header, then sets the query text directly.
        main.topFather0.performClick();
        main.Edit.setText(query);
        idle();
    }

    // ---- permission and storage ----

    @Test
    public void notesLoadOnlyOnceStoragePermissionIsGranted() {
        seed("A", "B");
        // Launched without granting the permission, so the activity must ask for it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // After a denial there is no adapter, and switching layout, searching and tapping add must
        // run without starting the editor.
        main.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(main.recyclerview.getAdapter());
        main.rightSide.performClick();
        search(main, "A");
        // Clears earlier starts so the check below sees only what the add button launched.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.add_note).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Only a grant loads the two seeded notes.
        main.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, main.recyclerview.getAdapter().getItemCount());
    }

    @Test
    public void emptyListDrawsThePlaceholderAndAListWithNotesDoesNot() {
        MainActivity empty = launchMain();
        assertEquals(0, empty.recyclerview.getAdapter().getItemCount());
        assertTrue(drawsPicture(empty.recyclerview));

        seed("A");
        assertFalse(drawsPicture(launchMain().recyclerview));
    }

    private static boolean drawsPicture(mRecyclerView view) {
        // The picture is recognised by size alone: the overridden drawBitmap records a call whose
        // bitmap matches the nullimg resource's width and height.
        final Bitmap picture = BitmapFactory.decodeResource(view.getResources(), R.mipmap.nullimg);
        final boolean[] drawn = {false};
        // The canvas has the view's size, but nothing is painted because drawBitmap is overridden.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0] |= bitmap.getWidth() == picture.getWidth() && bitmap.getHeight() == picture.getHeight();
            }
        });
        return drawn[0];
    }

    // ---- search ----

    @Test
    public void searchFiltersByTitleOrContentAndCancelRestoresHeader() {
        seed("apple", "pear", "plum");
        MainActivity main = launchMain();
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);

        // "pl" matches apple and plum by title, which leaves two rows with apple first.
        search(main, "pl");
        assertEquals(View.GONE, main.topFather0.getVisibility());
        assertEquals(View.VISIBLE, main.topFather1.getVisibility());
        assertTrue(main.Edit.hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertEquals(2, main.recyclerview.getAdapter().getItemCount());
        assertEquals("apple", ((TextView) row(main, 0).findViewById(R.id.title)).getText().toString());

        // "of pear" matches only pear, through its content.
        main.Edit.setText("of pear");
        assertEquals(1, main.recyclerview.getAdapter().getItemCount());
        // A blank query shows all three notes again.
        main.Edit.setText("  ");
        assertEquals(3, main.recyclerview.getAdapter().getItemCount());

        main.cancel.performClick();
        assertEquals(View.VISIBLE, main.topFather0.getVisibility());
        assertEquals(View.GONE, main.cancel.getVisibility());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    // ---- grid / list ----

    @Test
    public void gridListChoiceFlipsAndHoldsAcrossLaunches() {
        MainActivity main = launchMain();
        // The first launch shows a two-span grid with the apps icon.
        assertEquals(2, ((StaggeredGridLayoutManager) main.recyclerview.getLayoutManager()).getSpanCount());
        assertEquals(R.drawable.ic_apps_black_24dp, shadowOf(main.rightSide.getBackground()).getCreatedFromResId());

        main.rightSide.performClick();
        assertEquals(1, ((StaggeredGridLayoutManager) main.recyclerview.getLayoutManager()).getSpanCount());

        // A fresh activity keeps one span and the list icon, so the choice lasts beyond the
        // instance that made it.
        MainActivity again = launchMain();
        assertEquals(1, ((StaggeredGridLayoutManager) again.recyclerview.getLayoutManager()).getSpanCount());
        assertEquals(R.drawable.ic_format_list_bulleted_black_24dp, shadowOf(again.rightSide.getBackground()).getCreatedFromResId());
    }

    // ---- rows: tap opens, swipe deletes ----

    @Test
    public void tapOnRowOpensItsNoteAndShortDragDoesNot() {
        seed("A", "B", "C");
        MainActivity main = launchMain();
        DragListItem row = row(main, 1);

        // The 20 px leftward drag passes the slop, so no tap fires, and stays under half the 80 dp
        // button, so it rolls back to 0.
        drag(row, 60, 40);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Child 1 is the content view and child 0 is the delete button.
        assertEquals(0f, row.getChildAt(1).getTranslationX(), 0f);

        // DOWN and UP at one spot is a tap, which opens note B, at position 1, in TextActivity
        // with these extras.
        drag(row, 40, 40);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("B", open.getStringExtra("title"));
        assertEquals("1", open.getStringExtra("change"));
        assertEquals("1", open.getStringExtra("mode"));
    }

    @Test
    public void swipeAndTapDeleteRemovesThatNoteFromListAndStorage() {
        seed("A", "B", "C", "D");
        MainActivity main = launchMain();
        swipeDelete(row(main, 0));
        assertEquals(Arrays.asList("B", "C", "D"), titles(MainActivity.mDatas));
        assertEquals(Arrays.asList("B", "C", "D"), titles(stored()));

        // With the list filtered to C, position 0 is C, yet the deletion must remove C from the
        // full list and from storage.
        search(main, "C");
        swipeDelete(row(main, 0));
        assertEquals(0, main.recyclerview.getAdapter().getItemCount());
        assertEquals(Arrays.asList("B", "D"), titles(MainActivity.mDatas));
        assertEquals(Arrays.asList("B", "D"), titles(stored()));
    }

    private static void swipeDelete(DragListItem row) {
        // Dragging from 5 px inside the right edge to 0 pulls far past the button and is clamped
        // at its full width, so the row stays open.
        drag(row, row.getWidth() - 5, 0);
        assertTrue(row.getChildAt(1).getTranslationX() < 0);
        // The same point now lies over the uncovered button, so the row does not intercept and the
        // button's click deletes the note.
        drag(row, row.getWidth() - 5, row.getWidth() - 5);
    }
}
