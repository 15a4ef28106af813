/*
 * Builds a row from two stacked children: a fixed-width button pinned right (child 0) and, on top,
 * the content view (child 1), which is moved by translationX. Touches over the content are
 * intercepted and handled in onTouchEvent. Once horizontal movement passes the touch slop, the row
 * takes the gesture from its parent and keeps the shift within minus the button width and zero. On
 * release the content settles open or closed, or a click fires if no drag began. setContentView
 * must run before any touch or rollBack, since both read mContentView.
 */
package com.ellaza.note.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * List row that slides left under the finger to show a hidden delete button at its right end.
 * A drag past half the button's width leaves it open; a shorter one rolls back. A tap is a click.
 */
public class DragListItem extends FrameLayout {
    private View mContentView;
    private TextView mHidenLayout;
    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;

    public DragListItem(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHidenLayout = new TextView(context);
        mHidenLayout.setText("删除");
        mHidenLayout.setTextColor(Color.WHITE);
        mHidenLayout.setBackgroundColor(Color.RED);
        mHidenLayout.setGravity(Gravity.CENTER);
        // Converts 80 dp to pixels, e.g. 160 px at density 2.0; this width also limits how far the
        // content can slide.
        int width = (int) (80 * getResources().getDisplayMetrics().density);
        addView(mHidenLayout, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    //放入条目内容，盖在删除按钮上面
    public void setContentView(View view) {
        mContentView = view;
        // Added after the button, so it draws over the button and hides it until slid.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getmHidenLayout() {
        return mHidenLayout;
    }

    //收回
    public void rollBack() {
        rollBack(200);
    }

    public void rollBack(long duration) {
        // Cancels a running open or close animation so it cannot overwrite the new target; a
        // duration of 0 jumps straight to closed.
        mContentView.animate().cancel();
        if (duration == 0) {
            mContentView.setTranslationX(0);
        } else {
            mContentView.animate().translationX(0).setDuration(duration);
        }
    }

    //按在内容上的事件都由自己处理，露出来的删除按钮自己接收点击
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only left of the content's current right edge. With a 1080 px row slid by
        // -160, x below 920 comes here, while x from 920 up lands on the uncovered button and
        // reaches its own click listener.
        return ev.getX() < getWidth() + mContentView.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts undragged; downX anchors the slop test and lastX tracks the
                // change per move.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // From here a scrolling parent such as the list can no longer take the gesture
                    // away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Adds this move's change to the current shift and clamps it: with a 160 px
                    // button, -150 moved by -30 gives -180, held at -160; moves to the right stop
                    // at 0.
                    float x = mContentView.getTranslationX() + ev.getX() - lastX;
                    mContentView.setTranslationX(Math.max(-mHidenLayout.getWidth(), Math.min(0, x)));
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A gesture that never passed the slop counts as a tap, even if the finger
                    // moved a few pixels.
                    performClick();
                } else if (-mContentView.getTranslationX() > mHidenLayout.getWidth() / 2) {
                    mContentView.animate().translationX(-mHidenLayout.getWidth());
                } else {
                    rollBack();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                rollBack();
                break;
        }
        // Consuming every event, DOWN included, keeps the following MOVE and UP events coming to
        // this view.
        return true;
    }
}
