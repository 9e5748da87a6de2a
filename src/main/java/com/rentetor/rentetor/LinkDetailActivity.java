/*
 * Shows the details of one payment link that arrives as JSON in the "link" extra. It places a
 * MainLinkFragment in the errorView container, passing the link path and a detail flag, and fills
 * the text fields with fallback strings for missing data. Back and the close button both return
 * RESULT_OK with the launching intent.
 */
package com.rentetor.rentetor;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rentetor.rentetor.fragments.paymentlink.MainLinkFragment;
import com.rentetor.rentetor.model.web.responses.UniqueLink;
import com.rentetor.rentetor.utils.DateUtils;
import com.google.gson.Gson;

import app.binding.ItemDetailBinding;
import app.binding.ToolbarBinding2;
import app.util2.FragmentNavigator;
import app.util2.StringUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

public class LinkDetailActivity extends AppCompatActivity {

    public ItemDetailBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ItemDetailBinding.inflate(getLayoutInflater());
        ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(binding.toolbar.getRoot());

        setContentView(binding.getRoot());

        setSupportActionBar(toolbarBinding.btnAction);
        toolbarBinding.btnAction.setBackgroundColor(getResources().getColor(R.color.white));
        toolbarBinding.btnAction.setTitleTextColor(getResources().getColor(R.color.tile_accent_text));
        setTitle(getString(R.string.link_detail_title));

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_gray_24dp);
        }

        String linkString = getIntent().getStringExtra("link");
        Gson gson = new Gson();
        // Gson maps the JSON onto UniqueLink; the rest of onCreate assumes the extra is present
        // and valid.
        UniqueLink uniqueLink = gson.fromJson(linkString, UniqueLink.class);
        String linkPath = uniqueLink.getCustomLinkPath();

        Fragment fragment = new MainLinkFragment();
        Bundle arguments = new Bundle();
        arguments.putString("requestLink", linkPath);
        arguments.putBoolean("isForDetail", true);
        fragment.setArguments(arguments);
        // The fragment loads the link from "requestLink", and "isForDetail" set to true marks it
        // as opened from this screen.
        FragmentNavigator.replaceFragment(LinkDetailActivity.this, 1, binding.errorView.getId(), fragment,false);

        String userAmount;

        // Only a positive amount is formatted; 0 or a negative value shows the "no amount" text.
        if (uniqueLink.getAmount() > 0) {
            userAmount = StringUtils.formatAmount(BigDecimal.valueOf(uniqueLink.getAmount()));
        } else {
            userAmount = getResources().getString(R.string.no_amount_set);
        }

        binding.tvAccountNoReading.setText(userAmount);
        binding.tvSubTitle.setText(uniqueLink.getSecondaryLink());

        String description = uniqueLink.getDescription();

        // Null and empty descriptions both get the placeholder text.
        if (description == null || description.isEmpty()) {
            description = getResources().getString(R.string.no_description_set);
        }

        binding.tvDueDate.setText(description);

        UniqueLink.Rate[] rates = uniqueLink.getAvailableRates();
        String rateText = "";

        // With no rates, the builder starts with the placeholder and the loop below does not run.
        // Otherwise it starts empty.
        if (rates.length == 0) {
            rateText = getResources().getString(R.string.no_installments_set);
        }

        StringBuilder ratesBuilder = new StringBuilder(rateText);

        // Month values are joined with ", ", with none after the last one; for example, rates of
        // 3, 6 and 12 months give "3, 6, 12".
        for (int i = 0; i < rates.length; i++) {
            ratesBuilder.append(rates[i].getMonths());

            if (i < rates.length - 1) {
                ratesBuilder.append(", ");
            }
        }

        binding.tvExpiredAccountNo.setText(ratesBuilder.toString());

        String creationDateString = uniqueLink.getCreatedAt();
        Date creationDate = null;

        try {
            // If the date cannot be parsed, creationDate stays null and formatDateOrEmpty gets
            // null.
            creationDate = DateUtils.parseDate(creationDateString, "yyyy-MM-dd'T'HH:mm:ss");
        } catch (ParseException ignore) {
        }

        binding.tvCustomerNameReading.setText(DateUtils.formatDateOrEmpty(creationDate, "dd/MMMM/yyyy"));

        int linkType = uniqueLink.getLinkType();
        String dateText;

        // Types 1 and 4 show "permanent", 3 and 6 show the parsed expiry date, and every other
        // type shows "one use".
        switch (linkType) {
            case 1:
            case 4:
                dateText = getResources().getString(R.string.permanent_link);
                break;
            case 3:
            case 6:
                String expirationDateString = uniqueLink.getExpiredAt();
                Date expirationDate = null;

                try {
                    expirationDate = DateUtils.parseDate(expirationDateString, "yyyy-MM-dd'T'HH:mm:ss");
                } catch (ParseException ignore) {
                }

                dateText = DateUtils.formatDateOrEmpty(expirationDate, "dd/MMMM/yyyy");
                break;
            default:
                dateText = getResources().getString(R.string.one_use_link);
                break;
        }

        binding.tvDueDateReading.setText(dateText);
    }

    @Override
    public void onBackPressed() {
        // Returns the launching intent as the result data, so the caller gets back the extras it
        // sent.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
