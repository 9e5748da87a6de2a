/*
 * Feeds AddressCaptureFragment from two view model streams, chosen by kind. Kind 0 takes a zip
 * code lookup and rebuilds the neighborhood spinner, the municipality and the state and
 * municipality fields. Kind 1 takes saved addresses and shows them in the saved-address spinner.
 * The lookup branch also finishes a saved-address pick by reselecting its colonia through
 * restoringSelection and pendingNeighborhood.
 */
package app.address.ui;

import android.app.Activity;
import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.AbstractIdentifier;
import com.rentetor.rentetor.model.Municipio;
import com.rentetor.rentetor.model.jalsalio.ZipcodeServiceResponse;

import java.util.Arrays;
import java.util.List;

// Observer for zip code lookups and the saved address list.
public final class ZipCodeObserver implements Observer {

    public final int kind;
    public final AddressCaptureFragment owner;

    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0:
                {
                    AddressCaptureFragment fragment = this.owner;
                    ZipcodeServiceResponse response = (ZipcodeServiceResponse) o;
                    Activity activity = fragment.getActivity();
                    // Skipped when there is no response or the activity is gone or finishing, so
                    // no views are touched after teardown.
                    if (response != null && activity != null && !activity.isFinishing()) {
                        AbstractIdentifier estado = response.getEstado();
                        Municipio municipio = response.getMunicipio();
                        List list = Arrays.asList(response.getColonias());
                        fragment.neighborhoods.clear();
                        // The placeholder is added only when there is a choice. Three colonias
                        // give four entries with the placeholder first; one colonia gives just
                        // that entry, which is selected and passes buildAddress.
                        if (list.size() > 1) {
                            fragment.neighborhoods.add("Seleccionar colonia");
                        }
                        fragment.neighborhoods.addAll(list);
                        fragment.municipality = municipio;
                        // A new adapter over the same list, so the spinner shows the new entries.
                        ArrayAdapter adapter = new ArrayAdapter<>(fragment.context, R.layout.spinner_item, fragment.neighborhoods);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        fragment.binding.stateSpinner.setAdapter(adapter);
                        fragment.binding.stateSpinner.requestFocus();
                        fragment.binding.subtitleText.setVisibility(android.view.View.VISIBLE);
                        fragment.binding.notesLayout.setVisibility(android.view.View.VISIBLE);
                        fragment.binding.cityInput.setText(estado.getName());
                        fragment.binding.nameInput.setText(municipio.getName());
                        // For a saved address the pending colonia is selected by its index, and
                        // the flag is cleared so later lookups behave normally. Otherwise, when
                        // there is a real choice, the drop-down opens unless the fragment is being
                        // removed.
                        if (fragment.restoringSelection) {
                            fragment.binding.stateSpinner.setSelection(fragment.neighborhoods.indexOf(fragment.pendingNeighborhood));
                            fragment.restoringSelection = false;
                        } else if (fragment.neighborhoods.size() > 1 && !fragment.isRemoving()) {
                            fragment.binding.stateSpinner.performClick();
                        }
                    }
                    return;
                }
            default:
                {
                    AddressCaptureFragment fragment = this.owner;
                    List list = (List) o;
                    // A null or empty list leaves the saved-address spinner and title unchanged.
                    if (list != null && !list.isEmpty()) {
                        fragment.binding.countrySpinner.setVisibility(android.view.View.VISIBLE);
                        fragment.binding.titleText.setVisibility(android.view.View.VISIBLE);
                        (fragment.neighborhoodAdapter = new AddressArrayAdapter(fragment.context, R.layout.spinner_item, list))
                                .setDropDownViewResource(R.layout.spinner_item);
                        // The adapter field is set before the spinner gets the adapter, so the
                        // selection listener can read its list.
                        fragment.binding.countrySpinner.setAdapter(fragment.neighborhoodAdapter);
                    }
                    return;
                }
        }
    }

    /**
     * size is the kind code: 0 for zip lookups and 1 for saved addresses.
     */
    public ZipCodeObserver(AddressCaptureFragment p1, int size) {
        super();
        this.kind = size;
        this.owner = p1;
    }
}
