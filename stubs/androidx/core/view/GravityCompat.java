// Stand-in for androidx's GravityCompat, which no registry here serves: the support library's holds the value.
package androidx.core.view;

public final class GravityCompat
{
    public static final int START = android.support.v4.view.GravityCompat.START;
}
