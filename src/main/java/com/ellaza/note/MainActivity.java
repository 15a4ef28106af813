/*
 * Shows the saved notes in a one-column list or a two-column staggered grid. It also has a search
 * bar that filters them and an add button that opens TextActivity. onCreate binds the views,
 * attaches every handler and only then checks storage permission. setData runs once that
 * permission is held or granted: it loads the notes into the static mDatas, builds the static
 * adapter and applies the stored layout. Handlers can fire before setData, so they test mDatas or
 * mRecyclerView for null. The layout choice is saved under the cache key "showGride".
 */
package com.ellaza.note;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellaza.note.note.noteBean;
import com.ellaza.note.note.noteRecyclerAdapter;
import com.ellaza.note.util.CacheUtils;
import com.ellaza.note.util.dataCacheUtils;
import com.ellaza.note.util.keyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记功能首页
 */


public class MainActivity extends BaseActivity {
    @Bind(R.id.HeaderView)
    LinearLayout HeaderView;
    @Bind(R.id.right_icon)
    LinearLayout rightIcon;
    @Bind(R.id.recyclerview)
    com.ellaza.note.view.mRecyclerView recyclerview;
    @Bind(R.id.right_side)
    TextView rightSide;
    @Bind(R.id.top_father0)
    View topFather0;
    @Bind(R.id.top_father1)
    View topFather1;
    @Bind(R.id.edit)
    EditText Edit;
    @Bind(R.id.cancel)
    TextView cancel;

    /**
     * Refers to the same view as recyclerview, but it stays null until setData assigns it, and the
     * handlers use that null as the "not loaded yet" signal.
     */
    private com.ellaza.note.view.mRecyclerView mRecyclerView;//recyclerView
    /**
     * Static, so the adapter and note list belong to the class rather than to one instance of this
     * activity.
     */
    public static noteRecyclerAdapter mRecyclerAdapter;//Adapter
    static private Bitmap emptyBitmap = null;//空数据时显示的图片
    public static ArrayList<noteBean> mDatas;//数据表
    public View add_note;
    /**
     * True means the two-column grid. initNoteData loads it, defaulting to true, and the top-right
     * button flips it.
     */
    private static boolean showGride;

    //相关权限的请求码
    private static final int REQUEST_EXTERNAL_STRONGE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the ids resolve, and must precede setEvent, which uses the
        // bound fields.
        ButterKnife.bind(this);
        setEvent();
        checkPermission();

    }

    /**
     * 检测权限是否添加
     */
    private void checkPermission() {
        // Without write access setData is not called here, and onRequestPermissionsResult loads
        // the data once the user grants it.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            }
            // The callback method gets the result of the request.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STRONGE);
        } else {
            //已有权限
            setData();
        }
    }

    /**
     * 设置页面各个事件
     */
    private void setEvent() {
        rightSide.setOnClickListener(new View.OnClickListener() {//右上角按钮
            @Override
            public void onClick(View v) {
                // Flip the mode and save it. Grid mode uses two staggered columns and list mode
                // uses one. mRecyclerView is assigned in setData, so nothing changes before then.
                if (mRecyclerView == null) return;
                showGride = !showGride;
                if (showGride) {
                    CacheUtils.setBoolean(MainActivity.this, "showGride", true);
                    rightSide.setBackgroundResource(R.drawable.ic_apps_black_24dp);
                    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                } else {
                    CacheUtils.setBoolean(MainActivity.this, "showGride", false);
                    rightSide.setBackgroundResource(R.drawable.ic_format_list_bulleted_black_24dp);
                    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                }
            }
        });

        //打开搜索框
        topFather0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the header for the search row and hides the layout toggle, then focuses
                // the field so the shown keyboard types into it.
                topFather0.setVisibility(View.GONE);
                topFather1.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                rightSide.setVisibility(View.GONE);
                Edit.requestFocus();
                keyboardUtils.showKeyboard(MainActivity.this);
            }
        });
        //撤销搜索框
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes the search-open step. The text and the filtered list are left as they
                // are.
                topFather0.setVisibility(View.VISIBLE);
                topFather1.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                rightSide.setVisibility(View.VISIBLE);
                keyboardUtils.hideKeyboard(MainActivity.this, Edit);
            }
        });
        //文字改变时
        Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A note matches when its title or content contains the query, case-sensitive. The
                // continue stops a note that matches on both from being added twice. A null title
                // or null content is simply not tested. Nothing is searched before setData has run.
                if (mDatas == null) return;
                List<noteBean> db = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getTitle() != null) {
                        if (mDatas.get(i).getTitle().indexOf(Edit.getText().toString()) != -1) {
                            db.add(mDatas.get(i));
                            continue;
                        }
                    }
                    if (mDatas.get(i).getContent() != null) {
                        if (mDatas.get(i).getContent().indexOf(Edit.getText().toString()) != -1) {
                            db.add(mDatas.get(i));
                            continue;
                        }
                    }
                }
                // A blank or whitespace-only query shows every note. For example, "  " may match a
                // few notes above, but those are replaced by all of mDatas.
                if (Edit.getText().toString().trim().length() < 1) {
                    db.clear();
                    db.addAll(mDatas);
                }
                // Only the adapter's shown list changes; mDatas keeps every note, so the next
                // query filters from the full set again.
                mRecyclerAdapter.upData(db);
            }
        });
        //开始添加笔记
        add_note = findViewById(R.id.add_note);
        add_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the notes loaded a new note could not be kept, so ask for storage again.
                if (mDatas == null) {
                    checkPermission();
                    return;
                }
                startActivity(new Intent(view.getContext(), TextActivity.class));
            }
        });

    }

    /**
     * 获取数据填充到recyclerView
     */
    private void setData() {
        try {
            initNoteData(this);
            // initNoteData must run first, because it sets showGride, which picks the layout
            // manager below.
            mRecyclerView = findViewById(R.id.recyclerview);
            if (showGride) {
                rightSide.setBackgroundResource(R.drawable.ic_apps_black_24dp);
                mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            } else {
                rightSide.setBackgroundResource(R.drawable.ic_format_list_bulleted_black_24dp);
                mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            }
            //传数据给adapter
            mRecyclerAdapter = new noteRecyclerAdapter(mDatas);
            // The static field means the image is decoded only once per process, even if setData
            // runs again.
            if (emptyBitmap == null) {
                //空数据时的图片
                emptyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nullimg);
            }
            mRecyclerView.setEmptyView(emptyBitmap);
            mRecyclerView.setAdapter(mRecyclerAdapter);
            //设置间距
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                // Each item gets 4 px on every side, so neighbouring items end up 8 px apart (4 +
                // 4).
                private int space = 4;

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    outRect.left = space;
                    outRect.right = space;
                    outRect.bottom = space;
                    outRect.top = space;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 初始化数据表
     */
    public static void initNoteData(Context con) {
        try {
            // Notes live under the cache key "notedata". A missing list becomes an empty one so
            // the filter and adapter can still iterate it.
            mDatas = dataCacheUtils.loadListCache(con, "notedata");
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            // With nothing stored, the default true opens the screen in grid mode.
            showGride = CacheUtils.getBoolean(con, "showGride", true);
        } catch (Exception e) {

        }

    }

    /**
     * 请求权限的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's storage request is handled, and an empty result array is ignored.
        // If the user denies it, nothing loads, and the add button asks again.
        if (grantResults.length > 0
                && requestCode == REQUEST_EXTERNAL_STRONGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setData();
            }
        }
    }

}
