/*
 * Shows one string resource as the whole screen. onCreate builds a padded TextView in code instead
 * of inflating a layout, and the text comes from the field text, which a subclass can reassign.
 */
package com.obnora.flashbettingtips;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's policy. termViewer shows the subscription terms the same way.
 */
public class AnouncViewer extends AppCompatActivity {
    /**
     * A subclass's instance initializer runs before onCreate, so the id it sets here is the one
     * shown.
     */
    int text = R.string.policy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(48, 48, 48, 48);
        textView.setText(text);
        setContentView(textView);
    }
}
