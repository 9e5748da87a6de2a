/*
 * Keeps the front, back and face Document objects for the selection screen, plus two LiveData
 * values that dialog callbacks set to a request code.
 */
package app.onboarding.deposit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.documents.Document;

public final class DocumentSelectionViewModel extends AndroidViewModel {
    public final Document frontDocument = new Document(1);
    public final Document backDocument = new Document(2);
    public final Document faceDocument = new Document(3);
    public final MutableLiveData<Integer> frontSideResult;
    public final MutableLiveData<Integer> backSideResult;

    public DocumentSelectionViewModel(Application application) {
        super(application);
        // Both values start at -1, which observers receive before any dialog result arrives.
        Integer valueOf = -1;
        this.frontSideResult = new MutableLiveData<>(valueOf);
        this.backSideResult = new MutableLiveData<>(valueOf);
    }
}
