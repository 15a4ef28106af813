/*
 * Hooks a click listener onto the given view in the constructor and forwards each click to the
 * callback; the listener lives on the view, so the instance need not be kept.
 */
package com.ellaza.note.util;

import android.app.Activity;
import android.view.View;

/**
 * 给view设置点击事件，点击时回调ClickEventer
 */
public class SetAListener {
    public interface ClickEventer {
        void OnClickEventer();
    }

    public SetAListener(Activity activity, View view, final ClickEventer clickEventer) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEventer.OnClickEventer();
            }
        });
    }
}
