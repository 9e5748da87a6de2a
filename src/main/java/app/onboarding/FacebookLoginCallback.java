/*
 * Handles the Facebook login result for AuthViewModel. An unexpired access token is passed to
 * signInWithToken with provider "1". An expired token, an error or a cancel instead set the
 * Facebook failure message and clear the loading message.
 */
package app.onboarding;

import com.rentetor.rentetor.R;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public final class FacebookLoginCallback implements FacebookCallback<com.facebook.login.LoginResult> {
  
  public final AuthViewModel viewModel;
  
  public FacebookLoginCallback(AuthViewModel viewModel) {
    this.viewModel = viewModel;
  }
  
  @Override
  public void onSuccess(com.facebook.login.LoginResult result) {
    
    com.facebook.login.LoginResult result_ = result;
    
    // An expired token is treated like a failure and is logged as a third-party sign-in error.
    if (!result_.getAccessToken().isExpired()) {
      
      AuthViewModel.signInWithToken(viewModel, result_.getAccessToken().getToken(), "1");
      
    } else {
      
      viewModel.analytics.logThirdPartySignInError("SignIn: Facebook Login");
      
      viewModel.errorMessage.setValue(R.string.error_facebook_sign_in_failure);
      
      viewModel.loadingMessage.setValue(null);
      
    }
  }
  
  @Override
  public void onError(FacebookException error) {
    
    viewModel.analytics.logThirdPartySignInError("SignIn: Facebook Login");
    
    viewModel.errorMessage.setValue(R.string.error_facebook_sign_in_failure);
    
    viewModel.loadingMessage.setValue(null);
    
  }
  
  @Override
  public void onCancel() {
    
    // Cancellation shows the same error but, unlike onError, is not logged to analytics.
    viewModel.errorMessage.setValue(R.string.error_facebook_sign_in_failure);
    
    viewModel.loadingMessage.setValue(null);
    
  }
}
