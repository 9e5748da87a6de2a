/*
 * Creates AuthViewModel instances with the Context its constructor needs, so a ViewModel provider
 * can build one.
 */
package app.onboarding;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class AuthViewModelFactory implements ViewModelProvider.Factory {
  
  public final Context context;
  
  public AuthViewModelFactory(Context context) {
    this.context = context;
  }
  
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    
    // Requests for any class that AuthViewModel cannot be assigned to are rejected; the unchecked
    // cast below relies on this check.
    if (!modelClass.isAssignableFrom(AuthViewModel.class)) {
      
      throw new IllegalArgumentException("Unknown ViewModel class");
      
    }
    
    return (T) new AuthViewModel(context);
  }
}
