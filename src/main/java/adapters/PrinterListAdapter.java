package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.BluetoothItemBinding;
import app.bluetooth.SignatureStatus;

/**
 * The Zebra printers found by discovery on the legacy printing screens: name and address per row.
 * The screens handle taps themselves and read the printer back with getItem.
 */
public class PrinterListAdapter extends RecyclerView.Adapter<PrinterListAdapter.PrinterHolder> {

    public final Context context;
    public final List<SignatureStatus> items = new ArrayList<>();

    public PrinterListAdapter(Context context) {
        this.context = context;
    }

    public static class PrinterHolder extends RecyclerView.ViewHolder {
        public final BluetoothItemBinding binding;

        public PrinterHolder(@NonNull BluetoothItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /** The printer at the position, or null when there is none. */
    @Nullable
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void clear() {
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    @NonNull
    @Override
    public PrinterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PrinterHolder(BluetoothItemBinding.bind(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_device, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull PrinterHolder holder, int position) {
        SignatureStatus printer = items.get(position);
        holder.binding.titleText.setText(printer.name == null ? "N/A" : printer.name);
        holder.binding.subtitleText.setText(printer.address);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
