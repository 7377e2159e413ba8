/*
 * Shows a CompassFragment as the whole window content.
 */
package com.lz.byyjj.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lz.byyjj.fragment.CompassFragment;

/**
 * 指南针：内容就是一个新的 CompassFragment
 */
public class CompassActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including restores, so it always replaces whatever is shown with
        // a new fragment.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CompassFragment()).commit();
    }
}
