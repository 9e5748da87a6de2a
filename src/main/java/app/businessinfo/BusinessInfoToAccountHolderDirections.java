/*
 * Carries the single boolean argument for the navigation action from the business-info screen to
 * the account-holder screen, keeping it in a raw map that getArguments copies into a Bundle under
 * the same key. equals and hashCode both read the flag through isLegalPerson, and hashCode also
 * mixes in the action id, so two instances compare equal only when their flags match.
 */
package app.businessinfo;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.rentetor.rentetor.R;

import java.util.HashMap;

public class BusinessInfoToAccountHolderDirections implements NavDirections {
    /**
     * The only constructor stores the flag here as a boxed Boolean under "isLegalPerson", and
     * every accessor below unboxes it from this map.
     */
    public final HashMap arguments = new HashMap();
    @SuppressWarnings("unchecked")
    public BusinessInfoToAccountHolderDirections(boolean isLegalPerson, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The second constructor parameter is never read; only the flag is stored.
        arguments.put("isLegalPerson", isLegalPerson);
    }

    public boolean isLegalPerson() {
        return ((Boolean) (this.arguments.get("isLegalPerson"))).booleanValue();
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || BusinessInfoToAccountHolderDirections.class != object.getClass())
            return false;
        BusinessInfoToAccountHolderDirections that = (BusinessInfoToAccountHolderDirections) object;
        if (this.arguments.containsKey("isLegalPerson") != that.arguments.containsKey("isLegalPerson")) {
            return false;
        }
        if (this.isLegalPerson() != that.isLegalPerson())
            return false;
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull()
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("isLegalPerson")) {
            boolean isLegalPerson = (boolean) this.arguments.get("isLegalPerson");
            __result.putBoolean("isLegalPerson", isLegalPerson);
        }
        return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        int result = 1;
        // Example: for true, result becomes 31*1+1 = 32, and the next line gives 31*32 plus the
        // action id.
        result = 31 * result + (isLegalPerson() ? 1 : 0);
        result = 31 * result + R.id.action_businessInfoFragment_to_accountHolderFragment;
        return result;
    }

    @Override
    public String toString() {
        return "ActionBusinessInfoFragmentToAccountHolderFragment(actionId=" + R.id.action_businessInfoFragment_to_accountHolderFragment + "){" +
                "isLegalPerson=" + isLegalPerson() +
                "}";
    }

    @Override
    public int getActionId() {
        return R.id.action_businessInfoFragment_to_accountHolderFragment;
    }
}
