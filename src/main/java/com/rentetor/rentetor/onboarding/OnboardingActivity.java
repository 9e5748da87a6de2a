package com.rentetor.rentetor.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import app.dialog.ToastHelper;
import app.dialog2.DialogFragmentUtils;
import app.config.FeatureFlags;
import app.onboarding.DialogHelper;
import app.onboarding.GetStepsCoroutine;
import app.onboarding.NavigateUpListener;
import onboarding.OnboardingActivityViewModel;

/**
 * Hosts the onboarding navigation graph and shows toasts, progress dialogs and navigation
 * requested by its view model.
 */
public final class OnboardingActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS =
            0;

    public OnboardingActivityViewModel viewModel;

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.myNavHostFragment);
        // Returns false only when the nav stack cannot go up and the default handling also
        // declines.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back first moves up within the graph. The default back behaviour runs only when nothing
        // is left to pop.
        if (!onSupportNavigateUp()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        Toolbar toolbar = findViewById(R.id.toolbarOnboarding);

        NavController navController = Navigation.findNavController(
                this, R.id.myNavHostFragment);
        Intent intent = getIntent();
        Bundle bundleExtras = (intent != null) ?
                intent.getExtras() :
                null;
        // Launch intent extras become the start destination's arguments. They are null when there
        // is no intent.
        navController.setGraph(R.navigation.onboarding_navigation, bundleExtras);

        NavGraph graph = navController.getGraph();
        // The fallback listener always answers false, so up at the graph root is not consumed by
        // it.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener(new NavigateUpListener(FalseProvider.INSTANCE))
                .build();
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);

        // Setup view model
        ViewModel viewModel = new ViewModelProvider(this)
                .get(OnboardingActivityViewModel.class);
        this.viewModel = (OnboardingActivityViewModel) viewModel;

        // Set observers
        // Toast messages
        (this.viewModel.toastMessage).observe(
                this,
                (resId) -> {
                    if (resId == null) {
                        return;
                    }
                    ToastHelper.showToast(this, resId, Toast.LENGTH_LONG);
                    OnboardingActivityViewModel vm = this.viewModel;
                    // Cleared after showing so a re-delivered value does not repeat the toast. The
                    // null check above ignores the cleared value.
                    vm.toastMessage.setValue(null);
                });
        // Progress messages
        (this.viewModel.progressMessage).observe(
                this,
                (resId) -> {
                    if (resId != null) {
                        // Shows or dismisses a dialog under the same "progress" tag, so a null
                        // value closes what a non-null value opened.
                        DialogHelper.showDialog(resId, getSupportFragmentManager(), "progress");
                    } else {
                        DialogFragmentUtils.dismissDialogByTag(getSupportFragmentManager(), "progress");
                    }
                });
        // Navigation supervision
        (this.viewModel.navigationDirections).observe(
                this,
                direction -> {
                    if (direction != null) {
                        NavController nc = Navigation.findNavController(OnboardingActivity.this, R.id.myNavHostFragment);
                        nc.navigate(direction);
                    }
                }
        );

        if (FeatureFlags.isEnabled("new_onboarding_enabled")) {
            // If onboardingId exists get steps
            OnboardingActivityViewModel vm = this.viewModel;

            String onboardingId = RenteTorPreferences.getOnboardingId(
                    vm.getApplication());
            // Without a stored onboarding id (null or empty) no steps are fetched and no loading
            // dialog is shown.
            if (onboardingId == null || onboardingId.length() <= 0) {
                return;
            }

            // Show loading dialog
            vm.progressMessage.setValue(R.string.loading_info_progress_message);
            // Make call
            kotlinx.coroutines.a_2.e(vm.scope, null, null,
                    new GetStepsCoroutine(vm, onboardingId, null), 3, null);
        }
    }
}
