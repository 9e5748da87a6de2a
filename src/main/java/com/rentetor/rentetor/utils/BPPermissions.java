/*
 * Declares an activity that adds nothing to AppCompatActivity's inherited behaviour.
 */
package com.rentetor.rentetor.utils;

import androidx.appcompat.app.AppCompatActivity;

public class BPPermissions extends AppCompatActivity {
}
