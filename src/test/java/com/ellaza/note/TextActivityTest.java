package com.ellaza.note;

import static com.ellaza.note.MainActivityTest.drag;
import static com.ellaza.note.MainActivityTest.idle;
import static com.ellaza.note.MainActivityTest.launchMain;
import static com.ellaza.note.MainActivityTest.row;
import static com.ellaza.note.MainActivityTest.search;
import static com.ellaza.note.MainActivityTest.seed;
import static com.ellaza.note.MainActivityTest.stored;
import static com.ellaza.note.MainActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.note.note.noteBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    @Before
    public void freshApp() {
        // The static list and adapter would otherwise carry over between tests.
        MainActivity.mDatas = null;
        MainActivity.mRecyclerAdapter = null;
    }

    /** The host runs no JavaScript: finish the editor's page load as the WebView would. */
    private static ShadowWebView pageLoaded(TextActivity text) {
        ShadowWebView web = shadowOf(text.mEditor);
        web.getWebViewClient().onPageFinished(text.mEditor, "file:///android_asset/editor.html");
        idle();
        return web;
    }

    /** Content typed into the editor, reported through its callback URL as its page would. */
    private static void type(TextActivity text, String html) {
        // Uri.encode escapes the HTML so it survives as part of the URL; the saved content is
        // later compared with the unescaped text.
        shadowOf(text.mEditor).getWebViewClient().shouldOverrideUrlLoading(text.mEditor, "re-callback://" + Uri.encode(html));
    }

    private static ActivityController<TextActivity> open(MainActivity main) {
        // Takes MainActivity's next started intent, so each call opens the screen that the last
        // click asked for.
        return Robolectric.buildActivity(TextActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static void assertTint(int color, View button) {
        // A selected button is shown by an SRC_ATOP colour filter in the given colour.
        assertEquals(new PorterDuffColorFilter(button.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) button).getColorFilter());
    }

    @Test
    public void newNoteIsSavedOnStopWithTodayAndItsMood() {
        MainActivity main = launchMain();
        main.findViewById(R.id.add_note).performClick();
        ActivityController<TextActivity> editor = open(main);
        TextActivity text = editor.get();
        pageLoaded(text);
        ((EditText) text.findViewById(R.id.edit_title)).setText("Shopping");
        type(text, "<b>milk</b>");
        // Opening the picker and choosing mood2 must store headImage "2".
        text.FoldableLayout.performClick();
        text.findViewById(R.id.mood2).performClick();
        // The save happens on stop; a new note shows no toast.
        editor.pause().stop();

        noteBean note = MainActivity.mDatas.get(0);
        assertEquals("Shopping", note.getTitle());
        assertEquals("<b>milk</b>", note.getContent());
        // The date is today's, formatted yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), note.getTime());
        assertEquals("2", note.getHeadImage());
        assertEquals(1, main.recyclerview.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Shopping"), titles(stored()));
        assertNull(ShadowToast.getLatestToast());

        // Recreating and stopping again must not add a second copy: storage still holds one note
        // with the same content and mood.
        editor.recreate().pause().stop();
        assertEquals(Arrays.asList("Shopping"), titles(stored()));
        assertEquals("<b>milk</b>", MainActivity.mDatas.get(0).getContent());
        assertEquals("2", MainActivity.mDatas.get(0).getHeadImage());

        // A second new note saved with no mood chosen gets "0" and is added after the first.
        main.findViewById(R.id.add_note).performClick();
        open(main).pause().stop();
        assertEquals("0", MainActivity.mDatas.get(1).getHeadImage());
    }

    @Test
    public void noteOpenedFromSearchIsReplacedInPlaceWithToast() {
        seed("A", "B", "C");
        MainActivity main = launchMain();
        search(main, "C");
        // With the list filtered to C, a tap on the first row opens C, whose edit must replace
        // index 2 of the full list, keep its content and mood, and show a toast.
        drag(row(main, 0), 20, 20);
        ActivityController<TextActivity> editor = open(main);
        EditText title = editor.get().findViewById(R.id.edit_title);
        assertEquals("C", title.getText().toString());
        title.setText("C2");
        editor.pause().stop();

        assertEquals(Arrays.asList("A", "B", "C2"), titles(MainActivity.mDatas));
        assertEquals("content of C", MainActivity.mDatas.get(2).getContent());
        assertEquals("1", MainActivity.mDatas.get(2).getHeadImage());
        assertEquals(Arrays.asList("A", "B", "C2"), titles(stored()));
        // The toast uses a custom view, so its text is read from R.id.content.
        assertEquals("已保存", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void moodPickerUnfoldsTogglesAndFolds() {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        // The picker is the parent of the mood buttons, and the fold layout hides it while folded.
        View picker = (View) text.findViewById(R.id.mood0).getParent();
        assertTrue(text.FoldableLayout.isFolded());
        assertEquals(View.GONE, picker.getVisibility());

        text.FoldableLayout.performClick();
        assertFalse(text.FoldableLayout.isFolded());
        assertEquals(View.VISIBLE, picker.getVisibility());

        // Choosing a mood folds the picker, tints that button and shows the matching picture in
        // moder.
        text.findViewById(R.id.mood3).performClick();
        // Idling lets the fold animation's end action set the picker to GONE.
        idle();
        assertTrue(text.FoldableLayout.isFolded());
        assertEquals(View.GONE, picker.getVisibility());
        assertTint(R.color.mode_select, text.findViewById(R.id.mood3));
        ImageView moder = text.findViewById(R.id.moder);
        assertEquals(R.mipmap.x3, shadowOf(((BitmapDrawable) moder.getDrawable()).getBitmap()).getCreatedFromResId());

        // Tapping mood1 unfolds the picker again and clears mood3's tint.
        text.findViewById(R.id.mood1).performClick();
        assertFalse(text.FoldableLayout.isFolded());
        assertTint(R.color.black666, text.findViewById(R.id.mood3));
        text.findViewById(R.id.mood4).performClick();
        assertTrue(text.FoldableLayout.isFolded());
    }

    @Test
    public void toolbarSendsEachCommandToTheEditorAndTintsItsButton() {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        ShadowWebView web = pageLoaded(text);
        // Buttons and commands are paired by index; the checkbox entry checks only a prefix,
        // because its argument is not fixed.
        int[] buttons = {R.id.action_undo, R.id.action_redo, R.id.action_bold, R.id.action_italic,
                R.id.action_subscript, R.id.action_superscript, R.id.action_strikethrough, R.id.action_underline,
                R.id.action_txt_color, R.id.action_bg_color, R.id.action_indent, R.id.action_outdent,
                R.id.action_align_left, R.id.action_align_center, R.id.action_align_right, R.id.action_insert_checkbox};
        String[] commands = {"undo()", "redo()", "setBold()", "setItalic()", "setSubscript()", "setSuperscript()",
                "setStrikeThrough()", "setUnderline()", "setTextColor('#000000')", "setTextBackgroundColor('#000000')",
                "setIndent()", "setOutdent()", "setJustifyLeft()", "setJustifyCenter()", "setJustifyRight()",
                "setTodo("};
        for (int i = 0; i < buttons.length; i++) {
            text.findViewById(buttons[i]).performClick();
            String js = web.getLastEvaluatedJavascript();
            // Each command goes out as a javascript: URL calling a function on the RE object.
            assertTrue(js, js.startsWith("javascript:RE." + commands[i]));
        }
        // After the first pass bold and align-right stay marked while align-center does not, so
        // the last alignment clicked is the one shown.
        assertTint(R.color.mode_select, text.findViewById(R.id.action_bold));
        assertTint(R.color.mode_select, text.findViewById(R.id.action_align_right));
        assertTint(R.color.black666, text.findViewById(R.id.action_align_center));

        // A second bold click clears its mark.
        text.findViewById(R.id.action_bold).performClick();
        assertTint(R.color.black666, text.findViewById(R.id.action_bold));
        // The text colour alternates: this second click sends #FF0000 where the first sent
        // #000000.
        text.findViewById(R.id.action_txt_color).performClick();
        assertEquals("javascript:RE.setTextColor('#FF0000');", web.getLastEvaluatedJavascript());
    }
}
