/*
 * Hosts the main signed-in screen: a navigation drawer whose items either swap fragments into one
 * content frame or launch other activities, plus a toolbar whose title follows the chosen section.
 * onCreate reads launch extras and stored preferences, builds the header and drawer, then replays
 * the selected section through onNavigationItemSelected. That same method is also the path for
 * header taps, setMode, activity results and drawer clicks. The int field selectedDrawerId is the
 * shared section number: each drawer branch writes it, onSaveInstanceState stores it, and
 * sectionToMenuId turns it back into a menu item. An integration mode, set by the presence of the
 * "integrating" extra, locks the drawer and makes back return an error result to the caller.
 */
package com.rentetor.rentetor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.rentetor.rentetor.address.AddressActivity;
import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.jalsalio.activities.JalsaLioActivity;
import com.rentetor.rentetor.documents.DocumentCaptureActivity;
import com.rentetor.rentetor.fragments.paymentlink.PaymentLinkFragment;
import com.rentetor.rentetor.model.Usuario;
import com.rentetor.rentetor.model.jalsalio.CardStageResponse;
import com.rentetor.rentetor.services.GetLogoReceiver;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.BitmapUtils;
import com.rentetor.rentetor.utils.CustomTypefaceSpan;
import com.rentetor.rentetor.wizard.WizardBaseActivity;
import com.google.android.material.navigation.NavigationView;

import app.binding.DrawerNavigationBinding;
import app.binding.ImageItemBinding;
import app.binding.ToolbarBinding2;

import app.account.FeeCalculatorFragment;
import app.account.PreferencesFragment;
import app.account.ProfileFragment;
import app.account.SupportFragment;

import app.history.HistoryFragment;
import app.history.TrxHistoryFragment;

import app.payment.PagosFragment;
import app.payment.PaymentFragment;

import app.referral.ReferralStatusFragment;

import app.util2.AppConfig;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;
import app.util2.InputValidator;
import app.util2.TypefaceCache;

import app.callbacks.ActionClickListener;
import app.callbacks.AnalyticsLogger;
import app.callbacks.CardStageCallback3;
import app.callbacks.DispatchRunnable;
import app.callbacks.ErrorCallback;
import app.callbacks.StatusListener;
import app.callbacks.TaskRunnable;

import app.jalsalio.CardStageManager;
import app.alleto.JalsaLioFragment;
import app.alleto.JalsaLioRegistrationFragment;

import app.dialog.ToastHelper;
import app.dialog2.ProgressDialogFragment;

import app.config.FeatureFlags;

import java.util.List;

/**
 * Acts as the drawer listener, the StatusListener whose getLabel, setMode, isReady, setVolume and
 * reset calls are answered from this activity's own fields, the logo broadcast listener, the
 * header click handler and the fee calculator's charge target. Card stage data comes from
 * CardStageManager callbacks and stored preferences, and feeds updateJalsaLioMenu and
 * updateServicesMenuItem. Every field below is public, so other classes can read or write it.
 */
public class RentetorMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, StatusListener, GetLogoReceiver.LogoListener, View.OnClickListener, FeeCalculatorFragment.ChargeListener{
    /**
     * Section number used when nothing was restored; sectionToMenuId maps 0, like any unlisted
     * value, to the payments item.
     */
    public static final int DEFAULT_SECTION = 0;
    /**
     * Application context, used for preferences, typefaces, bitmap decoding and the logo receiver;
     * registering and unregistering must both go through this same context, as onResume and onStop
     * do.
     */
    public Context appContext;
    /**
     * Text that reset pushes into the action bar; setVolume fills it per section.
     */
    public CharSequence title;
    /**
     * Current section number. Drawer branches write 0, 1, 3, 4, 5, 6, 7, 8 or 9, matching
     * sectionToMenuId in reverse, and the value survives recreation through onSaveInstanceState.
     * Example: with 5 saved, onCreate reselects the profile item.
     */
    public int selectedDrawerId;
    /**
     * Mirrors the new_navigation_drawer_learned default preference; while false and not restored,
     * onCreate opens the drawer, and the first drawer open flips it and stores it.
     */
    public boolean navLearned;
    /**
     * True when the launch intent carries an "integrating" extra, whatever its value. It locks the
     * drawer, changes back handling, the section 1 title and the payment arguments, and is what
     * isReady reports.
     */
    public boolean integrating;
    /**
     * Action string from the launch intent, possibly null; only read back through getLabel.
     */
    public String integrationAction;
    /**
     * Set only in integration mode when the intent has "customsellername"; otherwise null, which
     * setVolume turns into an empty title.
     */
    public CharSequence customSellerName;
    /**
     * True when onCreate received saved state, so the first-run drawer is not opened again on
     * recreation.
     */
    public boolean restored;
    /**
     * Guards registerReceiver and unregisterReceiver so each runs at most once per onResume and
     * onStop pair; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public boolean receiverRegistered;
    public GetLogoReceiver logoReceiver;
    /**
     * Last fragment this class put in the content frame. Its runtime type is checked before each
     * replace, so selecting the current section again keeps the existing instance; it also
     * receives forwarded permission results.
     */
    public Fragment currentFragment;
    public DrawerNavigationBinding binding;
    public ImageItemBinding headerBinding;
    /**
     * First drawer header view; onClick compares its id to route header taps to the profile item.
     */
    public View headerView;

