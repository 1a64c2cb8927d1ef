/*
 * Inflates one fixed layout in onCreate and keeps no state of its own, so nothing needs saving or
 * restoring when the screen is recreated.
 */
package com.lannenex.antispyskyclear;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** How to remove SuperSU and root, opened from the options menu. */
public class Remove_SuperSu extends AppCompatActivity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_super_su);
    }
}
