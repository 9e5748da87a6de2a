package com.rentetor.rentetor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.rentetor.rentetor.fragments.paymentlink.GenerateUniqueLinkViewModel;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.binding.GenerateLinkBinding;
import app.callbacks.ButtonClickListener;
import app.callbacks.CheckedChangeListener;
import app.callbacks.DatePickerCheckListener;
import app.callbacks.DatePickerListener;
import app.callbacks.DialogClickListener2;
import app.callbacks.DispatchingClickListener;
import app.callbacks.GenerateLinkClickListener2;
import app.callbacks.GenerateLinkObserver;
import app.callbacks.GenerateLinkRadioListener;
import app.callbacks.LiveDataObserver;
import app.util2.DialogUtils;

/**
 * The form for a new unique payment link: path, description, amount, type (permanent, one use or
 * with expiry date) and months without interest. The created link opens in LinkDetailActivity;
 * coming back from it returns the link to the caller (request 838) under "link".
 */
public class GenerateLinkActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 838;

    public GenerateLinkBinding binding;

    public GenerateUniqueLinkViewModel viewModel;

    /** The month counts offered. */
    public final int[] optionIds = {3, 6, 9, 12};
    /** Another name for {@link #optionIds}. */
    public final int[] installmentOptions = optionIds;

    /** The month counts chosen; each goes out as one "MSI" rate. */
    public final List<Integer> rates = new ArrayList<>();
    /** Other names for {@link #rates}. */
    public final List<Integer> selectedInstallments = rates;
    public final List<Integer> selectedOptionIds = rates;
    public final List<Integer> items = rates;

    /** The chosen expiry, as the backend writes dates; null until a date is picked. */
    public String expiresAt;

    public MaterialDatePicker<Long> datePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GenerateLinkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.generate_link_title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        viewModel = new ViewModelProvider(this).get(GenerateUniqueLinkViewModel.class);
        viewModel.progressMessage.observe(this, new LiveDataObserver(this));
        viewModel.errorMessage.observe(this, new GenerateLinkObserver(this, 0));
        viewModel.createdLink.observe(this, new GenerateLinkObserver(this, 1));

        datePicker = viewModel.createDatePicker().build();
        datePicker.addOnPositiveButtonClickListener(new DatePickerListener(this));
        binding.expDateRadio.setOnCheckedChangeListener(new DatePickerCheckListener(this, datePicker, "datePicker"));
        binding.expirationInput.setOnClickListener(new DispatchingClickListener(this));
        binding.expirationOptions.setOnClickListener(new DialogClickListener2(this, datePicker, "datePicker"));

        binding.planTypeGroup.setOnCheckedChangeListener(new GenerateLinkRadioListener(this));
        binding.planInput.setOnClickListener(v -> showPlanOptions());

        binding.generateButton.setOnClickListener(new ButtonClickListener(this));
    }

    /** Opens a date picker with the given day (UTC milliseconds) selected. */
    public void showDatePicker(long selection) {
        MaterialDatePicker<Long> picker = viewModel.createDatePicker().setSelection(selection).build();
        picker.addOnPositiveButtonClickListener(new DatePickerListener(this));
        picker.show(getSupportFragmentManager(), "datePicker");
    }

    /** The picked day (UTC milliseconds at midnight) becomes the link's expiry. */
    public void onDateSelected(Long selection) {
        if (selection == null) {
            return;
        }
        Date date = new Date(selection);
        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        apiFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        expiresAt = apiFormat.format(date);
        SimpleDateFormat shownFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        shownFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        binding.expirationInput.setText(shownFormat.format(date));
        binding.expirationOptions.setVisibility(View.GONE);
        binding.dateContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Fixed plan: one option (or a single payment) is picked and the dialog closes. Open plan:
     * any number of options are ticked and confirmed.
     */
    public void showPlanOptions() {
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_dialog_padding_material);
        list.setPadding(padding, padding, padding, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.generate_link_plan_title)
                .setView(list);
        if (binding.planTypeGroup.getCheckedRadioButtonId() == R.id.radioBtnGenerateLinkIFixedPlan) {
            AlertDialog dialog = builder.create();
            TextView single = new TextView(this);
            single.setPadding(0, padding / 2, 0, padding / 2);
            single.setText(R.string.generate_link_fixedplan_singlepayment);
            single.setOnClickListener(new GenerateLinkClickListener2(this, dialog, 0));
            list.addView(single);
            for (int i = 0; i < installmentOptions.length; i++) {
                TextView option = new TextView(this);
                option.setPadding(0, padding / 2, 0, padding / 2);
                option.setText(getString(R.string.msi_option_single, installmentOptions[i]));
                option.setTag(i);
                option.setOnClickListener(new GenerateLinkClickListener2(this, dialog, 1));
                list.addView(option);
            }
            dialog.show();
        } else {
            for (int i = 0; i < optionIds.length; i++) {
                CheckBox option = new CheckBox(this);
                option.setText(getString(R.string.msi_option_single, optionIds[i]));
                option.setTag(i);
                option.setChecked(selectedOptionIds.contains(optionIds[i]));
                option.setOnCheckedChangeListener(new CheckedChangeListener(this));
                list.addView(option);
            }
            builder.setPositiveButton(android.R.string.ok, (dialog, which) ->
                    binding.planInput.setText(DialogUtils.joinToString(selectedOptionIds, ", ")));
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LinkDetailActivity hands back the intent that opened it, whose "link" is the new link.
        if (requestCode == 282) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
