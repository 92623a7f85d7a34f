/*
 * Shows the activity_test layout on a ToolBarActivity and does nothing more.
 */
package com.symera.yunyouseller.activity;

import android.os.Bundle;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;

public class TestActivity extends ToolBarActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

    }
}
