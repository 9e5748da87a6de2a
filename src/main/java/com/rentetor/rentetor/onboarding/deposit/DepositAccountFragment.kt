/*
 * Drives the onboarding deposit-account step: a toggle group picks one of three forms, and the
 * matching form is swapped into the host frame. Submit either checks the identification documents
 * and navigates on, or builds an AddDepositAccountRequest from the active form and launches it on
 * the view model's scope; skip launches the skip coroutine instead. Results come back only through
 * the view model's LiveData, which the observers turn into a progress dialog, toasts or a jump to
 * RentetorMainActivity. currentFragment is the state that switchFragment and onDestroyView share,
 * so the form on screen is the one that gets removed.
 */
package com.rentetor.rentetor.onboarding.deposit

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.rentetor.rentetor.RentetorMainActivity
import com.rentetor.rentetor.R
import com.rentetor.rentetor.fragments.AddCuentaCLABEFragment
import com.rentetor.rentetor.fragments.AddCuentaFragment
import app.account.ReaderHandler
import com.rentetor.rentetor.model.web.requests.AddDepositAccountRequest
import com.rentetor.rentetor.utils.RenteTorPreferences
import com.rentetor.rentetor.views.MultilineButtonToggleGroup
import binding.ToggleGroupBinding
import app.onboarding.DialogHelper
import app.dialog2.DialogFragmentUtils
import app.onboarding.deposit.AddDepositAccountViewModel as DepositAccountFragmentViewModel
import app.onboarding.deposit.ActionDepositAccountFragmentToOnboardingJalsaLioAddressFragment as IdentificationDirections
import app.dialog.ToastHelper
import app.util2.BindingFragment
import app.util2.FragmentNavigator
import app.util2.KeyboardUtils
import app.onboarding.deposit.addDepositAccountCoroutine
import app.onboarding.deposit.skipAccountHolderInfoCoroutine
import kotlinx.coroutines.launch

class DepositAccountFragment : BindingFragment<ToggleGroupBinding>() {

    lateinit var viewModel: DepositAccountFragmentViewModel
    /**
     * Built eagerly because it is the first form shown and the starting value of currentFragment;
     * the CLABE and debit forms are only created when first selected.
     */
    val jalsaLioFragment = OnboardingJalsaLioFragment()
    val clabeFragment: Fragment by lazy { AddCuentaCLABEFragment() }
    val debitFragment: Fragment by lazy { AddCuentaFragment() }
    /**
     * The form now in the host frame. It starts as jalsaLioFragment, so the first switchFragment
     * call to that form removes nothing before the replace.
     */
    var currentFragment: Fragment? = jalsaLioFragment

