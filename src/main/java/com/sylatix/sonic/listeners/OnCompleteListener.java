/*
 * Single-method callback that receives an int id on completion.
 */
package com.sylatix.sonic.listeners;

public interface OnCompleteListener {

    void onComplete(int id);
}
