/*
 * Base activity for the app's screens; onCreate only passes the saved state to AppCompatActivity.
 */
package com.ellaza.note;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
