/*
 * Form for capturing a postal address. The view binding is built by hand, and the spinners and
 * text fields are wired in onViewCreated. Results from AddressViewModel arrive through
 * ZipCodeObserver, FragmentObserver and a LiveDataObserver. Typing a zip code feeds the view
 * model's watcher; a lookup result refills the neighborhood list, municipality and state fields,
 * and picking a saved address copies its fields back into the form. buildAddress reads the fields,
 * flags each invalid one on its layout and returns an Address only when every check passes.
 */
package app.address.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.Municipio;
import com.rentetor.rentetor.model.jalsalio.Address;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.AddressFormBinding;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.LiveDataObserver;
import app.dialog2.ProgressDialogFragment;
import app.util2.BindingFragment;
import app.util2.StringUtils;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class AddressCaptureFragment extends BindingFragment implements View.OnFocusChangeListener {
    public AddressViewModel viewModel;
    public AddressFormBinding binding;
    /**
     * Colonia of a picked saved address, held until the next lookup result rebuilds the
     * neighborhood list so it can be reselected.
     */
    public String pendingNeighborhood;
    /**
     * Municipality from the latest lookup. It starts as an empty Municipio, so buildAddress can
     * read its id before any lookup.
     */
    public Municipio municipality;
    /**
     * Entries of the neighborhood spinner. The placeholder sits at position 0 before any lookup
     * and whenever a lookup lists more than one colonia.
     */
    public List<String> neighborhoods;
    /**
     * Set when a saved address is picked. It tells the next lookup result to select
     * pendingNeighborhood instead of opening the spinner, and that result clears it.
     */
    public boolean restoringSelection;
    public Context context;
    /**
     * Adapter over saved addresses, assigned by ZipCodeObserver when the list arrives; the
     * saved-address spinner listener reads its list.
     */
    public AddressArrayAdapter neighborhoodAdapter;
    /**
     * Message for empty required fields, loaded in onViewCreated before any validation can run.
     */
    public String emptyFieldError;
    public ProgressDialogFragment progressDialog;

    /**
     * onViewCreated reads get_address_list from the arguments, so the fragment needs to be created
     * through this method.
     */
    public static AddressCaptureFragment newInstance(boolean getAddressList) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("get_address_list", getAddressList);
        AddressCaptureFragment fragment = new AddressCaptureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ViewBinding createBinding() {
        // Inflated with no parent and not attached.
        View view = getLayoutInflater().inflate(R.layout.fragment_address_capture, null, false);
        // missingId always holds the id of the view about to be looked up, so the first null
        // lookup leaves that id for the exception below. For example, if edtCity is found but
        // edtExtNumber is not, the message names edtExtNumber.
        int missingId = R.id.edtCity;
        TextInputEditText edtCity = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edtCity);
        if (edtCity != null) {
            missingId = R.id.edtExtNumber;
            TextInputEditText edtExtNumber = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edtExtNumber);
            if (edtExtNumber != null) {
                missingId = R.id.edtIntNumber;
                TextInputEditText edtIntNumber = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edtIntNumber);
                if (edtIntNumber != null) {
                    missingId = R.id.edtReferences;
                    TextInputEditText edtReferences = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edtReferences);
                    if (edtReferences != null) {
                        missingId = R.id.edtState;
                        TextInputEditText edtState = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edtState);
                        if (edtState != null) {
                            missingId = R.id.edtStreet;
                            TextInputEditText edtStreet = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edtStreet);
                            if (edtStreet != null) {
                                missingId = R.id.edtZipCode;
                                TextInputEditText edtZipCode = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edtZipCode);
                                if (edtZipCode != null) {
                                    missingId = R.id.spinnerAddresses;
                                    Spinner spinnerAddresses = (Spinner) ViewBindings.findChildViewById(view, R.id.spinnerAddresses);
                                    if (spinnerAddresses != null) {
                                        missingId = R.id.spinnerNeighborhood;
                                        Spinner spinnerNeighborhood = (Spinner) ViewBindings.findChildViewById(view, R.id.spinnerNeighborhood);
                                        if (spinnerNeighborhood != null) {
                                            missingId = R.id.tilLayoutCity;
                                            TextInputLayout tilLayoutCity = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.tilLayoutCity);
                                            if (tilLayoutCity != null) {
                                                missingId = R.id.tilLayoutExtNumber;
                                                TextInputLayout tilLayoutExtNumber = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.tilLayoutExtNumber);
                                                if (tilLayoutExtNumber != null) {
                                                    missingId = R.id.tilLayoutIntNumber;
                                                    TextInputLayout tilLayoutIntNumber = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.tilLayoutIntNumber);
                                                    if (tilLayoutIntNumber != null) {
                                                        missingId = R.id.tilLayoutReferences;
                                                        TextInputLayout tilLayoutReferences = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.tilLayoutReferences);
                                                        if (tilLayoutReferences != null) {
                                                            missingId = R.id.tilLayoutState;
                                                            TextInputLayout tilLayoutState = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.tilLayoutState);
                                                            if (tilLayoutState != null) {
                                                                missingId = R.id.tilLayoutStreet;
                                                                TextInputLayout tilLayoutStreet = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.tilLayoutStreet);
                                                                if (tilLayoutStreet != null) {
                                                                    missingId = R.id.tilLayoutZipCode;
                                                                    TextInputLayout tilLayoutZipCode = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.tilLayoutZipCode);
                                                                    if (tilLayoutZipCode != null) {
                                                                        missingId = R.id.tilNeighborhood;
                                                                        TextInputLayout tilNeighborhood = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.tilNeighborhood);
                                                                        if (tilNeighborhood != null) {
                                                                            missingId = R.id.txtSpinnerAddresses;
                                                                            TextView txtSpinnerAddresses = (TextView) ViewBindings.findChildViewById(view, R.id.txtSpinnerAddresses);
                                                                            if (txtSpinnerAddresses != null) {
                                                                                missingId = R.id.txtSpinnerNeighborhood;
                                                                                TextView txtSpinnerNeighborhood = (TextView) ViewBindings.findChildViewById(view, R.id.txtSpinnerNeighborhood);
                                                                                if (txtSpinnerNeighborhood != null) {
                                                                                    // Reached only when all nineteen child views are
                                                                                    // found; the binding is kept in the field for the
                                                                                    // rest of the fragment.
                                                                                    this.binding = new AddressFormBinding((LinearLayout) view, edtReferences, edtState, edtExtNumber, edtCity, edtZipCode, edtIntNumber, edtStreet, spinnerAddresses, spinnerNeighborhood, tilLayoutState, tilLayoutStreet, tilLayoutIntNumber, tilLayoutExtNumber, tilLayoutCity, tilNeighborhood, tilLayoutReferences, tilLayoutZipCode, txtSpinnerNeighborhood, txtSpinnerAddresses);
                                                                                    return this.binding;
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
        // getResourceName turns the id of the first missing view into its full resource name for
        // the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Returns null when a required field is missing or invalid; the errors are shown on the form.
    public Address buildAddress(float latitude, float longitude) {
        // Coordinates come from the caller. The description is a fixed string, not taken from the
        // form.
        Address address = new Address();
        address.setLatitud(latitude);
        address.setLongitud(longitude);
        address.setDescripcion("Domicilio Tarjeta Comercio");
        // Each text field maps to one address part: street from zipInput, exterior number from
        // emailInput, interior number from phoneInput, zip code from notesInput and references
        // from addressInput.
        address.setCalle(this.binding.zipInput.getText().toString());
        address.setN_ext(this.binding.emailInput.getText().toString());
        address.setN_int(this.binding.phoneInput.getText().toString());
        address.setCp(this.binding.notesInput.getText().toString());
        // The colonia is the list entry at the spinner's selected position, so neighborhoods must
        // match the spinner's adapter. With the placeholder selected this gives the placeholder
        // text, which is caught below.
        address.setCol(this.neighborhoods.get(this.binding.stateSpinner.getSelectedItemPosition()));
        address.setReferencias(this.binding.addressInput.getText().toString());
        // Before any lookup this is the empty Municipio set in onViewCreated.
        address.setMunicipio(this.municipality);
        address.setId_municipio(this.municipality.getId());
        // The checks run one after another without returning early, so every invalid field shows
        // its error at once. valid drops to 0 on any failure and never goes back to 1.
        boolean streetEmpty = address.getCalle().isEmpty();
        int result = 0;
        int valid;
        if (streetEmpty) {
            this.binding.cityLayout.setError(this.emptyFieldError);
            valid = 0;
        } else {
            valid = 1;
        }
        if (address.getN_ext().isEmpty()) {
            this.binding.emailLayout.setError(this.emptyFieldError);
            valid = 0;
        }
        if (address.getCp().isEmpty()) {
            this.binding.zipLayout.setError(this.emptyFieldError);
            valid = 0;
        } else if (address.getCp().length() != 5) {
            this.binding.zipLayout.setError(getString(R.string.zip_code_cannot_has_five_nums));
            valid = 0;
        }
        if ("Seleccionar colonia".equals(address.getCol())) {
            this.binding.notesLayout.setError(this.emptyFieldError);
            valid = 0;
        }
        // The references check decides result. Empty references show the error and leave result at
        // 0; otherwise result takes the outcome of the earlier checks. The interior number is
        // never checked.
        if (address.getReferencias().isEmpty()) {
            this.binding.phoneLayout.setError(this.emptyFieldError);
        } else {
            result = valid;
        }
        // Example: every field is filled but the zip code is "1234", so valid is 0, result becomes
        // 0, and null is returned while the zip error shows.
        return result == 0 ? null : address;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the adapters and keyboard calls made later by this fragment and its observers.
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus clears an error; losing focus leaves it. The neighborhood spinner
        // listener also calls this directly, passing the spinner to reach its case.
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.edtCity:
                    this.binding.nameLayout.setError(null);
                    break;
                case R.id.edtExtNumber:
                    this.binding.emailLayout.setError(null);
                    break;
                case R.id.edtReferences:
                    this.binding.phoneLayout.setError(null);
                    break;
                case R.id.edtState:
                    this.binding.addressLayout.setError(null);
                    break;
                case R.id.edtStreet:
                    this.binding.cityLayout.setError(null);
                    break;
                case R.id.edtZipCode:
                    this.binding.zipLayout.setError(null);
                    break;
                case R.id.spinnerNeighborhood:
                    this.binding.notesLayout.setError(null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Scoped to this fragment, so the view model lives as long as the fragment, not the
        // activity.
        this.viewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        this.restoringSelection = false;
        this.neighborhoods = new ArrayList<>();
        // The placeholder stays the only entry until a zip lookup replaces the list, so
        // buildAddress flags the colonia until one is picked.
        this.neighborhoods.add("Seleccionar colonia");
        this.municipality = new Municipio();
        // The adapter wraps the neighborhoods list itself; ZipCodeObserver later builds a fresh
        // adapter over the same list.
        ArrayAdapter adapter = new ArrayAdapter<>(this.context, R.layout.spinner_item, this.neighborhoods);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        this.binding.stateSpinner.setAdapter(adapter);
        // Opens the keyboard on the field whose text becomes the street.
        StringUtils.showKeyboard(this.context, this.binding.zipInput);
        this.emptyFieldError = this.getString(R.string.empty_required_field_error);
        this.binding.stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // After a colonia is picked, the keyboard moves to the next input and the colonia
                // error clears. The placeholder row is not a pick.
                if ("Seleccionar colonia".equals(parent.getItemAtPosition(position))) {
                    return;
                }
                StringUtils.showKeyboard(AddressCaptureFragment.this.context, AddressCaptureFragment.this.binding.addressInput);
                AddressCaptureFragment.this.onFocusChange(AddressCaptureFragment.this.binding.stateSpinner, true);
            }
        });
        // Picking a saved address copies its fields into the form. This spinner gets its adapter
        // only after neighborhoodAdapter is assigned, so the lookup by position always has a list.
        this.binding.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                Address address = AddressCaptureFragment.this.neighborhoodAdapter.addresses.get(position);
                if (address != null) {
                    AddressCaptureFragment.this.binding.zipInput.setText(address.getCalle());
                    AddressCaptureFragment.this.binding.emailInput.setText(address.getN_ext());
                    AddressCaptureFragment.this.binding.phoneInput.setText(address.getN_int());
                    AddressCaptureFragment.this.binding.addressInput.setText(address.getReferencias());
                    // The restore flag and pending colonia are set before the zip code text, so
                    // they are already in place if that text change starts a lookup whose result
                    // ZipCodeObserver handles.
                    AddressCaptureFragment.this.restoringSelection = true;
                    AddressCaptureFragment.this.pendingNeighborhood = address.getCol();
                    AddressCaptureFragment.this.binding.notesInput.setText(address.getCp());
                }
            }
        });
        // Each field reports focus to onFocusChange, so its error clears when the user returns to
        // it.
        this.binding.notesInput.setOnFocusChangeListener(this);
        this.binding.zipInput.setOnFocusChangeListener(this);
        this.binding.emailInput.setOnFocusChangeListener(this);
        this.binding.addressInput.setOnFocusChangeListener(this);
        this.binding.nameInput.setOnFocusChangeListener(this);
        // Observers are bound to the view's lifecycle, so they stop when the view is destroyed and
        // are added anew when it is recreated.
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        this.viewModel.zipcodeResponse.observe(viewLifecycleOwner, new ZipCodeObserver(this, 0));
        this.viewModel.isLoading.observe(viewLifecycleOwner, new FragmentObserver(this, 0));
        this.viewModel.statusMessage.observe(viewLifecycleOwner, new LiveDataObserver(this));
        this.viewModel.addresses.observe(viewLifecycleOwner, new ZipCodeObserver(this, 1));
        this.viewModel.errorMessages.observe(viewLifecycleOwner, new FragmentObserver(this, 1));
        // Text changes in the field whose text becomes the zip code go to the view model's
        // watcher.
        this.binding.notesInput.addTextChangedListener(this.viewModel.zipcodeWatcher);
        // The arguments must be present, and newInstance provides them.
        if (this.getArguments().getBoolean("get_address_list")) {
            AddressViewModel model = this.viewModel;
            // The status message is set synchronously before the loader is launched in the view
            // model's own coroutine scope.
            model.statusMessage.setValue(R.string.retrieving_user_address_list);
            BuildersKt.launch(model.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new AddressListLoader(model, null));
        }
    }
}