    /**
     * Looks up each required child in a fixed order, moving missingId on before each lookup, so
     * when one is absent the exception names the first missing view; e.g. with no submit button,
     * missingId is btnSubmitDepositAcc at the throw. The root view must be a LinearLayout or the
     * cast fails.
     */
    override fun createBinding(): ToggleGroupBinding {
        val view = layoutInflater.inflate(R.layout.fragment_deposit_account, null, false)
        var missingId = R.id.btnSkipDepositAcc
        val skipButton = ViewBindings.findChildViewById<Button>(view, R.id.btnSkipDepositAcc)
        if (skipButton != null) {
            missingId = R.id.btnSubmitDepositAcc
            val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.btnSubmitDepositAcc)
            if (submitButton != null) {
                missingId = R.id.hostDepositAcc
                val host = ViewBindings.findChildViewById<FrameLayout>(view, R.id.hostDepositAcc)
                if (host != null) {
                    missingId = R.id.toggleBtnJalsaLio
                    val jalsaLioButton = ViewBindings.findChildViewById<Button>(view, R.id.toggleBtnJalsaLio)
                    if (jalsaLioButton != null) {
                        missingId = R.id.toggleBtnClabe
                        val clabeButton = ViewBindings.findChildViewById<Button>(view, R.id.toggleBtnClabe)
                        if (clabeButton != null) {
                            missingId = R.id.toggleBtnDebit
                            val debitButton = ViewBindings.findChildViewById<Button>(view, R.id.toggleBtnDebit)
                            if (debitButton != null) {
                                missingId = R.id.toggleGroupDepositAcc
                                val toggleGroup = ViewBindings.findChildViewById<MultilineButtonToggleGroup>(
                                    view,
                                    R.id.toggleGroupDepositAcc
                                )
                                if (toggleGroup != null) {
                                    return ToggleGroupBinding(
                                        view as LinearLayout, skipButton, submitButton, host,
                                        jalsaLioButton, clabeButton, debitButton, toggleGroup
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun switchFragment(checkedId: Int) {
        // Any id other than the JalsaLio or debit button, including an unknown one, falls to the
        // CLABE form.
        val targetFragment = when (checkedId) {
            R.id.toggleBtnJalsaLio -> jalsaLioFragment
            R.id.toggleBtnDebit -> debitFragment
            else -> clabeFragment
        }

        // The same form again (the first choice is switched to twice) stays: removing and re-adding it in one
        // batch left it added with no container.
        currentFragment?.takeIf { it !== targetFragment }?.let { FragmentNavigator.removeFragment(requireActivity(), 1, it) }
        FragmentNavigator.replaceFragment(requireActivity(), 1, R.id.hostDepositAcc, targetFragment, false)
        currentFragment = targetFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The form was attached through FragmentNavigator with the activity, so it is removed here
        // to keep it from outliving this fragment's view.
        currentFragment?.let { FragmentNavigator.removeFragment(requireActivity(), 1, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(DepositAccountFragmentViewModel::class.java)

        // A non-null code shows the progress dialog under the tag "progress", using the code as
        // its content; null dismisses that tag. The click handlers set a code before launching
        // each coroutine, so the dialog covers the request.
        viewModel.resultCode.observe(viewLifecycleOwner, { resultCode ->
            resultCode?.let {
                DialogHelper.showDialog(it, parentFragmentManager, "progress")
            } ?: DialogFragmentUtils.dismissDialogByTag(parentFragmentManager, "progress")
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, { errorMessage ->
            errorMessage?.let {
                ToastHelper.showToastText(context, it, Toast.LENGTH_LONG)
            }
        })

        // Only a response whose data reports completed == true leaves onboarding; a response
        // without data, or with completed false, shows the generic error.
        viewModel.addDepositAccountResult.observe(viewLifecycleOwner, { response ->
            response?.let { resp ->
                if (resp.data?.completed == true) {
                    FragmentNavigator.startActivityClass(requireActivity(), 3, RentetorMainActivity::class.java, true)
                } else {
                    ToastHelper.showToast(context, R.string.generic_error, Toast.LENGTH_LONG)
                }
            }
        })

        // loading is true only when the server accepted the skip of the deposit step.
        viewModel.loading.observe(viewLifecycleOwner, { loading ->
            loading?.takeIf { it }?.let {
                FragmentNavigator.startActivityClass(requireActivity(), 3, RentetorMainActivity::class.java, true)
            }
        })

        // Hides the keyboard on entry, using the skip button as the anchor view.
        KeyboardUtils.hideKeyboard(requireContext(), viewBinding!!.skipButton)

        viewBinding!!.submitButton.setOnClickListener {
            viewBinding?.let { KeyboardUtils.hideKeyboard(requireContext(), it.skipButton) }
            when (viewBinding?.toggleGroup?.checkedButtonId) {
                R.id.toggleBtnJalsaLio -> {
                    // Inside run, unqualified names such as viewModel, viewBinding, context and
                    // findNavController resolve against jalsaLioFragment wherever it declares
                    // them, before this fragment's own members.
                    jalsaLioFragment.run {
                        val documentViewModel = viewModel
                        val checkedId = viewBinding?.onboardingRadioGroup?.checkedRadioButtonId
                        // INE needs both sides of the document, any other option a single one
                        val hasDocuments = when {
                            checkedId == R.id.onboardingRadioBtnIne ->
                                documentViewModel.frontDocument.isValid() && documentViewModel.backDocument.isValid()
                            checkedId != null -> documentViewModel.faceDocument.isValid()
                            else -> false
                        }

                        if (hasDocuments) {
                            val controller = findNavController()
                            val currentDestination = controller.currentDestination
                            // Navigating only while this destination is current means a repeated
                            // tap after the first navigation does nothing, rather than firing the
                            // action from another destination.
                            if (currentDestination != null && currentDestination.id == R.id.depositAccountFragment) {
                                // Example: with INE checked, the front document is the action's
                                // argument and the back one is added under
                                // user_identification_file_back; any other choice sends only the
                                // face document.
                                val action = if (viewBinding!!.onboardingRadioGroup.checkedRadioButtonId != R.id.onboardingRadioBtnIne) {
                                    IdentificationDirections(documentViewModel.faceDocument, null)
                                } else {
                                    IdentificationDirections(documentViewModel.frontDocument, null).also {
                                        it.argumentsMap["user_identification_file_back"] = documentViewModel.backDocument
                                    }
                                }
                                controller.navigate(action)
                            }
                        } else {
                            ToastHelper.showToast(context, R.string.doc_scanner_not_enough_docs, Toast.LENGTH_LONG)
                        }
                    }
                }
                else -> {
                    val depositViewModel = viewModel
                    (currentFragment as ReaderHandler).run {
                        // When the handler is not active, the tap only calls initialize with the
                        // application and sends no request.
                        if (isActive()) {
                            // The handler's label and message become the request's account and
                            // accountType, and the onboarding id comes from preferences.
                            val request = AddDepositAccountRequest().apply {
                                account = label
                                accountType = message
                                onboardingId = RenteTorPreferences.getOnboardingId(depositViewModel.getApplication<Application>())
                            }
                            // Setting resultCode first makes its observer show the progress dialog
                            // before the coroutine starts.
                            depositViewModel.resultCode.value = R.string.loading_info_progress_message
                            depositViewModel.scope.launch { depositViewModel.addDepositAccountCoroutine(request) }
                        } else {
                            initialize(depositViewModel.getApplication<Application>())
                        }
                    }
                }
            }
        }
        // Skip uses the same progress-dialog step as submit; success arrives through the loading
        // observer, which opens the main activity.
        viewBinding!!.skipButton.setOnClickListener {
            viewModel.resultCode.value = R.string.loading_info_progress_message
            viewModel.scope.launch { viewModel.skipAccountHolderInfoCoroutine() }
        }
        // Unchecking events are ignored, so only the newly checked button swaps the form.
        viewBinding!!.toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) switchFragment(checkedId)
        }
        // The direct call attaches the first form at once; the click then checks the matching
        // button so the toggle group shows the same choice, and its listener runs switchFragment
        // again for the same fragment.
        switchFragment(R.id.toggleBtnJalsaLio)
        viewBinding!!.jalsaLioToggle.performClick()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
