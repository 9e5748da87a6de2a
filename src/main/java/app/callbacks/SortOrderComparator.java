/*
 * One comparator whose kind picks among three orderings: device labels ignoring case, transaction
 * dates newest first, or the items' own compareWith. The static instances fix the kind, so callers
 * choose an ordering by passing a constant. Each kind casts both arguments to its own type.
 */
package app.callbacks;

import com.rentetor.rentetor.model.UserDevice;
import com.rentetor.rentetor.model.jalsalio.JalsaLioTransactionsModel;
import com.rentetor.rentetor.utils.DateUtils;

import app.items.SortableItem;
import logging.Logger2;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

public final class SortOrderComparator implements Comparator {
	/**
	 * Ordena un List<UserDevice> por etiqueta, sin distinguir mayúsculas y minúsculas
	 *
	 * Uso
	 *
	 * Collections.sort(List<UserDevice>, DEVICE_LABEL);
	 */
	public static final SortOrderComparator DEVICE_LABEL = new SortOrderComparator(0);

	/**
	 * Ordena un List<JalsaLioTransactionsModel> por fecha, de la más reciente a la más antigua
	 *
	 * Uso
	 *
	 * Collections.sort(List<JalsaLioTransactionsModel>, TRANSACTION_DATE);
	 */
	public static final SortOrderComparator TRANSACTION_DATE = new SortOrderComparator(1);

	//Sort SortableItem by its own ordering
	public static final SortOrderComparator ITEM_ORDER  =   new SortOrderComparator(2);

	public final int kind;

	public SortOrderComparator(final int kind) {
		this.kind = kind;
	}

	@Override
	public final int compare(Object o, Object o1) {
		switch (this.kind) {
			case 0: {
				final UserDevice device1 = (UserDevice) o;
				final UserDevice device2 = (UserDevice) o1;
				// A null on either side yields -1 whichever argument it is. Labels compare
				// case-insensitively, so "abc" and "ABC" tie at 0.
				return device1 != null && device2 != null ? device1.getLabel().compareToIgnoreCase(device2.getLabel()) : -1;
			}
			case 1: {
				final JalsaLioTransactionsModel elm1 = (JalsaLioTransactionsModel) o;
				final JalsaLioTransactionsModel elm2 = (JalsaLioTransactionsModel) o1;

				int result;
				try {
					// Each date is formatted to compact text and parsed back with "dd MMMM yyyy".
					// The parsed dates therefore carry day, month and year only, so two
					// transactions on the same day compare as 0.
					final String d1 = DateUtils.formatCompactDate(elm1.getDate());
					final String d2 = DateUtils.formatCompactDate(elm2.getDate());
					final Date  date1       =   DateUtils.parseDate(d1, "dd MMMM yyyy");
					final Date  date2       =   DateUtils.parseDate(d2, "dd MMMM yyyy");

					// The arguments are swapped, date2 against date1, so later dates sort first.
					result = date2.compareTo(date1);
				} catch (ParseException parseError){
					Logger2.tree.error("Error! %s", parseError.getMessage());
					CrashReporter.logException(parseError);
					// When parsing fails, the raw dates are compared as text, still swapped for
					// newest first. String.valueOf turns a null date into the text "null" rather
					// than throwing.
					result = String.valueOf(elm2.getDate()).compareTo(String.valueOf(elm1.getDate()));
				}

				return result;
			}
			default: {
				final SortableItem item1 = (SortableItem) o;
				final SortableItem item2 = (SortableItem) o1;
				// Any kind other than 0 or 1 lands here, so both objects must be SortableItem or
				// the cast throws ClassCastException.
				return item1.compareWith(item2);
			}
		}
	}
}
