/*
 * Shows a card activation form with a card number, an expiry date and a four-field NIP, checks the
 * entries and sends an activation request. createBinding inflates the layout and resolves each
 * required child view into a FormBinding kept in binding2. onViewCreated then builds a
 * BpCardRegistrationPresenter from the application context and this fragment, wires fields,
 * listeners and masks through it, and leaves the submit button disabled. A tap on the activate
 * button runs three checks in order (card number, expiry, NIP) and stops at the first failure; the
 * request is built only when all three pass and the presenter's context reference is still set,
 * and its listener is the presenter. The close button and onDestroyView hide the bottom message
 * layout through the presenter, and showError shows it again.
 */
package app.alleto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.JalsaLioActivationRequest;
import com.rentetor.rentetor.model.web.responses.JalsaLioActivationResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.views.AutoResizeTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.uxcam.UXCam;

import app.binding.FormBinding;
import app.network.RequestTask;
import app.util2.ApiEndpoints;
import app.util2.BindingFragment;
import app.util2.CardUtils;
import app.util2.SessionUtils;
import app.callbacks.ActionClickListener;
import app.callbacks.AnalyticsLogger;
import app.callbacks.StatusListener;
import app.dialog2.ProgressDialogFragment;

import core.ApiHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import presenter.BpCardRegistrationPresenter;
import presenter.RegistrationView;

/**
 * Serves as the presenter's RegistrationView and as the click listener for the close and activate
 * buttons; the presenter is given this instance in onViewCreated and the code later reaches it
 * back through the presenter's fragment field.
 */
