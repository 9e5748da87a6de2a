/*
 * Runs the onboarding landing screen: an auto-scrolling image pager, plus sign-in and sign-up
 * buttons that open an options sheet, and the flow each chosen option starts (Facebook, Google or
 * an alternate provider, email, or activation token). Progress, errors and outcomes travel through
 * LiveData on AuthViewModel, which onViewCreated observes, and onActivityResult feeds external
 * results back into that model. A provider response sends a new user into email sign-up with
 * profile fields prefilled, or an existing user into device selection. Any successful result sets
 * shouldNavigate, which finishes the host activity. The view model and analytics logger are
 * assigned in onViewCreated, so the other methods rely on it having run.
 */
package com.rentetor.rentetor.onboarding

import android.app.ActionBar
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.rentetor.rentetor.DeviceSelectionActivity
import com.rentetor.rentetor.LoginActions
import com.rentetor.rentetor.R
import com.rentetor.rentetor.SignUpActivity
import com.rentetor.rentetor.wizard.WizardBaseActivity
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.uxcam.UXCam
import app.onboarding.ActionLandingToSignUp
import app.onboarding.AuthOptionsSheet
import app.onboarding.AuthViewModel
import app.onboarding.AuthViewModelFactory
import app.onboarding.AutoScrollTask
import app.onboarding.FacebookLoginCallback
import app.onboarding.FacebookPermissions
import app.onboarding.OnboardingPageTransformer
import app.onboarding.OnboardingPagerAdapter
import app.onboarding.PageSelectedListener
import app.onboarding.GoogleSignInTokenHandler
import app.onboarding.AlternateSignInTokenHandler
import app.util2.BindingFragment
import app.util2.DataUtils
import app.util2.DialogUtils
import app.config.FeatureFlags
import app.binding.FragmentLandingBinding
import app.dialog2.ProgressDialogFragment
import app.dialog2.Toasts
import app.alleto.NavigationHelper
import app.callbacks.AnalyticsLogger
import java.util.Timer
import signin.HuaweiIdSignIn

/**
 * As the PageSelectedListener, it takes an option index in onPageSelected and dispatches it to one
 * authentication flow.
 */
class LandingFragment : BindingFragment<ViewBinding>(), PageSelectedListener {
    lateinit var viewModel: AuthViewModel
    lateinit var firebaseHelper: AnalyticsLogger
    /**
     * Drives the pager's auto-scroll and is held so it can be cancelled, because a Timer thread
     * keeps running on its own.
     */
    var progressTimer: Timer? = null


    override fun createBinding(): ViewBinding = FragmentLandingBinding.inflate(layoutInflater)

    /**
     * With the onboarding flag on, it navigates inside the nav graph and carries the provider data
     * from the view model. Otherwise it starts SignUpActivity for a result handled under
     * REQUEST_SIGN_UP.
     */
    fun startEmailSignUp() {
        firebaseHelper.logOriginSignIn("Origin: Email sign up")
        if (FeatureFlags.isEnabled("new_onboarding_enabled")) {

            val navController = findNavController()
            // An action that belongs to the landing destination can't be followed once another
            // destination is current, for example when a second tap arrives after the first
            // navigation. Returning here drops that repeat.
            if (navController.currentDestination?.id != R.id.landingFragment) {
                return
            }
            navController.navigate(
                ActionLandingToSignUp(viewModel.identityToken,
                    viewModel.email,
                    null,
                    viewModel.authProvider,
                    viewModel.givenName,
                    viewModel.lastName)
            )
        } else {
            val intent = Intent(requireActivity(), SignUpActivity::class.java).apply {
                putExtra("name", viewModel.givenName)
                putExtra("given_name", viewModel.lastName)
                putExtra("email", viewModel.email)
                putExtra("sn_user_id", viewModel.phone)
                putExtra("sn_provider", viewModel.referrerCode)
                // Fragment arguments are copied over the named extras, so an argument with the
                // same key replaces the value set above.
                putExtras(arguments ?: Bundle())
            }
            startActivityForResult(intent, REQUEST_SIGN_UP)
        }
    }

