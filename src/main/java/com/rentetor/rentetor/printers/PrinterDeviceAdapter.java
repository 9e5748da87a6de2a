package com.rentetor.rentetor.printers;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;

import java.util.List;

import app.binding.BluetoothItemBinding;
import app.callbacks.ClickDispatcher;
import app.callbacks.PrinterSelectionCallback;

/**
 * The Bluetooth printers found by discovery: name and address per row; a tap selects the printer.
 */
public class PrinterDeviceAdapter extends RecyclerView.Adapter<PrinterDeviceAdapter.DeviceViewHolder> {

    public final List<BluetoothDevice> devices;
    public final PrinterSelectionCallback listener;

    public PrinterDeviceAdapter(@NonNull List<BluetoothDevice> devices, @NonNull PrinterSelectionCallback listener) {
        this.devices = devices;
        this.listener = listener;
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final BluetoothItemBinding binding;

        public DeviceViewHolder(@NonNull BluetoothItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BluetoothItemBinding binding = BluetoothItemBinding.bind(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_device, parent, false));
        return new DeviceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        BluetoothDevice device = devices.get(position);
        holder.binding.titleText.setText(device.getName());
        holder.binding.subtitleText.setText(device.getAddress());
        holder.binding.itemCard.setOnClickListener(new ClickDispatcher(this, holder));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
