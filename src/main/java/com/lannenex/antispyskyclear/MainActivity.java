package com.lannenex.antispyskyclear;

import androidx.appcompat.app.AppCompatActivity;

/** The spyware scan's screen, opened from the drawer: a plain screen under its title. */
public class MainActivity extends AppCompatActivity
{
}
