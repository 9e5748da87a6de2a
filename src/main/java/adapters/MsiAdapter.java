package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.Q6Descriptor;

import java.util.List;

import app.binding.MsiOptionBinding;
import app.util2.StringUtils;

/**
 * Spinner adapter of the installment plans (Q6Descriptor) the fee calculator offers; a plan of 0
 * months is the single payment. The calculator swaps items and calls refresh when the amount
 * changes.
 */
public class MsiAdapter extends BaseAdapter {
    public final Context context;
    public List<Q6Descriptor> items;

    public MsiAdapter(Context context, List<Q6Descriptor> items) {
        this.context = context;
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Q6Descriptor getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsiOptionBinding binding = MsiOptionBinding.inflate(LayoutInflater.from(context), parent, false);
        Q6Descriptor item = getItem(position);
        if (item.getInstallments() == 0) {
            binding.titleText.setText(R.string.no_installments_set);
            binding.descriptionText.setText("");
        } else {
            binding.titleText.setText(context.getString(R.string.msi_option_single, item.getInstallments()));
            binding.descriptionText.setText(item.getMinAmount() == null ? ""
                    : StringUtils.formatCurrency(item.getMinAmount().toString()));
        }
        return binding.getRoot();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
