/*
 * Holds the three Facebook permission names as one shared list.
 */
package app.onboarding;

import java.util.List;

public final class FacebookPermissions {
  
  public static final List<String> permissions = kotlin.collections.CollectionsKt.listOf(new String[]{"email",
    "public_profile", "user_friends"});
}
