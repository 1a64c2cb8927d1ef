// Stand-in for Material's NavigationView, which no registry here serves: the support library's design one does the work.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;

public class NavigationView extends android.support.design.widget.NavigationView
{
    /**
     * Lacks androidx's other two constructors.
     */
    public NavigationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
