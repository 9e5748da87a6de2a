/*
 * Holds third-party sign-in state for the onboarding screens and publishes progress, errors and
 * results through LiveData fields. Callers set fields such as email, then call signInWithToken,
 * which builds a Facebook or Google request and launches UpdateTokenCoroutine in a scope built
 * from job on the main dispatcher. handleSignInResponse clears the loading message and publishes
 * either the response or an error. signOut ends the Google and Facebook sessions, and onCleared
 * cancels job so coroutines started from scope stop with the ViewModel.
 */
package app.onboarding;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.AnalyticsLogger;
import app.callbacks.TaggedHolder;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.FacebookSignInRequest;
import com.rentetor.rentetor.model.web.requests.GoogleSignInRequest;
import com.rentetor.rentetor.model.web.requests.SignUpRequest;
import com.rentetor.rentetor.model.web.responses.SignInResponse;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;

public final class AuthViewModel extends ViewModel {
  
  public final MutableLiveData<String> token;
  
  public final MutableLiveData<SignInResponse> signInResponse;
  public final MutableLiveData<Integer> loadingMessage;
  public final CoroutineScope scope;
  public final MutableLiveData<Boolean> shouldNavigate;
  public final TaggedHolder signInHolder;
  public com.facebook.CallbackManager facebookCallbackManager;
  public AnalyticsLogger analytics;
  public String phone;
  public String givenName;
  public String lastName;
  public String identityToken;
  public String email;
  public String authProvider;
  public String referrerCode;
  public CompletableJob job;
  public final MutableLiveData<Integer> errorMessage;
  public final MutableLiveData<Integer> statusMessage = new MutableLiveData<>();
  
  public AuthViewModel(Context context) {
    // A job with no parent; because scope is built from it, cancelling it in onCleared cancels
    // every coroutine launched through scope.
    job = JobKt.Job((Job) null);
    Dispatchers dispatchers = Dispatchers.INSTANCE;
    scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    signInHolder = new TaggedHolder(0);
    
    // Copies the default sign-in options and sets the web client id as server client id.
    String webClientId = context.getString(R.string.default_web_client_id);
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
      .requestIdToken(webClientId).requestEmail().build();
    // The Google client is kept in signInHolder.value and cast back to GoogleSignInClient in
    // signOut, which relies on this assignment.
    signInHolder.value = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(context, gso);
    analytics = AnalyticsLogger.INSTANCE;
    token = new MutableLiveData<>();
    loadingMessage = new MutableLiveData<>();
    signInResponse = new MutableLiveData<>();
    errorMessage = new MutableLiveData<>();
    shouldNavigate = new MutableLiveData<>();
  }
  
  public static final void handleSignInResponse(AuthViewModel viewModel, SignInResponse response) {
    
    viewModel.loadingMessage.setValue(null);
    
    // Only for provider "1" does a missing response or missing getSnUserInfo count as an error;
    // for other providers the response, even null, is published as is.
    if ((response != null ? response.getSnUserInfo() : null) == null
      && "1".equals(viewModel.authProvider)) {
      
      viewModel.errorMessage.setValue(R.string.generic_error);
      
      viewModel.analytics.logThirdPartySignInError("SignIn: Facebook Login");
      
    } else {
      
      viewModel.signInResponse.setValue(response);
      
    }
  }
  
  public static final void signInWithToken(AuthViewModel viewModel_, String token,
    String authProvider) {
    
    final AuthViewModel viewModel = viewModel_;
    // The progress message is set first so observers see it before the request is launched;
    // handleSignInResponse sets it back to null.
    viewModel.loadingMessage.setValue(R.string.account_auth_in_progress);
    viewModel.authProvider = authProvider;
    viewModel.token.setValue(token);
    final SignUpRequest request;
    final String authProvider_ = viewModel.authProvider;
    
    // "1" is Facebook; every other provider is sent as a Google request.
    if (authProvider_ != null) {
      
      // The switch dispatches on the string's hash; "1" hashes to 49, and the equals check catches
      // another string with the same hash, which falls through to the default Google branch.
      switch (authProvider_.hashCode()) {
        case 49: {
          
          if (authProvider_.equals("1")) {
            
            FacebookSignInRequest facebookRequest = new FacebookSignInRequest();
            
            request = facebookRequest;
            
            facebookRequest.setToken(token);
            
            break;
          }
        }
        
        default: {
          
          GoogleSignInRequest googleRequest = new GoogleSignInRequest();
          
          request = googleRequest;
          
          googleRequest.setToken(token);
        }
      }
    } else {
      
      GoogleSignInRequest googleRequest = new GoogleSignInRequest();
      
      request = googleRequest;
      
      googleRequest.setToken(token);
      
    }
    
    // The email comes from the ViewModel field, so callers such as the token handlers set
    // viewModel.email before calling this method.
    request.setEmail(viewModel.email);
    
    request.setNoBs("RyanGosling");
    
    final String tkn = token;
    
    // The coroutine gets the request and the token and runs in scope on the main dispatcher, so it
    // is cancelled along with job in onCleared.
    kotlinx.coroutines.BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
      new UpdateTokenCoroutine(viewModel, request, tkn, null));
  }
  
  public final void signOut() {
    
    // Sign-out proceeds only after signInWithToken has recorded a token; otherwise the call does
    // nothing.
    if (token.getValue() != null) {
      
      com.google.android.gms.auth.api.signin.GoogleSignInClient client =
        (com.google.android.gms.auth.api.signin.GoogleSignInClient) signInHolder.value;
      
      client.signOut();
      
      AccessToken accessToken = AccessToken.getCurrentAccessToken();
      
      // Facebook logout is attempted only with a current access token that has not expired.
      if (accessToken != null && !accessToken.isExpired()) {
        
        com.facebook.login.LoginManager.getInstance().logOut();
        
      }
      
      // Clearing token marks the signed-out state, so a second call returns early.
      token.setValue(null);
    }
  }
  
  public final void launchIntentForResult(Fragment fragment, Intent signInIntent,
    int requestCode) {
    
    fragment.startActivityForResult(signInIntent, requestCode);
  }
  
  @Override
  public void onCleared() {
    super.onCleared();
    job.cancel((java.util.concurrent.CancellationException) null);
  }
}
