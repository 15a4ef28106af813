/*
 * Full-screen splash that counts down and then opens MainActivity. A worker thread shows the
 * remaining seconds on skipView once a second and decrements countdown until it drops below zero.
 * It then starts MainActivity and finishes this screen. The skip handler sets countdown to 0,
 * which ends the loop early. The back key is swallowed, so the countdown or skip is the only way
 * forward.
 */
package com.ellaza.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellaza.note.util.SetAListener;

public class StartActivity extends Activity {

    private Intent intent;
    /**
     * volatile lets the worker thread see the 0 written by the skip handler on the main thread.
     * Starting at 7, the loop runs for 7, 6, … 0, which is eight passes of about one second each.
     */
    private volatile int countdown = 7;
    private TextView skipView;
    private ViewGroup contentLayout;//跳过按钮的父布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the title bar cannot be
        // removed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start);

        contentLayout = findViewById(R.id.content);
        skipView = findViewById(R.id.TV);
        new SetAListener(StartActivity.this, skipView, new SetAListener.ClickEventer() {
            @Override
            public void OnClickEventer() {
                // Ends the wait after at most one more one-second sleep, because the loop exits
                // once the decrement takes countdown below 0.
                countdown = 0;
            }
        });
        //子线程执行 计时、跳转等操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    intent = new Intent(StartActivity.this, MainActivity.class);

                    while (countdown >= 0) {
                        // Text changes are posted to skipView, so they run on the main thread
                        // rather than this worker thread.
                        skipView.post(new Runnable() {
                            @Override
                            public void run() {
                                skipView.setText("跳过" + countdown + "秒");
                            }
                        });
                        Thread.sleep(1000);
                        countdown--;
                    }

                    // finish removes the splash, so going back from MainActivity does not return
                    // here.
                    startActivity(intent);
                    finish();

                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * 点击拦截事件 返回键、home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; every other key falls through to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                //拦截返回按钮
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
