package app.types;

import android.util.Pair;

import com.rentetor.rentetor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The printer models offered in the printer spinner, in order: the name shown (string id) and the
 * print mode PrintPresenter.createPrinter takes. The first entry picks none (mode 99); with an
 * inner printer its place shows that printer instead.
 */
public final class PrinterTypes {

    private PrinterTypes() {
    }

    public static List<Pair<Integer, Integer>> getTypes() {
        List<Pair<Integer, Integer>> types = new ArrayList<>();
        types.add(new Pair<>(R.string.seleccionar, 99));
        types.add(new Pair<>(R.string.printer_zebra_110, 1));
        types.add(new Pair<>(R.string.printer_zebra_310, 2));
        types.add(new Pair<>(R.string.printer_bbpos, 5));
        return types;
    }
}
