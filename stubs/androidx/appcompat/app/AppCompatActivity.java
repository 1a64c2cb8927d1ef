// Stand-in for androidx's AppCompatActivity, which no registry here serves: the support library's does the work.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity
{
}
