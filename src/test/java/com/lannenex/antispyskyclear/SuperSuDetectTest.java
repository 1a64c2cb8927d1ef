/*
 * Drives the SuperSu scan screen under Robolectric with static helpers. They register fake
 * installed packages, start the screen, click scan and advance the main looper past its delay, tap
 * a found entry, and read texts and the "IAB Example" log; Launch reuses install and text. The
 * tests check the installed count, scan results and colours, and the buy popup against billing
 * that never sells. They also cover the paid uninstall seeded through Paid, billing wiring and
 * teardown, and navigation. The helpers assume an order: install before the screen is built, and
 * scan before tap.
 */
package com.lannenex.antispyskyclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lannenex.antispyskyclear.util.Paid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SuperSuDetectTest
{
    /**
     * The screen's billing receiver listens for this action. Sending it makes the screen query the
     * inventory again, so seeded purchases or prices take effect.
     */
    static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    /**
     * Each name becomes a bare PackageInfo in Robolectric's package manager. Empty names are
     * skipped, so Launch's default "".split(",") adds none.
     */
    static void install(String... names)
    {
        for (String name : names)
            if (!name.isEmpty())
            {
                PackageInfo info = new PackageInfo();
                info.packageName = name;
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            }
    }

    /**
     * Installs first because the screen reads the installed packages while it is created:
     * start("a", "b") shows a count of 3, because the app's own package is included.
     */
    static SuperSuDetect start(String... apps)
    {
        install(apps);
        return Robolectric.setupActivity(SuperSuDetect.class);
    }

    /**
     * Four seconds of looper time cover the scan's delay. At 1 s the progress bar still shows and
     * by 4 s the results are up, so a shorter idle leaves them hidden.
     */
    static void scan(SuperSuDetect activity)
    {
        activity.findViewById(R.id.btn2).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    /**
     * Needs a finished scan so the found list has a child at position. The idle afterwards runs
     * what the click posts, such as showing the popup.
     */
    static void tap(SuperSuDetect activity, int position)
    {
        ListView found = activity.findViewById(R.id.my_list3);
        found.performItemClick(found.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the drawer's slide to its end, as the frames that the host does not draw would. */
    static void settle(DrawerLayout drawer)
    {
        // 30 frames of 20 ms give 600 ms of looper time, and computeScroll after each one moves
        // the drawer's slide on.
        for (int frame = 0; frame < 30; frame++)
        {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean logged(String start)
    {
        // Matches by prefix, and only on tag "IAB Example". Logs pile up through a test, so a
        // check that must see one step alone clears ShadowLog first.
        return ShadowLog.getLogsForTag("IAB Example").stream().anyMatch(log -> log.msg.startsWith(start));
    }

    /** Starts the screen that intent names, as the app would, and returns it. */
    static AppCompatActivity open(Intent intent, Class<? extends AppCompatActivity> screen, int title)
    {
        // Checks the intent's target before building, so a wrong target fails here instead of the
        // expected screen being built anyway.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        AppCompatActivity opened = Robolectric.buildActivity(screen, intent).setup().get();
        // The title is read from the support action bar, so a screen without one makes this throw.
        assertEquals(opened.getString(title), opened.getSupportActionBar().getTitle().toString());
        return opened;
    }

    static void assertShowsText(Activity screen, int text)
    {
        // Assumes the layout's root, the first child of the content frame, is itself the TextView.
        TextView content = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(text), content.getText().toString());
    }

    @Test
    public void startShowsTitleToggleInstalledCountAndVersion()
    {
        SuperSuDetect activity = start("org.example.notes", "org.example.mail");

        assertEquals(activity.getString(R.string.supersu), activity.getTitle().toString());
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon() != null);
        // Two installed names give 3 because Robolectric's package manager also lists the app
        // itself.
        assertEquals(activity.getString(R.string.total_apps) + " 3", text(activity, R.id.txt1));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.my_list1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.my_list3).getVisibility());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(activity.getString(R.string.versioninfo) + " 2.0.4", drawer.findItem(R.id.nav_version).getTitle().toString());
    }

    @Test
    public void scanFindsEachRootAppInInstalledOrderInRed()
    {
        // Eight names, one of which is not a root app, give 7 found, listed in the order
        // installed.
        SuperSuDetect activity = start("com.kingouser.com", "org.example.notes", "eu.chainfire.supersu.pro", "com.topjohnwu.magisk",
                "kingoroot.supersu", "com.noshufou.android.su", "eu.chainfire.supersu", "com.koushikdutta.superuser");
        activity.findViewById(R.id.btn2).performClick();
        // The idle is split in two to catch the progress bar mid-scan: it is visible at 1 s and
        // hidden after 3 more.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb).getVisibility());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TextView result = activity.findViewById(R.id.txt2);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pb).getVisibility());
        assertEquals(activity.getString(R.string.infectado) + " 7 " + activity.getString(R.string.infectado_itens), result.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.red), result.getCurrentTextColor());
        ListView found = activity.findViewById(R.id.my_list3);
        assertEquals(View.VISIBLE, found.getVisibility());
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < found.getCount(); i++) names.add(found.getItemAtPosition(i));
        assertEquals(Arrays.asList("com.kingouser.com", "eu.chainfire.supersu.pro", "com.topjohnwu.magisk", "kingoroot.supersu",
                "com.noshufou.android.su", "eu.chainfire.supersu", "com.koushikdutta.superuser"), names);
    }

    @Test
    public void scanWithoutRootAppsSaysSoInGreen()
    {
        // "eu.chainfire" is only the start of a root package's name and is not counted, so the
        // result is the clean message.
        SuperSuDetect activity = start("org.example.notes", "eu.chainfire");
        scan(activity);

        TextView result = activity.findViewById(R.id.txt2);
        assertEquals(activity.getString(R.string.nao_infectado), result.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.green), result.getCurrentTextColor());
    }

    @Test
    public void unpaidTapOpensBuyPopupWhosePurchaseEndsUnpaid()
    {
        SuperSuDetect activity = start("eu.chainfire.supersu");
        scan(activity);
        tap(activity, 0);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        // The billing helper used here ends every purchase flow as cancelled, so the buy button
        // only logs an error and starts no uninstall.
        popup.findViewById(R.id.btn_buy).performClick();
        assertTrue(logged("Erro: "));
        assertNull(shadowOf(activity).getNextStartedActivity());

        popup.findViewById(R.id.btn_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        // A second tap after closing builds a new dialog rather than showing the old one again.
        tap(activity, 0);
        assertNotSame(popup, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paidTapUninstallsTheTappedPackageAndRecreates()
    {
        SuperSuDetect activity = start("org.example.notes", "com.topjohnwu.magisk");
        // Seeds the inventory with SKU_TWO bought; the broadcast makes the screen query again and
        // see it before the scan.
        Paid.set(activity.mHelper, SuperSuDetect.SKU_TWO);
        activity.sendBroadcast(new Intent(PURCHASES_UPDATED));
        scan(activity);
        // Position 0 is magisk because the non-root notes app is not listed.
        tap(activity, 0);

        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.topjohnwu.magisk", uninstall.getDataString());
        assertTrue(activity.isDestroyed());
        // The snackbar's text carries the support design library's id because the Snackbar class
        // used here wraps that library's bar.
        assertEquals("com.topjohnwu.magisk", text(activity, android.support.design.R.id.snackbar_text));
    }

    @Test
    public void billingShowsPriceRoutesResultsAndStopsOnDestroy()
    {
        ActivityController<SuperSuDetect> controller = Robolectric.buildActivity(SuperSuDetect.class).setup();
        SuperSuDetect activity = controller.get();
        // queryInventoryAsync posts its answer to the main looper, hence the idle before the price
        // is read.
        Paid.details(activity.mHelper, SuperSuDetect.SKU_TWO, "$1.99", "Uninstall with a tap");
        activity.sendBroadcast(new Intent(PURCHASES_UPDATED));
        ShadowLooper.idleMainLooper();
        assertEquals("$1.99", text(activity, R.id.txt5_preco));

        // Starting the purchase flow sets the helper's request code, which onActivityResult needs
        // for routing. The flow also ends at once and logs its error, so the log is cleared next.
        activity.onOneButtonClicked(null);
        ShadowLog.clear();
        activity.onActivityResult(SuperSuDetect.RC_REQUEST, Activity.RESULT_OK, null);
        assertTrue(logged("onActivityResult handled by IABUtil.") && logged("Erro: "));
        ShadowLog.clear();
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(logged("onActivityResult handled by IABUtil."));

        // The helper's handleActivityResult would still return true after dispose, since dispose
        // keeps the request code and listener. Even so, neither message may appear once the screen
        // is destroyed.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(PURCHASES_UPDATED)).isEmpty());
        ShadowLog.clear();
        activity.onActivityResult(SuperSuDetect.RC_REQUEST, Activity.RESULT_OK, null);
        assertFalse(logged("onActivityResult handled by IABUtil.") || logged("Erro: "));
    }

    @Test
    public void optionsMenuOpensBothHelpScreens()
    {
        SuperSuDetect activity = start();

        shadowOf(activity).clickMenuItem(R.id.mnu_how_remove_super_user);
        assertShowsText(open(shadowOf(activity).getNextStartedActivity(), Remove_SuperSu.class, R.string.how_remove_super_user),
                R.string.how_remove_super_user_text);
        shadowOf(activity).clickMenuItem(R.id.what_is_super_user);
        assertShowsText(open(shadowOf(activity).getNextStartedActivity(), What_is_SuperUser.class, R.string.what_is_super_user),
                R.string.what_is_super_user_text);
    }

    @Test
    public void drawerItemsStartTheirScreensAndOnlyBuyKeepsItOpen()
    {
        SuperSuDetect activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Opens and settles the drawer first so it is fully open before the items act on it.
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);

        // Buy shows the purchase dialog and leaves the drawer open; the other items close it, and
        // settle lets that slide finish.
        menu.performIdentifierAction(R.id.nav_buy, 0);
        settle(drawer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        menu.performIdentifierAction(R.id.nav_share, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));

        // Both scan items start a screen, SuperSuScanMnu even this same one, so open checks each
        // returned intent.
        menu.performIdentifierAction(R.id.SpywareScanMnu, 0);
        open(shadowOf(activity).getNextStartedActivity(), MainActivity.class, R.string.spyware_scan);
        menu.performIdentifierAction(R.id.SuperSuScanMnu, 0);
        open(shadowOf(activity).getNextStartedActivity(), SuperSuDetect.class, R.string.supersu);
    }
}
