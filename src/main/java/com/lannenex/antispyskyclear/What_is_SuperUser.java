/*
 * Works like Remove_SuperSu: it only inflates one fixed layout in onCreate and holds no state to
 * save or restore.
 */
package com.lannenex.antispyskyclear;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** What SuperUser is, opened from the options menu. */
public class What_is_SuperUser extends AppCompatActivity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_is_super_user);
    }
}
