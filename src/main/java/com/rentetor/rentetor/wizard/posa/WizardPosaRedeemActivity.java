package com.rentetor.rentetor.wizard.posa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rentetor.rentetor.R;

import app.callbacks.ButtonClickListener;
import app.dialog2.Toasts;

/**
 * First step of redeeming a reader's activation (POSA) code, opened from the profile or from the
 * payment screen's reader dialog (extra "origin"). It collects the code and hands it back to the
 * caller as the "posaCode" result extra.
 */
public class WizardPosaRedeemActivity extends AppCompatActivity {
    /** The code field; ButtonClickListener keeps its cursor at the end on a tap. */
    public static final class Binding {
        public final View root;
        public final EditText codeInput;
        public final Button redeemButton;

        public Binding(View root) {
            this.root = root;
            this.codeInput = root.findViewById(R.id.posaCodeInput);
            this.redeemButton = root.findViewById(R.id.btnPosaRedeem);
        }
    }

    public Binding binding;
    public String origin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_wizard_posa_redeem, null, false));
        setContentView(binding.root);
        origin = getIntent().getStringExtra("origin");
        binding.codeInput.setOnClickListener(new ButtonClickListener(this));
        binding.redeemButton.setOnClickListener(v -> redeem());
    }

    public final void redeem() {
        String code = binding.codeInput.getText().toString().trim();
        if (code.isEmpty()) {
            Toasts.showToastResId(getApplicationContext(), R.string.posa_redeem_empty, Toast.LENGTH_LONG);
            return;
        }
        Intent result = new Intent();
        result.putExtra("posaCode", code);
        result.putExtra("origin", origin);
        setResult(RESULT_OK, result);
        finish();
    }
}
