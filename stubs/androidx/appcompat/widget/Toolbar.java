// Stand-in for androidx's Toolbar, which no registry here serves: the support library's does the work.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.support.v7.widget.Toolbar
{
    /**
     * Lacks androidx's other two constructors.
     */
    public Toolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
