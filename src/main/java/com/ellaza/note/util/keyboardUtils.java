package com.ellaza.note.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class keyboardUtils {
    //弹出/隐藏键盘
    public static void keyboard(Activity context) {
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    //显示键盘
    public static void showKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shown for the focused view, and left shown when it already is.
        imm.showSoftInput(context.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    //隐藏键盘
    public static void hideKeyboard(Activity context, View view) {//隐藏
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the window that owns the given view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
