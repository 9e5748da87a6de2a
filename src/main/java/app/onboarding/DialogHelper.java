/*
 * Shows a progress dialog with the given message resource by handing a new ProgressDialogFragment
 * to DialogFragmentUtils.addDialogSafely under the caller's tag.
 */
package app.onboarding;

import androidx.fragment.app.FragmentManager;

import app.dialog2.DialogFragmentUtils;
import app.dialog2.ProgressDialogFragment;

public final class DialogHelper {
  
  public static void showDialog(Integer messageRes, FragmentManager fragmentManager, String tag) {
    
    DialogFragmentUtils.addDialogSafely(fragmentManager, ProgressDialogFragment.newInstance(messageRes), tag);
    
  }
}
