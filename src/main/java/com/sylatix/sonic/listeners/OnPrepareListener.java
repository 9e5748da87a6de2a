/*
 * Single-method callback that receives an int id once preparation finishes.
 */
package com.sylatix.sonic.listeners;

public interface OnPrepareListener {

    void onPrepared(int id);
}
