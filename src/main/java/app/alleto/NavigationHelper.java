/*
 * Navigates a NavController along an action identified only by its ID and carrying no arguments,
 * by wrapping the ID in ActionOnlyNavDirections.
 */
package app.alleto;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

public final class NavigationHelper {

  public static void navigateToAction(final int actionId, final NavController navController) {
    final NavDirections navDirections = new ActionOnlyNavDirections(actionId);
    navController.navigate(navDirections);
  }
}
