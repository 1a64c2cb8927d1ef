// Stand-in for Material's Snackbar, which no registry here serves: it hands on to the support library's design
// Snackbar, which is final and so is wrapped rather than extended.
package com.google.android.material.snackbar;

import android.view.View;

/**
 * Material's Snackbar has many more members; this one offers only make, setAction, show and
 * LENGTH_LONG.
 */
public class Snackbar
{
    public static final int LENGTH_LONG = android.support.design.widget.Snackbar.LENGTH_LONG;

    private final android.support.design.widget.Snackbar snackbar;

    private Snackbar(android.support.design.widget.Snackbar snackbar)
    {
        this.snackbar = snackbar;
    }

    public static Snackbar make(View view, CharSequence text, int duration)
    {
        return new Snackbar(android.support.design.widget.Snackbar.make(view, text, duration));
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener)
    {
        snackbar.setAction(text, listener);
        return this;
    }

    public void show()
    {
        snackbar.show();
    }
}
