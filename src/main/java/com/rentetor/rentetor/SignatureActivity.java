package com.rentetor.rentetor;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen where the customer signs a ticket ("ticketJson", "pendingSignature" int[]). So far
 * only the PIN screen's pending-signature path opens it; the signing itself is not here yet.
 */
public class SignatureActivity extends AppCompatActivity {
}