    /**
     * Mirrors startEmailSignUp: the flag chooses either nav-graph navigation to the sign-in screen
     * or the legacy wizard activity, which reports back under REQUEST_SIGN_IN. The extras reach
     * only the legacy path.
     */
    fun startEmailSignIn(extras: Bundle?) {
        firebaseHelper.logOriginSignIn("Origin: Email sign in")
        if (FeatureFlags.isEnabled("new_sign_in_enabled")) {
            val navController = findNavController()
            if (navController.currentDestination?.id != R.id.landingFragment) {
                return
            }
            navController.navigate(
                 ActionOnlyNavDirections(R.id.action_landingFragment_to_signInFragment),
            )
        } else {
            val wizardIntent = Intent(requireActivity(), WizardBaseActivity::class.java)
            extras?.let { wizardIntent.putExtras(it) }
            viewModel.launchIntentForResult(this, wizardIntent, REQUEST_SIGN_IN)
        }
    }

    /**
     * The sign-in button passes mode 0 and the sign-up button passes 1; the value goes into the
     * sheet's arguments under AUTH_MODE.
     */
    fun showAuthModeDialog(mode: Int) {
        AuthOptionsSheet().apply {
            arguments = Bundle().apply { putInt("AUTH_MODE", mode) }
        }.also { sheet ->
            sheet.setTargetFragment(this, DEFAULT_INDEX)
            DialogUtils.showDialog(parentFragmentManager, sheet, "dialog")
        }
    }