public class JalsaLioRegistrationFragment extends BindingFragment implements View.OnClickListener,
        RegistrationView {
    /**
     * Holds the application context, not the attaching one, stored in onAttach; the presenter and
     * the input method lookup both use it.
     */
    public Context context;
    /**
     * Set as a side effect of createBinding; onClick, showError, onViewCreated and onDestroyView
     * all read views through it, so they depend on createBinding having run first.
     */
    public FormBinding binding2;
    public Activity activity;
    /**
     * Used wherever the code needs a literal zero: the drawable passed to showError (meaning no
     * image), the hide flags for the keyboard call, the length of the Void array given to execute,
     * and the mode for the card number field; onAttach adds 9 to it.
     */
    public static final int INITIAL_STATE = 0;
    /**
     * Created in onViewCreated; the null checks in onClick, showError and onDestroyView cover
     * calls that arrive before it exists.
     */
    public BpCardRegistrationPresenter presenter;
    public ProgressDialogFragment helper;

    /**
     * Looks up each required view by ID in a fixed order, with one nested null check per view. id2
     * always holds the ID looked up last, so when a check fails the exception at the end names
     * exactly the view that is missing. On success the binding is stored in binding2 and returned.
     */
    @Override
    public ViewBinding createBinding() {
        View root2 = getLayoutInflater().inflate(R.layout.fragment_bp_card_registration, null, false);
        int id2 = R.id.btnActivateCard;
        MaterialButton materialButton = ViewBindings.findChildViewById(root2, id2);
        if (materialButton != null) {
            id2 = R.id.btnCloseMessage;
            FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(root2, id2);
            if (floatingActionButton != null) {
                // The cast requires the layout root to be a FrameLayout; the same root is passed
                // twice to FormBinding, once as the root and once as a later layout argument.
                FrameLayout container = (FrameLayout) root2;
                id2 = R.id.containerActivation;
                ConstraintLayout containerActivation = ViewBindings.findChildViewById(root2, id2);
                if (containerActivation != null) {
                    id2 = R.id.containerMessage;
                    ConstraintLayout containerMessage = ViewBindings.findChildViewById(root2, id2);
                    if (containerMessage != null) {
                        id2 = R.id.edtCardNumber;
                        TextInputEditText cardNumber = ViewBindings.findChildViewById(root2, id2);
                        if (cardNumber != null) {
                            id2 = R.id.edtExpiryDate;
                            TextInputEditText expiryDate = ViewBindings.findChildViewById(root2, id2);
                            if (expiryDate != null) {
                                id2 = R.id.edtNip1;
                                TextInputEditText firstNIP = ViewBindings.findChildViewById(root2, id2);
                                if (firstNIP != null) {
                                    id2 = R.id.edtNip2;
                                    TextInputEditText secondNIP = ViewBindings.findChildViewById(root2, id2);
                                    if (secondNIP != null) {
                                        id2 = R.id.edtNip3;
                                        TextInputEditText thirdNIP = ViewBindings.findChildViewById(root2, id2);
                                        if (thirdNIP != null) {
                                            id2 = R.id.edtNip4;
                                            TextInputEditText fourthNIP = ViewBindings.findChildViewById(root2, id2);
                                            if (fourthNIP != null) {
                                                id2 = R.id.guide_bottom_active_card;
                                                Guideline guideBottomActiveCard = ViewBindings.findChildViewById(root2, id2);
                                                if (guideBottomActiveCard != null) {
                                                    id2 = R.id.guide_bottom_card;
                                                    Guideline guideBottomCard = ViewBindings.findChildViewById(root2, id2);
                                                    if (guideBottomCard != null) {
                                                        id2 = R.id.guide_bottom_card_extra_info;
                                                        Guideline guideBottomCardExtraInfo = ViewBindings.findChildViewById(root2, id2);
                                                        if (guideBottomCardExtraInfo != null) {
                                                            id2 = R.id.guide_bottom_card_nip;
                                                            Guideline guideBottomCardNip = ViewBindings.findChildViewById(root2, id2);
                                                            if (guideBottomCardNip != null) {
                                                                id2 = R.id.guide_bottom_card_number;
                                                                Guideline guideBottomCardNumber = ViewBindings.findChildViewById(root2, id2);
                                                                if (guideBottomCardNumber != null) {
                                                                    id2 = R.id.guide_bottom_info;
                                                                    Guideline guideBottomInfo = ViewBindings.findChildViewById(root2, id2);
                                                                    if (guideBottomInfo != null) {
                                                                        id2 = R.id.guide_bottom_welcome;
                                                                        Guideline guideBottomWelcome = ViewBindings.findChildViewById(root2, id2);
                                                                        if (guideBottomWelcome != null) {
                                                                            id2 = R.id.guide_left;
                                                                            Guideline guideLeft = ViewBindings.findChildViewById(root2, id2);
                                                                            if (guideLeft != null) {
                                                                                id2 = R.id.guide_right;
                                                                                Guideline guideRight = ViewBindings.findChildViewById(root2, id2);
                                                                                if (guideRight != null) {
                                                                                    id2 = R.id.guide_top;
                                                                                    Guideline guideTop = ViewBindings.findChildViewById(root2, id2);
                                                                                    if (guideTop != null) {
                                                                                        id2 = R.id.guide_top_close;
                                                                                        Guideline guideTopClose = ViewBindings.findChildViewById(root2, id2);
                                                                                        if (guideTopClose != null) {
                                                                                            id2 = R.id.imgFrontCard;
                                                                                            ImageView imgFrontCard = ViewBindings.findChildViewById(root2, id2);
                                                                                            if (imgFrontCard != null) {
                                                                                                id2 = R.id.imgHelpIcon;
                                                                                                ImageView imgHelpIcon = ViewBindings.findChildViewById(root2, id2);
                                                                                                if (imgHelpIcon != null) {
                                                                                                    id2 = R.id.llNipContainer;
                                                                                                    LinearLayout containerNip = ViewBindings.findChildViewById(root2, id2);
                                                                                                    if (containerNip != null) {
                                                                                                        id2 = R.id.tilCardNumber;
                                                                                                        TextInputLayout textInputLayout = ViewBindings.findChildViewById(root2, id2);
                                                                                                        if (textInputLayout != null) {
                                                                                                            id2 = R.id.til_expiry;
                                                                                                            TextInputLayout til_expiry = ViewBindings.findChildViewById(root2, id2);
                                                                                                            if (til_expiry != null) {
                                                                                                                id2 = R.id.txt_card_info;
                                                                                                                AutoResizeTextView txt_card_info = ViewBindings.findChildViewById(root2, id2);
                                                                                                                if (txt_card_info != null) {
                                                                                                                    id2 = R.id.txtHelpMessage;
                                                                                                                    AutoResizeTextView txtHelpMessage = ViewBindings.findChildViewById(root2, id2);
                                                                                                                    if (txtHelpMessage != null) {
                                                                                                                        id2 = R.id.txtHelpTitle;
                                                                                                                        AutoResizeTextView txt_help_title = ViewBindings.findChildViewById(root2, id2);
                                                                                                                        if (txt_help_title != null) {
                                                                                                                            id2 = R.id.txt_welcome_title;
                                                                                                                            AutoResizeTextView welcome_title = ViewBindings.findChildViewById(root2, id2);
                                                                                                                            if (welcome_title != null) {
                                                                                                                                id2 = R.id.viewSpacer;
                                                                                                                                View viewSpacer = ViewBindings.findChildViewById(root2, id2);
                                                                                                                                if (viewSpacer != null) {
                                                                                                                                    // Assigns and returns in one step, so binding2 and
                                                                                                                                    // the caller hold the same binding object.
                                                                                                                                    return binding2 = new FormBinding(container,
                                                                                                                                            materialButton,
                                                                                                                                            floatingActionButton,
                                                                                                                                            container,
                                                                                                                                            containerActivation,
                                                                                                                                            containerMessage,
                                                                                                                                            cardNumber,
                                                                                                                                            expiryDate,
                                                                                                                                            firstNIP,
                                                                                                                                            secondNIP,
                                                                                                                                            thirdNIP,
                                                                                                                                            fourthNIP,
                                                                                                                                            guideBottomActiveCard,
                                                                                                                                            guideBottomCard,
                                                                                                                                            guideBottomCardExtraInfo,
                                                                                                                                            guideBottomCardNip,
                                                                                                                                            guideBottomCardNumber,
                                                                                                                                            guideBottomInfo,
                                                                                                                                            guideBottomWelcome,
                                                                                                                                            guideLeft,
                                                                                                                                            guideRight,
                                                                                                                                            guideTop,
                                                                                                                                            guideTopClose,
                                                                                                                                            imgFrontCard,
                                                                                                                                            imgHelpIcon,
                                                                                                                                            containerNip,
                                                                                                                                            textInputLayout,
                                                                                                                                            til_expiry,
                                                                                                                                            txt_card_info,
                                                                                                                                            txtHelpMessage,
                                                                                                                                            txt_help_title,
                                                                                                                                            welcome_title,
                                                                                                                                            viewSpacer
                                                                                                                                    );
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id2 into its full
        // resource name, so if edtNip3 were absent the message would name that entry.
        throw new NullPointerException("Missing required view with ID: ".concat(root2.getResources().getResourceName(id2)));
    }

    /**
     * Enables or disables the submit button and tints it to match: azul_rentetor when enabled,
     * gray_default when disabled. onViewCreated calls it with false, so the button starts
     * disabled.
     */
    public void setActivateEnabled(boolean aBoolean) {
        binding2.submitButton.setEnabled(aBoolean);
        // The color state list is loaded through the application context held by ApiHolder, not
        // through this fragment's context.
        binding2.submitButton.setBackgroundTintList(ContextCompat.getColorStateList(ApiHolder.getAppContext(),
                aBoolean ? R.color.azul_rentetor : R.color.gray_default));
    }

    /**
     * Runs before onViewCreated and stores the two context references that the presenter setup
     * depends on.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only hosts that implement StatusListener get the setVolume call; the value passed is 0 +
        // 9, that is 9.
        if (context instanceof StatusListener) {
            ((StatusListener) context).setVolume(INITIAL_STATE + 9);
        }
        // onViewCreated passes this stored application context to the presenter, so this line must
        // run before the view is created.
        this.context = context.getApplicationContext();
        this.activity = getActivity();
    }

    /**
     * Dispatches on the view ID: the close button hides the bottom message layout, the activate
     * button runs validation and submission, and any other ID does nothing. Neither branch acts
     * while the presenter is still null.
     */
    @Override
    public void onClick(View view2) {
        int id = view2.getId();
        if (id != R.id.btnActivateCard) {
            if (id == R.id.btnCloseMessage) {
                BpCardRegistrationPresenter presenter = this.presenter;
                if (presenter != null) {
                    // The presenter decides how the bottom layout is hidden; this fragment only
                    // passes it the layout from the binding.
                    presenter.hideBottomLayout(binding2.bottomLayout);
                }
            }
        } else if (this.presenter != null) {
            // All six entries are read first, before any check, so every later step works on the
            // same snapshot of the form.
            String string = binding2.cardNumberInput.getText().toString();
            String string2 = binding2.expiryInput.getText().toString();
            String obj = binding2.nip1Input.getText().toString();
            String obj2 = binding2.nip2Input.getText().toString();
            String obj3 = binding2.nip3Input.getText().toString();
            String obj4 = binding2.nip4Input.getText().toString();
            BpCardRegistrationPresenter jalsaLioRegistrationPresenter = this.presenter;
            // Stays false when the presenter's context reference has been cleared; in that case
            // the method ends without an error message and without a request.
            boolean cardNumberIsValid = false;
            if (jalsaLioRegistrationPresenter.contextRef.get() != null && string != null) {
                // Three conditions are checked with short-circuit: with spaces removed the text
                // must be exactly 16 digits, then CardUtils must report type 9, then the Luhn
                // check must pass. For example "4111 1111 1111 1111" passes the first test because
                // removing spaces leaves 16 digits.
                if (string.replace(" ", "").matches("\\d{16}") && CardUtils.getCardType(string) == 9 && CardUtils.isValidLuhn(string)) {
                    cardNumberIsValid = true;
                } else {
                    // On failure the presenter's fragment, cast to this class, shows the card
                    // number error with drawable 0, so no image appears.
                    JalsaLioRegistrationFragment jalsaLioRegistrationFragment = (JalsaLioRegistrationFragment) jalsaLioRegistrationPresenter.fragment;
                    jalsaLioRegistrationFragment.showError(R.string.txt_card_activation_error, R.string.txt_card_number_error, INITIAL_STATE);
                    // All four NIP fields are emptied whenever the card number is rejected, so a
                    // NIP is never kept across a failed attempt.
                    jalsaLioRegistrationFragment.binding2.nip1Input.setText(null);
                    jalsaLioRegistrationFragment.binding2.nip2Input.setText(null);
                    jalsaLioRegistrationFragment.binding2.nip3Input.setText(null);
                    jalsaLioRegistrationFragment.binding2.nip4Input.setText(null);
                    // The card number field is reset to a string resource instead of being
                    // cleared, and receives focus.
                    jalsaLioRegistrationFragment.binding2.cardNumberInput.setText(jalsaLioRegistrationFragment.getResources().getString(R.string.text_eight_digits_for_bp_card));
                    jalsaLioRegistrationFragment.binding2.cardNumberInput.requestFocus();
                    TextInputEditText textInputEditText = jalsaLioRegistrationFragment.binding2.cardNumberInput;
                    // Setting the selection to the text length places the cursor after the
                    // prefilled text, so typing continues from its end.
                    textInputEditText.setSelection(textInputEditText.getText().length());
                }
            }
            if (cardNumberIsValid) {
                BpCardRegistrationPresenter expiryPresenter = this.presenter;
                boolean expiryIsValid = false;
                // The same context guard as above: a cleared reference leaves expiryIsValid false
                // and shows no message.
                if (expiryPresenter.contextRef.get() != null) {
                    // month/year; the card is valid until the end of that month
                    if (string2 != null && string2.length() == 5) {
                        // Only five-character text such as "03/27" reaches this point; it splits
                        // into "03" and "27".
                        String[] parts = string2.split("/");
                        int month = Integer.parseInt(parts[0]);
                        // Two-digit years are read as 20xx, so "27" becomes 2027.
                        int year = Integer.parseInt("20" + parts[1]);
                        // GregorianCalendar counts months from 0, so passing the 1-based month
                        // builds the first day of the following month: "03/27" gives 1 April 2027.
                        // "12/27" gives month 12, which the lenient calendar rolls over to 1
                        // January 2028.
                        Calendar calendar = new GregorianCalendar(year, month, 1);
                        // Compares that instant with the current device time; a date equal to now
                        // counts as expired.
                        expiryIsValid = new Date(calendar.getTimeInMillis()).after(new Date());
                    }
                    // Also covers text of any length other than five, which never gets parsed.
                    if (!expiryIsValid) {
                        JalsaLioRegistrationFragment jalsaLioRegistrationFragment = (JalsaLioRegistrationFragment) expiryPresenter.fragment;
                        jalsaLioRegistrationFragment.showError(R.string.txt_card_activation_error, R.string.txt_card_expiry_error, INITIAL_STATE);
                        jalsaLioRegistrationFragment.binding2.nip1Input.setText(null);
                        jalsaLioRegistrationFragment.binding2.nip2Input.setText(null);
                        jalsaLioRegistrationFragment.binding2.nip3Input.setText(null);
                        jalsaLioRegistrationFragment.binding2.nip4Input.setText(null);
                        jalsaLioRegistrationFragment.binding2.expiryInput.setText(null);
                        // Unlike the card number case the expiry field is cleared rather than
                        // prefilled, and focus returns to it; the NIP fields are emptied as
                        // before.
                        jalsaLioRegistrationFragment.binding2.expiryInput.requestFocus();
                    }
                }
                // Reached only after the card number has passed; isNipValid receives the four
                // parts separately. When it returns false, this method shows nothing itself and
                // sends no request.
                if (expiryIsValid && this.presenter.isNipValid(obj, obj2, obj3, obj4)) {
                    BpCardRegistrationPresenter jalsaLioRegistrationPresenter2 = this.presenter;
                    // Joins the four parts in field order, so "1", "2", "3", "4" gives "1234".
                    String nip = String.format("%s%s%s%s", obj, obj2, obj3, obj4);
                    if (jalsaLioRegistrationPresenter2.contextRef.get() != null) {
                        RequestTask.Builder builder = new RequestTask.Builder<>();
                        // The header value is the stored user token and the device token joined by
                        // a colon, both read through the presenter's context.
                        String str11 = RenteTorPreferences.getUserToken(jalsaLioRegistrationPresenter2.contextRef.get()) + ":"
                                + SessionUtils.getDeviceToken(jalsaLioRegistrationPresenter2.contextRef.get());
                        HashMap<String, String> hashMap = new HashMap<>();
                        // This map is the only header map the builder receives.
                        hashMap.put("X-BP-Bearer", str11);
                        JalsaLioActivationRequest jalsaLioActivationRequest = new JalsaLioActivationRequest();
                        // Spaces are removed from the card number and the expiry slash becomes a
                        // dash, so "03/27" is sent as "03-27".
                        jalsaLioActivationRequest.setCardNumber(string.replace(" ", ""));
                        jalsaLioActivationRequest.setCardExpiryDate(string2.replace("/", "-"));
                        jalsaLioActivationRequest.setCardNip(nip);
                        // The builder is filled field by field: method code, body, headers,
                        // request ID, body and response classes, endpoint and listener.
                        builder.httpMethod = 1;
                        builder.requestData = jalsaLioActivationRequest;
                        builder.headers = hashMap;
                        builder.requestId = 1820;
                        builder.requestClass = JalsaLioActivationRequest.class;
                        builder.responseClass = JalsaLioActivationResponse.class;
                        builder.url = ApiEndpoints.CARD_ACTIVATION;
                        // The presenter is the listener, so the response goes to the presenter
                        // rather than to this fragment.
                        builder.listener = jalsaLioRegistrationPresenter2;
                        // INITIAL_STATE is 0, so execute receives an empty Void array.
                        builder.build().execute(new Void[INITIAL_STATE]);
                    }
                }
            }
        }
    }

    /**
     * Creates the presenter and, while its context reference is set, wires the form through it:
     * focus and keyboard, click listeners, NIP masking, field chaining, focus links, the hidden
     * message layout and a disabled submit button. The expiry focus listener is attached in every
     * case, outside that guard.
     */
    @Override
    public void onViewCreated(@NonNull View view2, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view2, savedInstanceState);
        // Logs a UXCam event named after this screen each time the view is created.
        UXCam.logEvent("JalsaLioRegistrationFragment");
        setHasOptionsMenu(true);
        // The presenter needs the application context stored in onAttach. It is assigned to the
        // field before the guard because the wiring below checks fragment.presenter for null.
        BpCardRegistrationPresenter presenter = new BpCardRegistrationPresenter(this.context, this);
        this.presenter = presenter;
        if (presenter.contextRef.get() != null) {
            // The fragment is reached through the presenter and cast back to this class; all
            // wiring in this block goes through that reference.
            JalsaLioRegistrationFragment fragment = (JalsaLioRegistrationFragment) presenter.fragment;
            fragment.binding2.cardNumberInput.requestFocus();
            TextInputEditText textInputEditText = fragment.binding2.cardNumberInput;
            textInputEditText.setSelection(textInputEditText.getText().length());
            // The input method service is looked up from the stored application context; if the
            // manager is null, the keyboard request is skipped and the rest of the wiring still
            // runs.
            InputMethodManager inputMethodManager = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // SHOW_FORCED with hide flags 0 asks the system to show the soft keyboard for the
                // window of the card number field.
                inputMethodManager.toggleSoftInputFromWindow(fragment.binding2.cardNumberInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, INITIAL_STATE);
            }
            // The expiry field's end icon gets an ActionClickListener built on this fragment,
            // while the close and activate buttons send their taps to onClick.
            fragment.binding2.expiryLayout.setEndIconOnClickListener(new ActionClickListener(fragment));
            fragment.binding2.floatingButton.setOnClickListener(fragment);
            fragment.binding2.submitButton.setOnClickListener(fragment);
            // Always true here, since the presenter was assigned a few lines earlier; masking and
            // chaining all sit under this check.
            if (fragment.presenter != null) {
                // Each NIP field is masked with PasswordMask before the fields are chained.
                PasswordMask.hidePassword(fragment.binding2.nip1Input);
                PasswordMask.hidePassword(fragment.binding2.nip2Input);
                PasswordMask.hidePassword(fragment.binding2.nip3Input);
                PasswordMask.hidePassword(fragment.binding2.nip4Input);
                BpCardRegistrationPresenter presenter2 = fragment.presenter;
                FormBinding binding3 = fragment.binding2;
                // attachField is called once per field with the field, its input layout if any,
                // the previous field, the next field and a mode number. The chain runs card number
                // (mode 0), expiry (mode 1), then NIP 1 to NIP 4 (mode 2), with null where there
                // is no neighbour: card number, expiry and NIP 1 have no previous field, and NIP 4
                // has no next one.
                presenter2.attachField(binding3.cardNumberInput, binding3.firstInputLayout, null, binding3.expiryInput, INITIAL_STATE);
                BpCardRegistrationPresenter presenter3 = fragment.presenter;
                FormBinding binding4 = fragment.binding2;
                presenter3.attachField(binding4.expiryInput, binding4.expiryLayout, null, binding4.nip1Input, 1);
                BpCardRegistrationPresenter presenter4 = fragment.presenter;
                FormBinding binding5 = fragment.binding2;
                presenter4.attachField(binding5.nip1Input, null, null, binding5.nip2Input, 2);
                BpCardRegistrationPresenter presenter5 = fragment.presenter;
                FormBinding binding6 = fragment.binding2;
                presenter5.attachField(binding6.nip2Input, null, binding6.nip1Input, binding6.nip3Input, 2);
                BpCardRegistrationPresenter presenter6 = fragment.presenter;
                FormBinding binding7 = fragment.binding2;
                presenter6.attachField(binding7.nip3Input, null, binding7.nip2Input, binding7.nip4Input, 2);
                BpCardRegistrationPresenter presenter7 = fragment.presenter;
                FormBinding binding8 = fragment.binding2;
                presenter7.attachField(binding8.nip4Input, null, binding8.nip3Input, null, 2);
                BpCardRegistrationPresenter presenter8 = fragment.presenter;
                FormBinding binding9 = fragment.binding2;
                // linkFocus pairs four fields with another view: card number with the expiry
                // layout, expiry with firstInputLayout (the layout attached to the card number
                // field above), NIP 1 with the NIP container, and NIP 4 with the submit button.
                presenter8.linkFocus(binding9.cardNumberInput, binding9.expiryLayout);
                BpCardRegistrationPresenter presenter9 = fragment.presenter;
                FormBinding binding10 = fragment.binding2;
                presenter9.linkFocus(binding10.expiryInput, binding10.firstInputLayout);
                BpCardRegistrationPresenter presenter10 = fragment.presenter;
                FormBinding binding11 = fragment.binding2;
                presenter10.linkFocus(binding11.nip1Input, binding11.nipContainer);
                BpCardRegistrationPresenter presenter11 = fragment.presenter;
                FormBinding binding12 = fragment.binding2;
                presenter11.linkFocus(binding12.nip4Input, binding12.submitButton);
                // The message layout starts hidden; showError shows it again.
                fragment.presenter.hideBottomLayout(fragment.binding2.bottomLayout);
            }
            ((JalsaLioRegistrationFragment) presenter.fragment).setActivateEnabled(false);
        }
        // Attached after the guard, so the expiry field gets its FieldFocusListener even when the
        // presenter's context reference is empty.
        this.binding2.expiryInput.setOnFocusChangeListener(new FieldFocusListener(this));
    }

    /**
     * Hides the message layout only if the presenter reports itself active, logs the exit event,
     * and then hands over to the base class.
     */
    @Override
    public void onDestroyView() {
        BpCardRegistrationPresenter presenter = this.presenter;
        if (presenter != null && presenter.isActive) {
            presenter.hideBottomLayout(this.binding2.bottomLayout);
        }
        // Logged each time the view is destroyed, with a null parameter bundle.
        AnalyticsLogger.instance.analytics.logEvent("bp_card_exit_registration", null);
        super.onDestroyView();
    }

    /**
     * Fills the message layout with a title from i, a message from i2 and an optional image from
     * i3, then shows the layout through the presenter. It does nothing while the presenter is
     * null. The callers in onClick pass INITIAL_STATE for i3, so the image stays hidden for card
     * number and expiry errors.
     */
    public final void showError(@StringRes int i, @StringRes int i2, @DrawableRes int i3) {
        if (this.presenter != null) {
            binding2.welcomeTitleText.setText(i);
            binding2.titleText.setText(i2);
            // Android resource IDs are never 0, so 0 works as the value for no image and leads to
            // GONE below.
            if (i3 != 0) {
                binding2.imageView.setVisibility(View.VISIBLE);
                binding2.imageView.setImageResource(i3);
            } else {
                binding2.imageView.setVisibility(View.GONE);
            }
            this.presenter.showBottomLayout(this.binding2.bottomLayout);
        }
    }
}
