/*
 * Input screen that reads a coordinate pair typed into et_lat and opens the street view screen for
 * it when btn_map is tapped.
 */
package com.lz.byyjj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.calleza.aikan.R;

public class BaiduIndoorActivity extends Activity implements View.OnClickListener {
    private void bindMapButton() {
        findViewById(R.id.btn_map).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_map) {
            EditText edText = findViewById(R.id.et_lat);
            String latlon = edText.getText().toString();
            // Expects longitude first: "116.4,39.9" gives lat 39.9 and lon 116.4. Text without a
            // comma, or with parts that are not numbers, opens nothing.
            String[] latlons = latlon.split(",");
            try {
                BaiduStreetActivity.start(this, Double.parseDouble(latlons[1]), Double.parseDouble(latlons[0]));
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indoor);
        bindMapButton();
    }

}
