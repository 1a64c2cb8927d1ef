/*
 * Lists every installed package, counts them, and after a three-second progress delay picks out
 * the ones matching seven fixed package names, showing them in a second multi-choice list with a
 * red count or a green message. Tapping a matched entry normally opens a popup dialog from a
 * shared builder. Once the billing inventory reports the SKU_TWO purchase, that tap instead opens
 * the system uninstall screen for the package. Billing setup starts at the end of onCreate and, on
 * success, registers a purchase-update receiver and queries the inventory. Purchase results come
 * back through onActivityResult, and onDestroy unregisters the receiver and disposes the helper.
 */
package com.lannenex.antispyskyclear;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lannenex.antispyskyclear.util.IabBroadcastReceiver;
import com.lannenex.antispyskyclear.util.IabHelper;
import com.lannenex.antispyskyclear.util.IabResult;
import com.lannenex.antispyskyclear.util.Inventory;
import com.lannenex.antispyskyclear.util.Purchase;
import com.lannenex.antispyskyclear.util.SkuDetails;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class SuperSuDetect extends AppCompatActivity implements IabBroadcastReceiver.IabBroadcastListener,
        NavigationView.OnNavigationItemSelectedListener
{
    private static final String TAG = "IAB Example";

    /**
     * The single product id: queried for its price and ownership, bought by onOneButtonClicked,
     * and passed as the purchase payload.
     */
    static final String SKU_TWO = "sku_02";
    /**
     * Request code given to launchPurchaseFlow, so the purchase screen's result returns to
     * onActivityResult with this code.
     */
    static final int RC_REQUEST = 10001;

    /**
     * The popup most recently created from builder; close_click acts on it.
     */
    AlertDialog alert;
    /**
     * Reused for every popup. After each create() a freshly inflated view is set, because an
     * inflated view can belong to only one dialog at a time.
     */
    AlertDialog.Builder builder;
    /**
     * Kept so the popup layout can be inflated again after each dialog is built or dismissed.
     */
    LayoutInflater inflater;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(R.string.supersu);

        builder = new AlertDialog.Builder(this);

        inflater = getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.popup,null,false));
        // Back press or an outside touch can dismiss the popup, not only the negative button.
        builder.setCancelable(true);

        // The negative button has an empty label; close_click triggers it through performClick so
        // every close takes this one path.
        builder.setNegativeButton("", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
                // Rearms the builder with a new popup view so the next create() does not reuse
                // this dialog's view.
                builder.setView(inflater.inflate(R.layout.popup,null,false));
            }
        });

        //INICIO DO IN APP BILLING

        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
        {
            // Runs after each inventory query, from setup or from a purchase broadcast. It shows
            // the price and, if the SKU is owned, changes what tapping a result row does.
            public void onQueryInventoryFinished(IabResult result, Inventory inventory)
            {
                SkuDetails skuDetails = inventory.getDetails(SKU_TWO);
                if(skuDetails!=null && !skuDetails.getDescription().isEmpty())
                {
                    // The price is written only when a view with that id is found in the
                    // activity's content; otherwise it is dropped.
                    if (findViewById(R.id.txt5_preco) != null)
                    {
                        String precoCompra = skuDetails.getPrice();
                        TextView t = findViewById(R.id.txt5_preco);
                        t.setText(precoCompra);
                    }
                }

                if (mHelper == null) return;

                if (result.isFailure())
                {
                    Log.e(TAG, "Falhou ao tentar obter dados dos SKUs: " + result);
                    return;
                }

                // Replaces the popup listener set in onCreate. The query finishes asynchronously
                // after onCreate, so this assignment is the one that stays.
                if (inventory.hasPurchase(SKU_TWO))
                {

                    ListView lista3 = findViewById(R.id.my_list3);
                    lista3.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            // Rows use the multichoice dialog layout, whose views are
                            // CheckedTextView, so the cast holds for this list.
                            CheckedTextView item = (CheckedTextView) view;
                            item.setChecked(!item.isChecked());
                            CharSequence item_select = item.getText();
                            //Desinstalar
                            Intent intent = new Intent(Intent.ACTION_DELETE);
                            // The row text is the package name, giving a URI of the form
                            // "package:<name>" for the system uninstall screen.
                            intent.setData(Uri.parse("package:" + item_select));
                            startActivity(intent);
                            // Rebuilds the activity, so both lists are hidden and refilled, and
                            // the scan button must be pressed again to show results.
                            recreate();

                            Snackbar.make(view, item_select, Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    });

                }
            }
        };

        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
        {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase)
            {
                if (mHelper == null) return;

                if (result.isFailure())
                {
                    Log.e(TAG, "Erro: " + result);
                    return;
                }

                // recreate() exists only from API 11. A successful purchase reruns onCreate, which
                // restarts billing setup and the inventory query so the owned SKU takes effect.
                if (result.isSuccess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    recreate();
                }
            }
        };
        
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
        {
            // Success needs no action here; failures are only logged.
            public void onConsumeFinished(Purchase purchase, IabResult result)
            {
                if (mHelper == null) return;

                if (result.isSuccess())
                {
                    // Consumo ok
                }
                else
                {
                    Log.e(TAG, "Erro: " + result);
                }
            }
        };

        //FIM DA PARTE DO IN APP BILLING

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the toolbar's drawer icon to the drawer so it opens the navigation view and tracks
        // its open and closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the icon with the drawer's current state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        MenuItem nav_version = menu.findItem(R.id.nav_version);
        // The version text is a fixed literal appended to the localized label, not read from the
        // package.
        String version_info = getApplicationContext().getResources().getString(R.string.versioninfo) + " " + "2.0.4";
        nav_version.setTitle(version_info);

        //criar lista de PACOTES
        final ListView lista = findViewById(R.id.my_list1); //criar a lista
        final ListView lista3 = findViewById(R.id.my_list3); //criar a lista

        // lista is never made visible in this class. It only holds the installed names that the
        // scan walks; lista3 holds the results.
        lista.setVisibility(View.INVISIBLE);
        lista3.setVisibility(View.INVISIBLE);

        int total_itens;
        TextView txt1 = findViewById(R.id.txt1);

        PackageManager packageManager = getPackageManager();

        // Flags 0 request only basic package info, which is enough because only the package names
        // are read.
        final List<PackageInfo> pack = packageManager.getInstalledPackages(0); //get a list of installed apps.

        ArrayList<String> datalist = new ArrayList<> ();

        for ( int i=0; i < pack.size(); i++ )
        {
            PackageInfo p = pack.get(i);
            datalist.add(p.applicationInfo.packageName);
        }

        ArrayAdapter<String> adaptador = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,
                datalist);

        lista.setAdapter(adaptador);
        // Equals the number of installed packages, since each contributed exactly one name.
        total_itens = lista.getAdapter().getCount();
        String total_apps = getApplicationContext().getResources().getString(R.string.total_apps) + " " + total_itens;
        txt1.setText(total_apps);

        final ProgressBar pb = findViewById(R.id.pb);
        final TextView txt2 = findViewById(R.id.txt2);

        Button btn2 = findViewById(R.id.btn2);

        btn2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // A 3000 ms timer with 1000 ms ticks fires onTick about three times, the first at
                // start, so the progress bar appears at once and results show only in onFinish.
                new CountDownTimer(3000, 1000)
                {
                    public void onTick(long millisUntilFinished)
                    {
                        pb.setVisibility(View.VISIBLE);
                        txt2.setVisibility(View.INVISIBLE);
                        lista3.setVisibility(View.INVISIBLE);
                    }

                    public void onFinish()
                    {
                        pb.setVisibility(View.INVISIBLE);
                        txt2.setVisibility(View.VISIBLE);

                        lista3.setVisibility(View.VISIBLE);

                        Context contexto = getApplicationContext();
                        boolean found = false;

                        ArrayList<String> listItems = new ArrayList<>();
                        // Each scan gets a new empty list and adapter, so repeated scans do not
                        // pile up entries. ArrayAdapter reads listItems directly, so names added
                        // after construction show up.
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>(SuperSuDetect.this,
                                android.R.layout.select_dialog_multichoice,
                                listItems);

                        // Each installed name is checked against all seven literals independently.
                        // Installed package names are unique, so each literal matches at most
                        // once. For example, a device with two of them ends with listItems holding
                        // 2 entries.
                        for (int j=0;j<lista.getAdapter().getCount(); j++)
                        {
                            // Calling equals on the literal keeps a null item from throwing.
                            if ("eu.chainfire.supersu".equals(lista.getAdapter().getItem(j)))
                            {
                                listItems.add("eu.chainfire.supersu");
                                // Setting the adapter again on later matches is harmless; it is
                                // the same adapter object each time.
                                lista3.setAdapter(adapter);
                                found = true;
                            }

                            if ("com.topjohnwu.magisk".equals(lista.getAdapter().getItem(j)))
                            {
                                listItems.add("com.topjohnwu.magisk");
                                lista3.setAdapter(adapter);
                                found = true;
                            }

                            if ("com.noshufou.android.su".equals(lista.getAdapter().getItem(j)))
                            {
                                listItems.add("com.noshufou.android.su");
                                lista3.setAdapter(adapter);
                                found = true;
                            }

                            if ("com.koushikdutta.superuser".equals(lista.getAdapter().getItem(j)))
                            {
                                listItems.add("com.koushikdutta.superuser");
                                lista3.setAdapter(adapter);
                                found = true;
                            }

                            //kingoroot
                            if ("kingoroot.supersu".equals(lista.getAdapter().getItem(j)))
                            {
                                listItems.add("kingoroot.supersu");
                                lista3.setAdapter(adapter);
                                found = true;
                            }

                            //kingouser
                            if ("com.kingouser.com".equals(lista.getAdapter().getItem(j)))
                            {
                                listItems.add("com.kingouser.com");
                                lista3.setAdapter(adapter);
                                found = true;
                            }

                            //eu.chainfire.supersu.pro
                            if ("eu.chainfire.supersu.pro".equals(lista.getAdapter().getItem(j)))
                            {
                                listItems.add("eu.chainfire.supersu.pro");
                                lista3.setAdapter(adapter);
                                found = true;
                            }
                        }

                        // When found is true the adapter was set during this scan, so its count is
                        // this scan's match count. With two matches the text reads the infected
                        // label, then 2, then the items label.
                        if (found)
                        {
                            txt2.setText(contexto.getApplicationContext().getResources().getString(R.string.infectado)
                                    + " " + lista3.getAdapter().getCount() + " " + contexto.getApplicationContext().getResources().getString(R.string.infectado_itens));
                            txt2.setTextColor(getResources().getColor(R.color.red));
                        }
                        else
                        {
                            txt2.setText(contexto.getApplicationContext().getResources().getString(R.string.nao_infectado));
                            txt2.setTextColor(getResources().getColor(R.color.green));
                        }
                    }
                }.start(); // Inicia
            }
        });

        // Default tap behaviour: toggle the row's check mark and show the popup. The inventory
        // listener replaces it once the SKU is owned.
        lista3.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                CheckedTextView item = (CheckedTextView) view;
                item.setChecked(!item.isChecked());

                alert = builder.create();
                alert.show();
                // Rearms the builder right after create(), because the shown dialog now owns the
                // previous view.
                builder.setView(inflater.inflate(R.layout.popup,null,false));

            }
        });

        //INICIO DA PARTE DO IN APP BILLING

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        mHelper = new IabHelper(this, base64EncodedPublicKey);
        // Makes the helper log its billing steps under its own tag.
        mHelper.enableDebugLogging(true);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {
            public void onIabSetupFinished(IabResult result)
            {
                // On setup failure, neither the receiver nor the inventory query is started, so
                // mBroadcastReceiver stays null.
                if (!result.isSuccess())
                {
                    // Erro irrecuperável.
                    Log.e(TAG, "Problema na configuração do in-app billing: " + result);
                    return;
                }

                // O helper foi destruido
                if (mHelper == null) return;

                // Escutar por compras pendentes.
                mBroadcastReceiver =  new IabBroadcastReceiver(SuperSuDetect.this);
                // Purchase changes made outside the app arrive as this broadcast and lead to
                // receivedBroadcast, which re-queries the inventory.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB esta configurado, pode consultar os itens que o user possui.
                List<String> additionalSkuList = new ArrayList<>();
                additionalSkuList.add(SKU_TWO);

                // Passing true with the SKU list asks for product details as well as ownership,
                // which supplies the price shown in the listener.
                mHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
            }
        });

        //FIM DA PARTE DO IN APP BILLING

    }

    //INICIO DA PARTE DO IN APP BILLING

    @Override
    public void receivedBroadcast()
    {
        // Recebeu uma sinalização que houve uma mudança de compra, query para ter as atualizações
        mHelper.queryInventoryAsync(mGotInventoryListener);
    }

    /**
     * Set to null in onDestroy; the callbacks test for that so a late billing result does not act
     * on a destroyed activity.
     */
    IabHelper mHelper;

    /**
     * Created only after a successful setup, so onDestroy must check it for null before
     * unregistering.
     */
    IabBroadcastReceiver mBroadcastReceiver;

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;

    /**
     * Starts the purchase of SKU_TWO. Its result returns through onActivityResult, and the helper
     * then calls mPurchaseFinishedListener.
     */
    public void onOneButtonClicked(View view)
    {
        String payload = SKU_TWO;

        //payload precisa ser o SKU para recuperar a compra no resultado em onActivityResult.
        mHelper.launchPurchaseFlow(this, SKU_TWO, RC_REQUEST, mPurchaseFinishedListener, payload);
    }
    
     /**
      * Unregisters the receiver before disposing the helper, so no broadcast triggers a query on a
      * disposed helper.
      */
     @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Destruir o broadcast receiver se existir
        if (mBroadcastReceiver != null)
            unregisterReceiver(mBroadcastReceiver);

        Log.d(TAG, "Destroying helper.");
        if (mHelper != null)
        {
            mHelper.dispose();
            // Clearing the field makes every later null check in the callbacks and
            // onActivityResult return early.
            mHelper = null;
        }
    }
    
    //FIM DA PARTE DO IN APP BILLING

    public void close_click(View v)
    {
        // Performs the dialog's negative-button click so closing also rearms the builder with a
        // fresh popup view.
        this.alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Logs every activity result before deciding who handles it.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        if (mHelper == null) return;

        // The helper takes the results of its purchase flow; any other request code falls through
        // to the default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
        {
           super.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Both entries open information screens. Super is still called afterwards for default item
        // handling.
        if (id == R.id.mnu_how_remove_super_user)
        {
            Intent intent = new Intent();
            intent.setClass(this, Remove_SuperSu.class);
            startActivity(intent);
        }
        else if (id == R.id.what_is_super_user)
        {
            Intent intent = new Intent();
            intent.setClass(this, What_is_SuperUser.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Sends a fixed text/plain share message to any app that accepts ACTION_SEND.
        if (id == R.id.nav_share)
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String txt_share = "AntiSpy SkyClear - Anti Spy Scan and Clean Spyware: https://play.google.com/store/apps/details?id=com.lannenex.antispyskyclear";
            sendIntent.putExtra(Intent.EXTRA_TEXT, txt_share);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        else if (id == R.id.SpywareScanMnu)
        {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.SuperSuScanMnu)
        {
            // Starts another instance of this same activity on top of the current one, so a fresh
            // scan screen appears.
            Intent intent = new Intent();
            intent.setClass(this, SuperSuDetect.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_buy)
        {
            // Opens the same popup as the default row tap. The early return skips the drawer
            // close, so the drawer stays open behind the dialog.
            this.alert = this.builder.create();
            this.alert.show();
            this.builder.setView(inflater.inflate(R.layout.popup,null,false));

            return true;
        }

        // Every other item, handled or not, closes the drawer from the start edge.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
