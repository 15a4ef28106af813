package com.ellaza.note.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Card with a cover on top and a detail below it. It starts folded, showing only the cover; the
 * detail opens and closes with a short animation.
 */
public class FoldableLayout extends LinearLayout {
    private View detail;
    private boolean folded = true;

    public FoldableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    //加载封面和详情布局，封面高度为coverHeightDimen
    public void setupViews(int coverLayout, int detailLayout, int coverHeightDimen, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        addView(inflater.inflate(coverLayout, this, false),
                new LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(coverHeightDimen)));
        detail = inflater.inflate(detailLayout, this, false);
        detail.setPivotY(0);
        detail.setVisibility(GONE);
        addView(detail);
    }

    public boolean isFolded() {
        return folded;
    }

    //展开
    public void unfoldWithAnimation() {
        folded = false;
        detail.setVisibility(VISIBLE);
        detail.setScaleY(0);
        detail.animate().scaleY(1);
    }

    //折叠
    public void foldWithAnimation() {
        folded = true;
        detail.animate().scaleY(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                detail.setVisibility(GONE);
            }
        });
    }
}