    /**
     * Reports the integration action taken from the launch intent, or null when none was given.
     */
    @Override
    public String getLabel(){
        return this.integrationAction;
    }

    /**
     * Selects the drawer item for a section number through the same path as a drawer tap, so the
     * back stack pop, fragment swap and drawer close all happen. Example: mode 1 gives the
     * transactions item; an unknown mode gives payments.
     */
    @Override
    public void setMode(int mode){
        int id = sectionToMenuId(mode);
        this.onNavigationItemSelected(binding.navigationView.getMenu().findItem(id));
    }

    /**
     * Reports integration mode only; it does not check whether any screen has loaded.
     */
    @Override
    public boolean isReady(){
        return this.integrating;
    }

    /**
     * Routes a fee calculator amount to the payment screen. If a payment fragment is already
     * showing, it receives the bundle directly with code 1000; otherwise a new one is created with
     * the bundle as its arguments. Either way the section becomes 0 and the payments item is
     * checked.
     */
    @Override
    public void onCharge(@NonNull String amount, boolean isCharge){
        this.selectedDrawerId = 0;

        Bundle args = new Bundle();
        args.putString("amount", amount);
        // Marks the amount as coming from the fee calculator for the payment screen.
        args.putBoolean("comisioncalc", true);

        // Reuses the live payment screen so its state is kept; the flag picks which of the two
        // payment classes receives the bundle.
        if(this.currentFragment instanceof PaymentFragment || this.currentFragment instanceof PagosFragment){
            if(FeatureFlags.isEnabled("new_pagos_version_enabled")){
                ((PaymentFragment) this.currentFragment).readAmountArgument(1000, args);
            } else{
                ((PagosFragment) this.currentFragment).applyAmountArgument(1000, args);
            }
        } else{
            this.showPaymentFragment(args);
        }
        // Checks the payments item by hand, since this path does not pass through
        // onNavigationItemSelected; sectionToMenuId(0) falls to the default branch, which is
        // payments.
        this.binding.navigationView.getMenu().findItem(sectionToMenuId(this.selectedDrawerId)).setChecked(true);
        // Runs TaskRunnable 400 ms later on the main thread through the drawer view's handler,
        // after the fragment change has been queued.
        this.binding.secondaryDrawer.postDelayed(new TaskRunnable(this), 400);
    }

