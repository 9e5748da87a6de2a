/*
 * Receives an email and a token as a two-argument Kotlin function, stores the email on the shared
 * AuthViewModel and starts sign-in with provider code "3". The email is set first because
 * signInWithToken copies viewModel.email into the request.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AlternateSignInTokenHandler extends Lambda implements Function2 {
  
  public final AuthViewModel viewModel;
  
  public AlternateSignInTokenHandler(AuthViewModel viewModel) {
    super(2);
    this.viewModel = viewModel;
  }
  
  @Override
  public Object invoke(Object email, Object token) {
    String email_ = (String) email;
    
    String token_ = (String) token;
    AuthViewModel viewModel = this.viewModel;
    viewModel.email = email_;
    AuthViewModel.signInWithToken(viewModel, token_, "3");
    return Unit.INSTANCE;
  }
}
