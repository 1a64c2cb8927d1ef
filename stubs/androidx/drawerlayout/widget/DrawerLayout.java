// Stand-in for androidx's DrawerLayout, which no registry here serves: the support library's does the work.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DrawerLayout extends android.support.v4.widget.DrawerLayout
{
    /**
     * Lacks androidx's one- and three-argument constructors.
     */
    public DrawerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
