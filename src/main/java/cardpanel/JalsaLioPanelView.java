/*
 * Callbacks through which the panel controller hands fragments, the loaded card and messages to
 * the screen that hosts it.
 */
package cardpanel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.rentetor.rentetor.model.jalsalio.JalsaLioModel;

public interface JalsaLioPanelView {
    void showCardDetails(@NonNull Fragment fragment, @NonNull String tag);

    void onCardLoaded(@Nullable JalsaLioModel card);

    void showMessage(@StringRes int stringId);

    void showErrorMessage(@StringRes int stringId);

    void onDataChanged();

    void showView(@NonNull View view);

    void showTransactions(@NonNull Fragment fragment, @NonNull String tag);
}