    /**
     * Clears the progress message, then lets the Facebook callback manager claim its own results.
     * Sign-in, sign-up and device selection turn RESULT_OK into shouldNavigate, and the two
     * provider requests pass their data to the view model's sign-in holder.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        with(viewModel) {
            // Null dismisses the progress dialog that a provider flow in onPageSelected showed,
            // whatever the result is.
            loadingMessage.value = null
            // facebookCallbackManager is set only after the Facebook option is chosen. Until then
            // the safe call yields null, which isn't true, so the when below runs.
            if (facebookCallbackManager?.onActivityResult(requestCode, resultCode, data) == true) {
                return
            }
            when (requestCode) {
                REQUEST_SIGN_IN -> {
                    if (resultCode == Activity.RESULT_OK) {
                        shouldNavigate.value = true
                    }
                }
                REQUEST_SIGN_UP -> {
                    if (resultCode == Activity.RESULT_OK) {
                        shouldNavigate.value = true
                    } else {
                        // A cancelled or failed sign-up is only logged, so shouldNavigate is left
                        // alone and the user stays on this screen.
                        analytics.firebaseAnalytics.logEvent("sign_in_incomplete", null)
                    }
                }
                REQUEST_DEVICE_SELECTION -> {
                    if (resultCode == Activity.RESULT_OK) {
                        shouldNavigate.value = true
                    } else {
                        analytics.firebaseAnalytics.logEvent("sign_in_device_no_registered", null)
                    }
                }
                // The Google and alternate branches differ only in the token handler, and both
                // handlers are built from the view model.
                REQUEST_GOOGLE_SIGN_IN -> {
                    signInHolder.handleSignInResult(
                        data,
                        GoogleSignInTokenHandler(this)
                    )
                }
                REQUEST_ONETAP_SIGN_IN -> {
                    signInHolder.handleSignInResult(
                        data,
                        AlternateSignInTokenHandler(this)
                    )
                }
            }
        }
    }

    /**
     * Cancelling before the view is torn down stops AutoScrollTask from firing at a pager that no
     * longer exists.
     */
    override fun onDestroyView() {
        progressTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Signs out of any provider session started from this fragment once it leaves its activity.
     */
    override fun onDetach() {
        viewModel.signOut()
        super.onDetach()
    }

    /**
     * Hides the soft keyboard each time the screen becomes visible, for example on return from a
     * form that had it open.
     */
    override fun onStart() {
        super.onStart()
        (context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseHelper = AnalyticsLogger.instance
        UXCam.logEvent("LandingFragment")
        // onViewCreated runs again whenever the view is recreated for the same fragment, so any
        // old timer is cancelled before a new one replaces it.
        progressTimer?.cancel()
        progressTimer = Timer()
        // The same 10000 ms serves as the first delay and the period, so scrolls fire at 10 s, 20
        // s, 30 s and so on. At a fixed rate, runs that start late are caught up.
        val delayPeriod = 10000L
        progressTimer?.scheduleAtFixedRate(
            AutoScrollTask(this),
            delayPeriod,
            delayPeriod,
        )
        val actionBar: ActionBar? = activity?.actionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val applicationContext = requireContext().applicationContext
        val viewModelFactory = AuthViewModelFactory(applicationContext)
        // Scoping it to this fragment keeps the same AuthViewModel across configuration changes
        // for as long as the fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory)[AuthViewModel::class.java]

        // A non-null state means the fragment is being restored, so any sign-in left in the view
        // model is cleared rather than resumed.
        if (savedInstanceState != null) {
            viewModel.signOut()
        }

        (binding as FragmentLandingBinding?)?.run {
            val adapter = OnboardingPagerAdapter(this@LandingFragment, R.array.onboardingPagerImages, R.array.onboardingPagerLabels)
            onboardingPager.adapter = adapter
            onboardingPager.setPageTransformer(OnboardingPageTransformer())
            // Links the tab dots to the pager, and the empty configurator leaves each tab without
            // text or an icon.
            TabLayoutMediator(introTabLayout, onboardingPager, EmptyTabConfigurator).attach()
            btnSignIn.setOnClickListener {
                showAuthModeDialog(0)
            }
            btnSignUp.setOnClickListener {
                showAuthModeDialog(1)
            }
            txtGreetTos.setOnClickListener {
                activity?.let { DataUtils.openUrl(it, "https://www.payments.example/terminos") }
            }
        }
        // The argument check at the end of this method reads the same key and hides the sign-in
        // button when it is present.
        viewModel.identityToken = arguments?.getString("rc")

        // A non-null value is a string resource id shown in a progress dialog tagged "progress",
        // and null dismisses that dialog.
        viewModel.loadingMessage.observe(
            viewLifecycleOwner,
            {
                if (it != null) {
                    DialogUtils.showDialog(
                        parentFragmentManager,
                        ProgressDialogFragment.newInstance(it),
                        "progress"
                    )
                } else {
                    DialogUtils.dismissDialogByTag(parentFragmentManager, "progress")
                }
            }
        )

        viewModel.statusMessage.observe(
            viewLifecycleOwner,
            {
            }
        )

        // Reads the current value rather than the lambda parameter, then resets it to null so the
        // toast isn't shown again when an observer reattaches. The null that the reset delivers
        // skips the let.
        viewModel.errorMessage.observe(
            viewLifecycleOwner,
            {
                viewModel.errorMessage.value?.let { errorMessage ->
                    Toasts.showToastResId(
                        requireActivity(),
                        errorMessage,
                        Toast.LENGTH_LONG
                    )
                    viewModel.errorMessage.value = null
                }
            }
        )

        // Each response is handled once: newUser 1 goes on to sign-up, 0 goes to device selection,
        // and any other value is only cleared at the end.
        viewModel.signInResponse.observe(
            viewLifecycleOwner,
            {
                if (it != null) {
                    //sign out before processing result
                    viewModel.signOut()
                    when(it.newUser) {
                        1 -> {
                            firebaseHelper.firebaseAnalytics.logEvent("sign_in_new_user", null)
                            val userData = it.userData
                            viewModel.apply {
                                givenName = userData.nombre
                                lastName = userData.apellido
                                email = userData.email
                                // Provider user info is optional. When it is present, its userId
                                // is stored in phone and referrerCode is set to "1", and
                                // startEmailSignUp passes both on in its legacy extras.
                                it.snUserInfo?.let {user ->
                                    phone = user.userId
                                    referrerCode = "1"
                                }
                            }

                            startEmailSignUp()
                        }
                        // An existing user chooses a device in DeviceSelectionActivity, which gets
                        // the device count and user token and reports back under
                        // REQUEST_DEVICE_SELECTION.
                        0-> {
                            firebaseHelper.firebaseAnalytics.logEvent("sign_in_existent_user", null)
                            val bpData = it.bpData
                            val devices = bpData.deviceCount
                            val activationToken = bpData.userToken
                            val deviceIntent = Intent(requireActivity(), DeviceSelectionActivity::class.java).apply {
                                putExtra("devices", devices)
                                putExtra("userToken", activationToken)
                            }

                            viewModel.launchIntentForResult(this, deviceIntent,
                                REQUEST_DEVICE_SELECTION
                            )
                        }
                    }
                    // Clearing the response stops it from running the flow a second time when a
                    // recreated view observes the LiveData again.
                    viewModel.signInResponse.value = null
                }
            }
        )

        // onActivityResult sets this on success, and finishing the activity ends onboarding.
        viewModel.shouldNavigate.observe(
            viewLifecycleOwner,
            {
                if (it != null && it) {
                    requireActivity().finish()
                }
            }
        )

        //handle quick login action from arguments
        arguments?.let {
            // Arguments marked as a login action go straight into email sign-in and serve as its
            // extras. Otherwise, a value under "rc" hides the sign-in button, and INVISIBLE keeps
            // its layout space.
            if (LoginActions.isLoginAction(it)) {
                startEmailSignIn(it)
            } else if (it.getString("rc") != null) {
                (binding as FragmentLandingBinding?)?.btnSignIn?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The options are 0 Facebook, 1 Google or the alternate provider, 2 email sign-in, 3 email
     * sign-up and 4 activation token; any other value does nothing.
     */
    override fun onPageSelected(option: Int) {
        when (option) {
            0 -> {
                with(viewModel) {
                    val bundle = Bundle()
                    bundle.putString("origin_sign_up", "Origin: Facebook sign up")
                    analytics.firebaseAnalytics.logEvent("origin_sign_up", bundle)
                    loadingMessage.value = R.string.account_auth_in_progress
                    // Each attempt gets a new callback manager, stored in the view model so that
                    // onActivityResult can pass it the Facebook result and clear the progress
                    // message set above.
                    val callbackManager = CallbackManager.Factory.create()
                    facebookCallbackManager = callbackManager
                    LoginManager.getInstance().logInWithReadPermissions(
                        this@LandingFragment,
                        callbackManager,
                        FacebookPermissions.permissions
                    )
                    // FacebookLoginCallback is given the view model, and it is registered on the
                    // same callback manager that the login call above uses.
                    LoginManager.getInstance().registerCallback(
                        callbackManager,
                        FacebookLoginCallback(this)
                    )
                }
            }
            1 -> {
                with(viewModel) {
                    loadingMessage.value = R.string.account_auth_in_progress
                    AnalyticsLogger.instance.logOriginSignIn("Origin: Google sign in")
                    // Inside with(viewModel), the receiver must be named explicitly so the result
                    // returns to this fragment's onActivityResult under REQUEST_GOOGLE_SIGN_IN, or,
                    // on a phone without Google Play services, the Huawei ID sign-in's under
                    // REQUEST_ONETAP_SIGN_IN.
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS) {
                        // signInHolder.value is cast to GoogleSignInClient only on this branch,
                        // where Play services reported SUCCESS.
                        this@LandingFragment.startActivityForResult(
                            (signInHolder.value as com.google.android.gms.auth.api.signin.GoogleSignInClient).signInIntent,
                            REQUEST_GOOGLE_SIGN_IN
                        )
                    } else {
                        this@LandingFragment.startActivityForResult(HuaweiIdSignIn.signInIntent(requireContext()), REQUEST_ONETAP_SIGN_IN)
                    }
                }
            }
            2 -> {
                startEmailSignIn(arguments)
            }
            3 -> {
                startEmailSignUp()
            }
            4 -> {
                // Uses the same current-destination guard as the email flows before it navigates
                // to the activation token screen.
                firebaseHelper.logOriginSignIn("Origin: Activation Token")
                val navController = findNavController()
                if (navController.currentDestination?.id != R.id.landingFragment) {
                    return
                }
                NavigationHelper.navigateToAction(
                    R.id.action_landingFragment_to_ActivationTokenFragment,
                    navController
                )
            }
        }

    }

    /**
     * onActivityResult routes results by these request codes, so each must stay distinct or two
     * flows would share one branch. DEFAULT_INDEX is public and serves as the sheet's target
     * request code.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        private const val REQUEST_SIGN_IN = 1001
        private const val REQUEST_SIGN_UP = 1003
        private const val REQUEST_DEVICE_SELECTION = 1004
        private const val REQUEST_GOOGLE_SIGN_IN = 9001
        private const val REQUEST_ONETAP_SIGN_IN = 9002
    }

    /**
     * TabLayoutMediator uses this, and leaving the tabs unconfigured makes them plain page
     * indicators.
     */
    object EmptyTabConfigurator: TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
    }

}
