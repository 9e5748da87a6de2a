/*
 * Binds UniqueLink entries to RecyclerView rows that show a description, an amount and a type or
 * expiry label. onCreateViewHolder inflates the row and wraps it in a LinkViewHolder.
 * onBindViewHolder resets colours and typefaces on every bind before choosing labels. The link
 * type decides between a formatted amount or a placeholder, and between a type label or a label
 * derived from the expiry date.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.UniqueLink;
import com.rentetor.rentetor.utils.DateUtils;

import app.binding.LinkRowBinding;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import app.util2.StringUtils;

public class LinkAdapter extends RecyclerView.Adapter {
  public List<UniqueLink> links;
  public Context context;
  public LinkAdapter(List<UniqueLink> links, Context context) {
    this.links = links;
    this.context = context;
  }
  @Override
  public int getItemCount() {
    return links.size();
  }
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    LinkViewHolder viewHolder = (LinkViewHolder)holder;
    UniqueLink ul = links.get(position);
    String description = ul.getDescription();
    // Only null or empty falls back; a whitespace-only description is shown as is.
    if (description == null || description.isEmpty()) {
      description = context.getString(R.string.no_description_set);
    }
    viewHolder.binding.descriptionText.setText(description);
    // Reset on every bind because rows are recycled; otherwise an expired row's grey italic
    // styling would carry over to the next link.
    int color = ContextCompat.getColor(context, R.color.tile_accent_text);
    viewHolder.binding.amountText.setTextColor(color);
    viewHolder.binding.descriptionText.setTextColor(color);
    viewHolder.binding.typeText.setTextColor(color);
    viewHolder.binding.amountText.setTypeface(null, Typeface.BOLD);
    viewHolder.binding.descriptionText.setTypeface(null, Typeface.NORMAL);
    viewHolder.binding.typeText.setTypeface(null, Typeface.NORMAL);
    int type = ul.getLinkType();
    // Link types 4, 5 and 6 carry no fixed amount
    if (type != 4 &&
        type != 5 &&
        type != 6) {
      String amount = StringUtils.formatAmount(BigDecimal.valueOf(ul.getAmount()));
      viewHolder.binding.amountText.setText(amount);
    } else {
      viewHolder.binding.amountText.setText(R.string.no_amount_set);
    }
    String typeStr = "";
    // Types 1 and 4 read as permanent, and 2 and 5 as one-use; every other type, 6 included,
    // leaves typeStr empty and falls through to the expiry branch.
    switch (type) {
      case 2:
        typeStr = context.getString(R.string.one_use_link);
        break;
      case 1:
        typeStr = context.getString(R.string.permanent_link);
        break;
      case 4:
        typeStr = context.getString(R.string.permanent_link);
        break;
      case 5:
        typeStr = context.getString(R.string.one_use_link);
        break;
    }
    if (!typeStr.isEmpty()) {
      viewHolder.binding.typeText.setText(typeStr);
    } else {
      // Cleared first so a recycled row shows nothing when the link has no expiry date.
      viewHolder.binding.typeText.setText("");
      String dateExp = ul.getExpiredAt();
      if (dateExp != null) {
        Date adate = null;
        try {
          adate = DateUtils.parseDate(dateExp, "yyyy-MM-dd'T'HH:mm:ss");
        } catch (ParseException pe) {
          // an unparseable date is treated as not expired
        }
        // Counts as expired only when a date parsed and the current time is strictly after it; a
        // parse failure leaves adate null and the link not expired.
        boolean isExpired = adate != null && new Date().compareTo(adate) > 0;
        if (isExpired) {
          color = ContextCompat.getColor(context, R.color.tile_secondary_text);
          viewHolder.binding.amountText.setTextColor(color);
          viewHolder.binding.descriptionText.setTextColor(color);
          viewHolder.binding.typeText.setTextColor(color);
          viewHolder.binding.amountText.setTypeface(null, Typeface.ITALIC);
          viewHolder.binding.descriptionText.setTypeface(null, Typeface.ITALIC);
          viewHolder.binding.typeText.setTypeface(null, Typeface.ITALIC);
          viewHolder.binding.typeText.setText(R.string.expired);
        } else {
          //noinspection HardCodedStringLiteral
          String linkDate = DateUtils.formatDateOrEmpty(adate, "dd/MMMM/yyyy");
          viewHolder.binding.typeText.setText(linkDate);
        }
      }
    }
  }
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The inflated row is bound here, and LinkViewHolder binds the same root again;
    // onBindViewHolder uses the holder's binding.
    LinkRowBinding holderBinding = LinkRowBinding.bind(LayoutInflater.from(
      parent.getContext()).inflate(R.layout.unique_link_row, parent,
      false));
    return new LinkViewHolder(holderBinding.rootView);
  }
  /**
   * Keeps the row binding so binds reach the text views without repeated lookups.
   */
  public static class LinkViewHolder extends RecyclerView.ViewHolder {
    public LinkRowBinding binding;
    public LinkViewHolder(View view) {
      super(view);
      this.binding = LinkRowBinding.bind(this.itemView);
    }
  }
}
