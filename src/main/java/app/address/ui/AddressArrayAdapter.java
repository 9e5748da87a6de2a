/*
 * Adapts a list of saved addresses for a spinner, showing each address's description in black in
 * both the closed view and the drop-down.
 */
package app.address.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.model.jalsalio.Address;

import java.util.List;

// Spinner adapter that shows each address by its description.
public class AddressArrayAdapter extends ArrayAdapter {
    /**
     * Backing list for count, item and view lookups. It replaces the base adapter's own list,
     * which the constructor leaves empty, so it must not be null.
     */
    public List<Address> addresses;

    @Override
    public int getCount() {
        return this.addresses.size();
    }

    @Override
    public View getDropDownView(int p1, View convertView, @NonNull ViewGroup parent) {
        TextView dropDownView = (TextView) super.getDropDownView(p1, convertView, parent);
        dropDownView.setTextColor(Color.BLACK);
        dropDownView.setText(this.addresses.get(p1).getDescripcion());
        return dropDownView;
    }

    @Override
    public Object getItem(int p1) {
        // Returns the address itself; the base adapter's view inflation also reads this before the
        // text is replaced by the description.
        return (Address) this.addresses.get(p1);
    }

    @Override
    public long getItemId(int p1) {
        // The id is just the position, so ids shift if the list is reordered.
        return p1;
    }

    @Override
    @NonNull
    public View getView(int p1, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(p1, convertView, parent);
        view.setTextColor(0xff000000);
        view.setText(this.addresses.get(p1).getDescripcion());
        return view;
    }

    /**
     * The int argument is the item layout resource handed to the base class; the list is kept only
     * in the addresses field.
     */
    public AddressArrayAdapter(@NonNull Context p1, int size, List p2) {
        super(p1, size);
        this.addresses = p2;
    }
}