    /**
     * Renders a drawer item title in the cached typeface at index 4. The span covers the whole
     * text and is inclusive at both ends; an empty title gives a span of length zero.
     */
    public final void setStyledTitle(MenuItem menuItem, String title){
        // Aplica el CustomTypefaceSpan con la fuente personalizada
        final Typeface typeface = TypefaceCache.loadTypeface(this.appContext, 4);
        SpannableStringBuilder titleSBuilder = new SpannableStringBuilder(title);
        CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan("", typeface);
        titleSBuilder.setSpan(customTypefaceSpan, 0, titleSBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(titleSBuilder);
    }

    /**
     * Routes to the card flow for the stored stage. From a notification, only stages 3 and 4 open
     * JalsaLioActivity at a set start destination, and other stages do nothing. Otherwise, stage 1
     * opens an activity chosen by the stage status, stage 2 shows registration, and stages 3 and 4
     * show the card. Any other stage does nothing.
     */
    public final void updateJalsaLioMenu(boolean fromNotification){
        // Stage and status are read from stored preferences, not fetched here, so the routing
        // reflects whatever was last saved.
        int stage = RenteTorPreferences.getJalsaLioStage(this.appContext);
        String stageStatus = RenteTorPreferences.getJalsaLioStageStatus(this.appContext);
        if(fromNotification){
            // -1 marks that no destination was chosen; any stage other than 3 or 4 keeps it, and
            // nothing starts.
            int startDestination = -1;
            if(stage == 3){
                startDestination = R.id.physical_card;
            } else if(stage == 4){
                startDestination = R.id.establish_nip;
            }
            if(startDestination != -1){
                final Intent intent = new Intent(this, JalsaLioActivity.class);
                intent.putExtra("startDestination", startDestination);
                FragmentNavigator.startActivityForResult(this, 1, intent, -1, false);
            }
        } else{
            if(1 == stage){
                // Only the exact string "incomplete" goes to the address screen; a null or any
                // other status goes to document capture.
                if("incomplete".equals(stageStatus)){
                    FragmentNavigator.startActivityClass(this, 5, AddressActivity.class, false);
                    AnalyticsLogger.instance.tracker.logEvent("jalsalio_apply03_address", null);
                    AnalyticsLogger.instance.tracker.logEvent("bp_card_send_address_visited", null);
                } else{
                    FragmentNavigator.startActivityClass(this, 5, DocumentCaptureActivity.class, false);
                    AnalyticsLogger.instance.tracker.logEvent("jalsalio_apply02_documents", null);
                    AnalyticsLogger.instance.tracker.logEvent("bp_card_show_invitation", null);
                }
            }else if(2 == stage){
                // Replacing only when a different fragment is showing avoids rebuilding the
                // registration screen and logging the event again when the stage is reapplied.
                if(!(this.currentFragment instanceof JalsaLioRegistrationFragment)){
                    this.currentFragment = new JalsaLioRegistrationFragment();
                    FragmentNavigator.replaceFragment(this, 1, this.binding.contentFrame.getId(), this.currentFragment, false);
                    AnalyticsLogger.instance.tracker.logEvent("bp_card_not_registered", null);
                }
            } else{
                // Stages 3 and 4 share one fragment; stage 0, 5 or any other value falls through
                // without changing the screen.
                if(3 == stage || 4 == stage){
                    if(!(this.currentFragment instanceof JalsaLioFragment)){
                        this.currentFragment = new JalsaLioFragment();
                        FragmentNavigator.replaceFragment(this, 1, this.binding.contentFrame.getId(), this.currentFragment, false);
                        AnalyticsLogger.instance.tracker.logEvent("bp_card_already_registered", null);
                    }
                }
            }
        }
    }

    /**
     * Creates a fresh payment screen on each call, even if one is showing; callers check the
     * current fragment first when they want to keep it. Null args become an empty Bundle, so the
     * fragment always has arguments.
     */
    public final void showPaymentFragment(Bundle args){
        if(FeatureFlags.isEnabled("new_pagos_version_enabled")){
            this.currentFragment = new PaymentFragment();
        }else{
            this.currentFragment = new PagosFragment();
        }

        (this.currentFragment).setArguments(args != null ? args : new Bundle());

        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        fragmentTransaction.replace(this.binding.contentFrame.getId(), this.currentFragment);
        // No back stack entry is added, so back does not return to the previous section.
        // commitAllowingStateLoss lets the swap run even after state was saved, at the cost of
        // losing it if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows or hides the payment link item from the current flag value. It runs in onCreate and on
     * every drawer open, so a flag change appears the next time the drawer opens.
     */
    public final void updatePaymentLinkMenuItem(){
        boolean enabled = FeatureFlags.isEnabled("payment_link_menu_enabled");

        MenuItem item = this.binding.navigationView.getMenu().findItem(R.id.drawer_entry_bp_link);
        item.setVisible(enabled);
    }

    /**
     * Same pattern as the payment link item, for the referral entry under its own flag.
     */
    public final void updateReferralMenuItem(){
        boolean enabled = FeatureFlags.isEnabled("referral_program_enabled");

        MenuItem item = this.binding.navigationView.getMenu().findItem(R.id.drawer_entry_referral);
        item.setVisible(enabled);
    }

    /**
     * Sets the toolbar title for a section number, logs an app_section_visited event with that
     * number, then applies the title through reset. This numbering is separate from
     * selectedDrawerId: here 2 is the history title, while 1 shows the user or seller name. Case 8
     * keeps whatever title was there; 10 and any unlisted value clear it.
     */
    @Override
    public void setVolume(int section){
        switch(section){
            case 1:
                CharSequence name = this.customSellerName != null ? this.customSellerName : "";
                // Outside integration mode the stored user name is shown; in integration mode the
                // seller name from the intent is used, or an empty string when none was passed.
                this.title = !this.integrating ? RenteTorPreferences.getUserName(this.getApplicationContext()) : name;
                break;
            case 2:
                this.title = this.getString(R.string.title_sectionHistorial);
                break;
            case 3:
                this.title = this.getString(R.string.title_sectionAjustes);
                break;
            case 4:
                this.title = this.getString(R.string.title_sectionSoporte);
                break;
            case 5:
                this.title = this.getString(R.string.title_sectionSalir);
                break;
            case 6:
                this.title = this.getString(R.string.title_sectionReports);
                break;
            case 7:
                this.title = this.getString(R.string.title_sectionPerfil);
                break;
            case 8:
                break;
            case 9:
                this.title = this.getString(R.string.title_sectionJalsaLio);
                break;
            case 11:
                this.title = this.getString(R.string.title_sectionReferral);
                break;
            case 12:
                this.title = this.getString(R.string.title_sectionBpPaymentLink);
                break;
            case 13:
                this.title = this.getString(R.string.title_sectionFeeCalculator);
                break;
            default:
                this.title = "";
                break;
        }

        AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
        Bundle sectionBundle = new Bundle();
        sectionBundle.putInt("app_section", section);
        analyticsLogger.tracker.logEvent("app_section_visited", sectionBundle);
        this.reset();
    }

    /**
     * Restyles the services header and decides its visibility from the fetched card stage. A null
     * response counts as stage 5 with no eligibility. With showMenu false, the item shows for any
     * stage other than 5; with showMenu true, it shows only when the stage status is eligible.
     * Example: a null response hides it in both modes; stage 3 with showMenu false shows it.
     */
    public final void updateServicesMenuItem(boolean showMenu, @Nullable CardStageResponse cardStageResponse){
        MenuItem menuItem = this.binding.navigationView.getMenu().findItem(R.id.services);
        this.setStyledTitle(menuItem, this.getString(R.string.drawer_item_services));
        int cardStage = cardStageResponse != null ? cardStageResponse.getStage() : 5;
        boolean isEligible = cardStageResponse != null && cardStageResponse.getStageStatus().isEligible();
        menuItem.setVisible((!showMenu && cardStage != 5) || (showMenu && isEligible));
    }

    /**
     * Pushes the current title to the action bar and asks for the options menu to be rebuilt; with
     * no action bar, only the menu is invalidated.
     */
    @Override
    public void reset(){
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(this.title);
        }
        this.invalidateOptionsMenu();
    }

    /**
     * Request 400 with RESULT_OK returns the user to payments and resets the title to section 1;
     * request 6783 with RESULT_OK starts location updates. Other codes and results get only the
     * superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 400){
            if(resultCode == RESULT_OK){
                this.onNavigationItemSelected(this.binding.navigationView.getMenu().findItem(R.id.drawer_entry_pagos));
                this.setVolume(1);
                this.reset();
            }
        } else{
            if(requestCode == 6783 && resultCode == RESULT_OK){
                BPApplication.getLocationManager(this).startLocationUpdates();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Tap to phone asks for storage from this activity (3001); its payment screen answers it.
        if(requestCode == 3001 && this.currentFragment != null){
            this.currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * In integration mode, back ends the activity with RESULT_OK but a "result" of "error", so the
     * caller must read the extras rather than the result code. Otherwise back first pops a
     * fragment, then opens the drawer, and only with the drawer already open falls to the default
     * handling.
     */
    @Override
    public void onBackPressed(){
        if(this.integrating){
            // The reply is the launch intent itself, so every extra the caller sent comes back
            // except the two removed below.
            Intent resultIntent = this.getIntent();
            resultIntent.removeExtra("3pID");
            resultIntent.removeExtra("xpLandscape");
            resultIntent.putExtra("result", "error");
            resultIntent.putExtra("statusinfo", "La transacci\u00f3n no fue realizada");
            resultIntent.putExtra("bp_version", "4.2.8");
            this.setResult(RESULT_OK, resultIntent);
            this.finish();
        } else{
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            if(fragmentManager.getBackStackEntryCount() > 0){
                super.onBackPressed();
            } else{
                if(!this.binding.secondaryDrawer.isDrawerOpen(Gravity.LEFT)){
                    this.binding.secondaryDrawer.openDrawer(Gravity.LEFT);
                } else{
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Header taps reuse the profile drawer path; any other view id is ignored.
     */
    @Override
    public void onClick(View v){
        if(v.getId() == this.headerView.getId()){
            MenuItem menuItem = this.binding.navigationView.getMenu().findItem(R.id.drawer_entry_perfil);
            if(menuItem != null){
                this.onNavigationItemSelected(menuItem);
            }
        }
    }

    /**
     * Setup order matters: the binding must exist before the header and toolbar are read,
     * setSupportActionBar must run before getSupportActionBar, and the toggle is synced only after
     * it is attached and the drawer may have been opened. The last steps show the restored or
     * default section and start a card stage fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.appContext = this.getApplicationContext();
        RenteTorPreferences.setOnboardingId(this.appContext, null);

        // DispatchRunnable runs on its own thread, so onCreate does not wait for it; nothing here
        // joins or keeps a reference to the thread.
        final Thread thread = new Thread(new DispatchRunnable(this.appContext));
        thread.start();

        final SharedPreferences sharedPrefs = this.appContext.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);

        // Defaults are written only when the key is absent, so a value the user already changed is
        // kept.
        if(!sharedPrefs.contains("msi_enabled")){
            sharedPrefs.edit().putBoolean("msi_enabled", true).apply();
        }

        if(!sharedPrefs.contains("msi_tos_accepted")){
            sharedPrefs.edit().putBoolean("msi_tos_accepted", true).apply();
        }

        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.appContext);
        this.navLearned = defaultPrefs.getBoolean("new_navigation_drawer_learned", false);
        this.selectedDrawerId = DEFAULT_SECTION;

        // After recreation, the saved section replaces the default, and restored suppresses the
        // first-run drawer.
        if(savedInstanceState != null){
            this.restored = true;
            this.selectedDrawerId = savedInstanceState.getInt("selected_navigation_drawer_id");
        }

        Intent intent = this.getIntent();
        if(intent != null){
            // hasExtra is enough: the key's presence sets the flag, even with a false value.
            this.integrating = intent.hasExtra("integrating");
            this.integrationAction = intent.getStringExtra("integrationIntentAction");
            if(this.integrating && intent.hasExtra("customsellername")){
                this.customSellerName = intent.getStringExtra("customsellername");
            }
            // Landscape is forced only for callers that pass xpLandscape and only on devices whose
            // resources mark a large layout; elsewhere the orientation is left unchanged.
            if(intent.hasExtra("xpLandscape") && this.getResources().getBoolean(R.bool.large_layout)){
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        this.binding = DrawerNavigationBinding.inflate(this.getLayoutInflater());
        // Binds the included toolbar layout so its views can be reached before setContentView
        // attaches the root.
        final ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(binding.toolbar.getRoot());
        this.setContentView(this.binding.getRoot());

        this.headerView = this.binding.navigationView.getHeaderView(0);
        this.headerView.setOnClickListener(this);
        this.headerBinding = ImageItemBinding.bind(this.headerView);

        String userIcon = RenteTorPreferences.getProfileImage(this.appContext);
        // A non-empty stored path decodes that file at size 60; an empty one falls back to the
        // bundled default picture, cropped to fill.
        if(userIcon.length() != 0){
            Bitmap image = BitmapUtils.decodeScaledFile(this.appContext, RenteTorPreferences.getProfileImage(this.appContext), 60);
            this.headerBinding.imgAvatar.setImageBitmap(image);
        } else{
            this.headerBinding.imgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.headerBinding.imgAvatar.setImageBitmap(BitmapUtils.decodeScaledResource(this.appContext, R.drawable.default_profile, 60));
        }

        List<Usuario> listUsers = RenteTorPreferences.getUsers(this.appContext);
        // Only the first stored user fills the header, with mail as the title and trade name as
        // the subtitle; with no users, the header keeps its layout text.
        if(listUsers != null && !listUsers.isEmpty()){
            Usuario usuario = listUsers.get(0);
            String nombreComercial = usuario.getNombreComercial();
            String mail = usuario.getMail();

            this.headerBinding.txtTitle.setText(mail);
            this.headerBinding.txtSubtitle.setText(nombreComercial);
        }

        Context context = this.appContext;
        TypefaceCache.applyTypeface(context, 2, new TextView[]{this.headerBinding.txtSubtitle, this.headerBinding.txtTitle});

        // 8 dp is converted to pixels for the current screen; at density 2.0 this is 16 px.
        ViewCompat.setElevation(toolbarBinding.btnAction, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        this.setSupportActionBar(toolbarBinding.btnAction);

        final ActionBar supportActionBar = this.getSupportActionBar();
        SharedPreferences preferences = this.appContext.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
        // When KEY_BLOCKED_PREFERENCES is true, the preferences entry stays visible but cannot be
        // selected.
        boolean status = preferences.getBoolean("KEY_BLOCKED_PREFERENCES", false);
        if(status){
            this.binding.navigationView.getMenu().findItem(R.id.drawer_entry_preferences).setEnabled(false);
        }

        // Sets initial visibility from the flags; the toggle below refreshes both items on each
        // open.
        this.updateReferralMenuItem();
        this.updatePaymentLinkMenuItem();
        this.binding.navigationView.setNavigationItemSelectedListener(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.secondaryDrawer, toolbarBinding.btnAction, R.string.aceptar, R.string.cancelar){
            // On each open, refreshes the flag-driven items, hides the keyboard if an editor is
            // active, and records the first open so the drawer is not auto-opened again. The
            // superclass call keeps the toggle icon in step.
            @Override
            public void onDrawerOpened(View drawerView){
                updatePaymentLinkMenuItem();
                updateReferralMenuItem();
                InputMethodManager inputMethodManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputMethodManager != null && inputMethodManager.isAcceptingText()){
                    inputMethodManager.hideSoftInputFromWindow(binding.secondaryDrawer.getWindowToken(), 0);
                }
                if(!navLearned){
                    navLearned = true;
                    PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("new_navigation_drawer_learned", true).apply();
                }
                super.onDrawerOpened(drawerView);
            }
        };

        // Set after the toggle is built, so this listener takes the place of the one the toggle
        // puts on the toolbar; navigation icon taps go to ActionClickListener.
        toolbarBinding.btnAction.setNavigationOnClickListener(new ActionClickListener(this));

        // En modo integración se bloquea el menú lateral
        if(this.integrating){
            // Locked closed, the drawer cannot be swiped open by the user, and the home button is
            // disabled as well.
            this.binding.secondaryDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if(supportActionBar != null){
                supportActionBar.setDisplayHomeAsUpEnabled(false);
                supportActionBar.setHomeButtonEnabled(false);
            }
        } else if(!this.navLearned && !this.restored){
            this.binding.secondaryDrawer.openDrawer(Gravity.LEFT);
        }

        // Hides the drawer icon during integration, matching the locked drawer.
        toggle.setDrawerIndicatorEnabled(!this.integrating);
        this.binding.secondaryDrawer.addDrawerListener(toggle);
        this.setStyledTitle(this.binding.navigationView.getMenu().findItem(R.id.drawer_main_title_item), this.getString(R.string.drawer_item_main));
        this.setStyledTitle(this.binding.navigationView.getMenu().findItem(R.id.herramientas), this.getString(R.string.drawer_item_herramientas));
        // Syncs the icon with the drawer's current state, which may already be open from the step
        // above.
        toggle.syncState();
        int menuId = sectionToMenuId(selectedDrawerId);
        // Shows the section's fragment through the normal selection path; on first creation this
        // is payments, and in integration mode payments receives the launch extras as arguments.
        this.onNavigationItemSelected(binding.navigationView.getMenu().findItem(menuId));
        boolean force = AppConfig.isTablet;
        BPApplication.setStopTimeMillis(0);

        // Consulta la etapa de la BP Card
        final CardStageManager stageManager = new CardStageManager(this);
        // Fetches the card stage at startup; results arrive through the callbacks, which receive
        // the manager and the value 1, while a tap on the card item passes 0.
        stageManager.fetchStage(new CardStageCallback3(this, stageManager, 1), new ErrorCallback(this, stageManager, 1));
    }

    /**
     * Volume keys are reported as handled, so they do not reach the default handling; every other
     * key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || super.onKeyDown(keyCode, event);
    }

    /**
     * Matches onKeyDown so both halves of a volume key press are consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event){
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || super.onKeyUp(keyCode, event);
    }

    /**
     * Central router for drawer items and for setMode, onCreate, onClick and onActivityResult. For
     * sections that stay in this activity, it stores the section number, replaces the content only
     * if a different fragment type is showing, then closes the drawer. Notifications and exit
     * start another activity and return early; exit also finishes this one. An unknown item resets
     * the section to 0 and shows a toast without changing the screen.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem){

        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Pops a single back stack entry synchronously, so a screen pushed on top of the current
        // section is gone before the type checks below; deeper stacks keep their lower entries.
        if(fragmentManager.getBackStackEntryCount() > 0){
            fragmentManager.popBackStackImmediate();
        }

        // The services entry is never marked checked.
        if(menuItem.getItemId() != R.id.services){
            menuItem.setChecked(true);
        }

        if(R.id.drawer_entry_pagos == menuItem.getItemId()){
            this.selectedDrawerId = 0;
            if(!(this.currentFragment instanceof PaymentFragment || this.currentFragment instanceof PagosFragment)){
                // Only in integration mode are the launch extras forwarded as the payment screen's
                // arguments; otherwise it gets an empty Bundle.
                Bundle args = this.integrating ? this.getIntent().getExtras() : null;
                this.showPaymentFragment(args);
            }
        } else if(R.id.drawer_entry_bp_link == menuItem.getItemId()){
            this.selectedDrawerId = 8;
            AnalyticsLogger.instance.tracker.logEvent("user_navigated_to_request_money", null);
            if(!(this.currentFragment instanceof PaymentLinkFragment)){
                this.currentFragment = new PaymentLinkFragment();
                FragmentNavigator.replaceFragment(this, 1, this.binding.contentFrame.getId(), this.currentFragment, false);
            }
        } else if(R.id.drawer_entry_transactions == menuItem.getItemId()){
            this.selectedDrawerId = 1;
            if(!(this.currentFragment instanceof TrxHistoryFragment || this.currentFragment instanceof HistoryFragment)){
                // The flag picks the history class, and either class counts as already showing, so
                // a flag change does not swap a live history screen until another section is
                // opened first.
                this.currentFragment = FeatureFlags.isEnabled("paging3_enabled") ? new TrxHistoryFragment() : new HistoryFragment();
                final FragmentManager fragmentManagerTrx = this.getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManagerTrx.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
                fragmentTransaction.replace(this.binding.contentFrame.getId(), this.currentFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else if(R.id.drawer_entry_preferences == menuItem.getItemId()){
            this.selectedDrawerId = 3;
            if(!(this.currentFragment instanceof PreferencesFragment)){
                this.currentFragment = new PreferencesFragment();
                final FragmentManager fragmentManagerAjustes = this.getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManagerAjustes.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
                fragmentTransaction.replace(this.binding.contentFrame.getId(), this.currentFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else if(R.id.drawer_entry_soporte == menuItem.getItemId()){
            this.selectedDrawerId = 4;
            if(!(this.currentFragment instanceof SupportFragment)){
                this.currentFragment = new SupportFragment();
                final FragmentManager fragmentManagerSoporte = this.getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManagerSoporte.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
                fragmentTransaction.replace(this.binding.contentFrame.getId(), this.currentFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else if(R.id.drawer_entry_notifications == menuItem.getItemId()){
            // Notifications open as a separate activity; selectedDrawerId and the content frame
            // stay as they were, and the drawer is not closed.
            this.startActivity(new Intent(this, NotificationActivity.class));
            this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            return true;
        } else if(R.id.drawer_entry_exit == menuItem.getItemId()){
            // Exit sends the user to AuthPINActivity and finishes this activity; the section is
            // reset to 0 first.
            this.selectedDrawerId = 0;
            this.startActivity(new Intent(this, AuthPINActivity.class));
            this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            this.finish();
            this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            return true;
        } else if(R.id.drawer_entry_perfil == menuItem.getItemId()){
            this.selectedDrawerId = 5;
            if(!(this.currentFragment instanceof ProfileFragment)){
                this.currentFragment = new ProfileFragment();
                final FragmentManager fragmentManagerProfile = this.getSupportFragmentManager();
                final FragmentTransaction fT1 = fragmentManagerProfile.beginTransaction();
                fT1.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
                fT1.replace(this.binding.contentFrame.getId(), this.currentFragment);
                fT1.commitAllowingStateLoss();
            }
        } else if(R.id.drawer_entry_referral == menuItem.getItemId()){
            this.selectedDrawerId = 7;

            AnalyticsLogger.instance.tracker.logEvent("referral_touched_menu_item", null);

            if(!(this.currentFragment instanceof ReferralStatusFragment)){
                this.currentFragment = new ReferralStatusFragment();
                FragmentNavigator.replaceFragment(this, 1, this.binding.contentFrame.getId(), this.currentFragment, false);
            }

        } else if(R.id.drawer_entry_fee_calculator == menuItem.getItemId()){
            this.selectedDrawerId = 9;
            this.binding.navigationView.getMenu().findItem(R.id.drawer_entry_fee_calculator).setCheckable(true);
            if(!(this.currentFragment instanceof FeeCalculatorFragment)){
                this.currentFragment = new FeeCalculatorFragment();
                FragmentNavigator.replaceFragment(this, 1, this.binding.contentFrame.getId(), this.currentFragment, false);
            }
        } else if(R.id.drawer_entry_bp_card == menuItem.getItemId()){
            // The stage comes from stored preferences, so the fetch started below does not affect
            // the analytics event or the checkable state chosen here.
            int stage = RenteTorPreferences.getJalsaLioStage(this.appContext);
            if(stage == 1){
                AnalyticsLogger.instance.tracker.logEvent("jalsalio_apply01_section", null);
            }
            AnalyticsLogger.instance.tracker.logEvent("bp_card_section_visited", null);
            this.selectedDrawerId = 6;
            final ProgressDialogFragment progressFragment = ProgressDialogFragment.newInstance(R.string.wait_a_moment);
            // Shows a progress dialog tagged card_progress while the stage is fetched; nothing in
            // this method dismisses it.
            DialogUtils.showDialog(this.getSupportFragmentManager(), progressFragment, "card_progress");
            //Obtener la etapa de las tarjetas y permitir el estado
            final CardStageManager stageManager = new CardStageManager(this);
            stageManager.fetchStage(new CardStageCallback3(this, stageManager, 0), new ErrorCallback(this, stageManager, 0));
            // Stored stage 1 leaves the card item uncheckable; any other stage makes it checkable.
            boolean checkable = stage != 1;
            this.binding.navigationView.getMenu().findItem(R.id.drawer_entry_bp_card).setCheckable(checkable);

        } else{
            // selectedDrawerId falls back to 0, so a later save restores the payments section.
            this.selectedDrawerId = 0;
            //Mostramos el error
            ToastHelper.showToastText(this.appContext, "Algo telible sucedió", 1);
        }

        // Reached by every branch except notifications and exit.
        this.binding.secondaryDrawer.closeDrawers();
        return true;
    }

    /**
     * Returns true without inflating anything, so this method adds no items to the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        return true;
    }

    /**
     * Toggles the action_force_connect item, stores the new state in the static AppConfig.isTablet
     * under a lock on AppConfig.class, and persists it as the force connection preference. Other
     * items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        int id = menuItem.getItemId();

        if(id == R.id.action_force_connect){
            menuItem.setChecked(!menuItem.isChecked());
            boolean checked = menuItem.isChecked();
            synchronized(AppConfig.class){
                AppConfig.isTablet = checked;
            }
            RenteTorPreferences.setForceConnection(this.getApplicationContext(), AppConfig.isTablet);
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause(){
        super.onPause();
    }
    /**
     * Creates the logo receiver once, sends the user to re-authenticate when BPApplication asks to
     * block, and registers the receiver if it is not registered. With a stored token, the PIN
     * screen is brought over this activity, which stays alive; with a blank token, the wizard
     * starts and this activity finishes. Integration mode skips the block check.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(this.logoReceiver == null){
            this.logoReceiver = new GetLogoReceiver(this);
        }
        if(!this.integrating && BPApplication.shouldBlock()){
            String authToken = RenteTorPreferences.getToken(this);
            if(InputValidator.isNotBlank(authToken)){
                Intent intent = new Intent(this, AuthPINActivity.class);
                // SINGLE_TOP and REORDER_TO_FRONT reuse an existing PIN screen in the task rather
                // than adding another.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("timeout", true);
                this.startActivity(intent);
            } else{
                this.startActivity(new Intent(this, WizardBaseActivity.class));
                this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                this.finish();
                this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        }
        GetLogoReceiver receiver = this.logoReceiver;

        if(!this.receiverRegistered){
            // Registration happens even when the block branch started another activity, so onStop
            // is what removes it.
            this.appContext.registerReceiver(receiver, new IntentFilter("com.rentetor.ACTION_IMAGE_GOT"));
            this.receiverRegistered = true;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_id", this.selectedDrawerId);
    }

    /**
     * Unregisters here to pair with the registration in onResume; because the flag is cleared, a
     * resume after a stop registers again.
     */
    @Override
    public void onStop(){

        GetLogoReceiver receiver = this.logoReceiver;

        if(this.receiverRegistered){
            this.appContext.unregisterReceiver(receiver);
            this.receiverRegistered = false;
        }
        super.onStop();
    }

    /**
     * Replaces the header avatar with the file named by the broadcast, scaled to 60 like the
     * stored profile image in onCreate.
     */
    @Override
    public void onLogoReceived(String resultFileName){
        final Bitmap scaledFile = BitmapUtils.decodeScaledFile(this.appContext, resultFileName, 60);
        this.headerBinding.imgAvatar.setImageBitmap(scaledFile);
    }

    /**
     * Maps a section number to its drawer item id, the reverse of the numbers
     * onNavigationItemSelected writes. 0 and any unlisted value map to payments, so a bad saved
     * value still lands on a real item. Example: 6 gives the card item, and 2 gives notifications,
     * which opens an activity instead of a fragment.
     */
    public static int sectionToMenuId(int section){
        int id;
        switch(section){
            case 1:
                id = R.id.drawer_entry_transactions;
                break;
            case 2:
                id = R.id.drawer_entry_notifications;
                break;
            case 3:
                id = R.id.drawer_entry_preferences;
                break;
            case 4:
                id = R.id.drawer_entry_soporte;
                break;
            case 5:
                id = R.id.drawer_entry_perfil;
                break;
            case 6:
                id = R.id.drawer_entry_bp_card;
                break;
            case 7:
                id = R.id.drawer_entry_referral;
                break;
            case 8:
                id = R.id.drawer_entry_bp_link;
                break;
            case 9:
                id = R.id.drawer_entry_fee_calculator;
                break;
            default:
                id = R.id.drawer_entry_pagos;
                break;
        }
        return id;
    }
}
