/*
 * Lets the user edit a note's title, rich-text body and mood key, then writes the note into
 * MainActivity's shared list whenever the screen stops. onCreate inflates the layout and binds the
 * foldable header and the rich editor. initTitle then fills the title and the mood picture from
 * the intent, and initEdit loads the body and wires every toolbar button. Toolbar taps call the
 * editor and recolour icons from per-button flags, while mood taps set mode and fold or unfold the
 * header. onStop builds a noteBean from the title, content and mode, adds or replaces it according
 * to the "change" extra, caches the list and refreshes MainActivity's adapter.
 */
package com.ellaza.note;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellaza.note.note.noteBean;
import com.ellaza.note.util.dataCacheUtils;
import com.ellaza.note.view.FoldableLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.wasabeef.richeditor.RichEditor;

public class TextActivity extends AppCompatActivity {

    /**
     * Found by id in initTitle rather than bound by ButterKnife, and onStop reads its text as the
     * note title, so initTitle must have run before any stop.
     */
    EditText edit_title;
    @Bind(R.id.FoldableLayout)
     FoldableLayout FoldableLayout;
    /**
     * Mood key, one of "0" to "3" once this screen sets it: it is read from the intent, defaulted
     * to "0", changed by the mood buttons and saved with the note.
     */
    private String mode;
    @Bind(R.id.editor)
    RichEditor mEditor;
    /**
     * Current body HTML. It starts as the intent's content and is replaced on each editor change,
     * so onStop saves the latest text without reading the editor.
     */
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Binding must come after setContentView, because FoldableLayout and mEditor are looked up
        // in the inflated layout, and before initTitle and initEdit, which use both.
        ButterKnife.bind(this);
        initTitle();
        initEdit();
    }

    private void initTitle() {
        // Hands the two item layouts and the cover height to the foldable header before its click
        // handler is attached.
        FoldableLayout.setupViews(R.layout.foldable_item0,
                R.layout.foldable_item1, R.dimen.card_cover_height, this);
        FoldableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the header only opens it; closing happens through the mood buttons.
                if (FoldableLayout.isFolded()) {
                    FoldableLayout.unfoldWithAnimation();
                }
            }
        });
        // The title starts from the "title" extra and is read back in onStop.
        edit_title= findViewById(R.id.edit_title);
        edit_title.setText(getIntent().getStringExtra("title"));
        mode=getIntent().getStringExtra("mode");
        // A missing mode extra falls back to "0", so both the switch and the saved note always get
        // a key.
        if(mode==null){
            mode="0";
        }
        // Picks the header picture for the mode. A value other than "0" to "3" matches no case and
        // leaves the picture as the layout set it.
        switch (mode){
            case "0":
                ((ImageView) findViewById(R.id.moder)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.x0));
                break;
            case "1":
                ((ImageView) findViewById(R.id.moder)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.x1));
                break;
            case "2":
                ((ImageView) findViewById(R.id.moder)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.x2));
                break;
            case "3":
                ((ImageView) findViewById(R.id.moder)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.x3));
                break;
        }
    }
    /**
     * Toggle flags for the style buttons. They only choose each icon's tint, while the editor
     * keeps its own formatting. All start false whatever the loaded content already holds.
     */
    boolean bold=false;
    boolean italic;
    boolean subscript;
    boolean supscript;
    boolean strike;
    boolean underline;
    private void initEdit(){
        // Size, font, colour, padding and placeholder are set before the buttons are wired, so the
        // first tap acts on a configured editor.
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(14);
        // The body HTML comes from the intent, and the listener below keeps content in step with
        // later edits.
        content = getIntent().getStringExtra("content");
        mEditor.setHtml(content);
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Each change replaces content with the editor's full text, which onStop then
                // saves.
                content=text;
            }
        });
        mEditor.setEditorFontColor(getResources().getColor(R.color.black666));
        mEditor.setPadding(15, 10, 15, 10);
        mEditor.setPlaceholder("请在这里输入内容...");

        // New text starts left-aligned, though no alignment icon is tinted yet.
        mEditor.setAlignLeft();

        findViewById(R.id.action_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.undo();
            }
        });

        findViewById(R.id.action_redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.redo();
            }
        });

        findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tint is chosen from the state before the flip. With bold false the icon gets
                // the select colour and bold becomes true, so the tint follows the new state.
                if(bold) {
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.black666));

                }
                else{
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));

                }
                bold=!bold;
                mEditor.setBold();
            }
        });
        findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as bold: the tint comes from the old state, then the flag flips.
                if(italic) {
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.black666));

                }
                else{
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));

                }
                italic=!italic;
                mEditor.setItalic();
            }
        });
        findViewById(R.id.action_subscript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the flag flips first, so the check reads the new state; turning subscript
                // on also greys the superscript icon.
                subscript=!subscript;
                if(!subscript) {
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.black666));

                }
                else{
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));
                    ((ImageView)findViewById(R.id.action_superscript)).setColorFilter(getResources().getColor(R.color.black666));
                }
                mEditor.setSubscript();
            }
        });
        findViewById(R.id.action_superscript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of subscript: turning superscript on also greys the subscript icon.
                supscript=!supscript;
                if(!supscript) {
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.black666));

                }
                else{
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));
                    ((ImageView)findViewById(R.id.action_subscript)).setColorFilter(getResources().getColor(R.color.black666));
                }
                mEditor.setSuperscript();
            }
        });
        findViewById(R.id.action_strikethrough).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the tint check, so on shows the select colour and off
                // shows grey.
                strike=!strike;
                if(!strike) {
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.black666));

                }
                else{
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));
                }
                mEditor.setStrikeThrough();
            }
        });
        findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip-then-tint pattern as strike-through.
                underline=!underline;
                if(!underline) {
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.black666));

                }
                else{
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));
                }
                mEditor.setUnderline();
            }
        });
        findViewById(R.id.action_txt_color).setOnClickListener(new View.OnClickListener() {
            // Each colour listener keeps its own flag, so text colour and background cycle
            // independently of each other.
            private boolean isChanged;

            @Override
            public void onClick(View v) {
                // The first tap makes isChanged true, giving a grey icon and black text. The
                // second tap gives the select tint and red text, and taps keep alternating.
                isChanged = !isChanged;
                if(isChanged) {
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.black666));

                }
                else{
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));
                }
                mEditor.setTextColor(isChanged ? Color.BLACK : Color.RED);
            }
        });

        findViewById(R.id.action_bg_color).setOnClickListener(new View.OnClickListener() {
            private boolean isChanged;

            @Override
            public void onClick(View v) {
                // The first tap gives a transparent background with a grey icon, the second gives
                // yellow with the select tint, and taps keep alternating.
                isChanged = !isChanged;
                if(isChanged) {
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.black666));

                }
                else{
                    ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));
                }
                mEditor.setTextBackgroundColor(isChanged ? Color.TRANSPARENT : Color.YELLOW);
            }
        });
        // Indent and outdent tint only the last pressed of the pair; repeated taps keep calling
        // the editor, and no count is kept.
        findViewById(R.id.action_indent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) findViewById(R.id.action_outdent)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));
                mEditor.setIndent();
            }
        });

        findViewById(R.id.action_outdent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView)findViewById(R.id.action_indent)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));
                mEditor.setOutdent();
            }
        });

       // The three align buttons act as one choice: the pressed icon takes the select tint and the
       // other two go grey.
       findViewById(R.id.action_align_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView)findViewById(R.id.action_align_center)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView)findViewById(R.id.action_align_right)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView)v).setColorFilter(getResources().getColor(R.color.mode_select));
                mEditor.setAlignLeft();
            }
        });

        findViewById(R.id.action_align_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) findViewById(R.id.action_align_left)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.action_align_right)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) v).setColorFilter(getResources().getColor(R.color.mode_select));
                mEditor.setAlignCenter();
            }
        });

        findViewById(R.id.action_align_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) findViewById(R.id.action_align_center)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.action_align_left)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) v).setColorFilter(getResources().getColor(R.color.mode_select));
                mEditor.setAlignRight();
            }
        });


        // Calls insertTodo on the editor and keeps no tint state.
        findViewById(R.id.action_insert_checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.insertTodo();
            }
        });


        // Each of the four mood buttons greys all four icons before tinting the pressed one. It
        // then sets the header picture and mode to the matching key and toggles the header fold.
        findViewById(R.id.mood0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) findViewById(R.id.mood0)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood1)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood2)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood3)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) v).setColorFilter(getResources().getColor(R.color.mode_select));
                ((ImageView) findViewById(R.id.moder)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.x0));
                mode="0";
                // A pick made while the header is open closes it, and one made while it is folded
                // opens it.
                if (FoldableLayout.isFolded()) {
                    FoldableLayout.unfoldWithAnimation();
                } else {
                    FoldableLayout.foldWithAnimation();

                }

            }
        });
        findViewById(R.id.mood1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) findViewById(R.id.mood0)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood1)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood2)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood3)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) v).setColorFilter(getResources().getColor(R.color.mode_select));
                ((ImageView) findViewById(R.id.moder)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.x1));
                mode="1";
                if (FoldableLayout.isFolded()) {
                    FoldableLayout.unfoldWithAnimation();
                } else {
                    FoldableLayout.foldWithAnimation();

                }
            }
        });
        findViewById(R.id.mood2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) findViewById(R.id.mood0)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood1)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood2)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood3)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) v).setColorFilter(getResources().getColor(R.color.mode_select));
                ((ImageView) findViewById(R.id.moder)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.x2));
                mode="2";
                if (FoldableLayout.isFolded()) {
                    FoldableLayout.unfoldWithAnimation();
                } else {
                    FoldableLayout.foldWithAnimation();

                }
            }
        });
        findViewById(R.id.mood3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) findViewById(R.id.mood0)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood1)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood2)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) findViewById(R.id.mood3)).setColorFilter(getResources().getColor(R.color.black666));
                ((ImageView) v).setColorFilter(getResources().getColor(R.color.mode_select));
                ((ImageView) findViewById(R.id.moder)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.x3));
                mode="3";
                if (FoldableLayout.isFolded()) {
                    FoldableLayout.unfoldWithAnimation();
                } else {
                    FoldableLayout.foldWithAnimation();

                }
            }
        });
        // This button only folds the header and leaves mode and the icons unchanged.
        findViewById(R.id.mood4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoldableLayout.foldWithAnimation();
            }
        });


    }

    /**
     * Saving runs on every stop, not only on leaving the screen, so switching away from the app
     * also writes the note.
     */
    @Override
    protected void onStop() {
        try {
            // The date is the current day as year-month-day text, and each save stamps the note
            // with it again.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(new Date());

            // Content and mood are kept in the intent, so a recreated screen starts from them.
            getIntent().putExtra("content", content).putExtra("mode", mode);
            // With no "change" extra the note is new and is appended at the end, and its index
            // becomes the extra, so later stops replace it. Otherwise the extra holds, as a
            // string, the list index of the note to replace.
            if(getIntent().getStringExtra("change")==null){
            // With three notes already listed, the new one lands at index 3 and "3" is stored as
            // the change extra.
            MainActivity.mDatas.add(new noteBean(edit_title.getText().toString(),content,date,mode));
            getIntent().putExtra("change", String.valueOf(MainActivity.mDatas.size() - 1));}
            else{
                // A stored string that is not a whole number, or an index outside the list, throws
                // here. The catch below then skips the cache write and the refresh.
                MainActivity.mDatas.set(Integer.valueOf(getIntent().getStringExtra("change")),new noteBean(edit_title.getText().toString(),content,date,mode));
                // The toast appears only when a note is replaced, not on the first save of a new
                // one.
                showToast("已保存");
            }
            // The whole shared list is written under the "notedata" key. Then
            // MainActivity.initNoteData runs and the list is handed to the shared adapter through
            // upData.
            dataCacheUtils.saveListCache(this, MainActivity.mDatas,"notedata");
            MainActivity.initNoteData(this);
            MainActivity.mRecyclerAdapter.upData(MainActivity.mDatas);
        } catch (Exception e) {

        }
        // super.onStop runs after the try block whether or not saving threw.
        super.onStop();
    }

    private void showToast(String string) {
        // The message is drawn by the inflated view_toast layout: the string goes into its content
        // view, and setView replaces the toast's default look.
        Toast toast= Toast.makeText(this, string, Toast.LENGTH_SHORT);
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_toast, null);
        TextView toastText = linearLayout.findViewById(R.id.content);
        toastText.setText(string);
        toast.setView(linearLayout);
        toast.show();
    }
}
