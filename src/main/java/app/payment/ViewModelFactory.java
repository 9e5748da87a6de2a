/*
 * Lets ViewModelProvider build a PaymentViewModel, which needs an Application and an Intent in its
 * constructor. Both are stored at construction and passed to each new view model that create
 * builds.
 */
package app.payment;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory that creates a {@link PaymentViewModel} from the given Application and Intent.
 */

public class ViewModelFactory implements ViewModelProvider.Factory {
    public Application application;
    public Intent intent;

    public ViewModelFactory(Application application, Intent intent) {
        this.application = application;
        this.intent = intent;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PaymentViewModel(application, intent);
    }
}
