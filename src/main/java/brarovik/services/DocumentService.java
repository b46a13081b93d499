package brarovik.services;

import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;

import java.util.List;

import brarovik.signing2.ArchivedDocuments;
import brarovik.signing2.Document2;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the archive, whole or filtered by request types, off the main thread and hands the result,
 * or the error, to the callback on the main thread.
 */
public class DocumentService {

    public void fetchArchiveDocuments(BaseAppCompatActivity activity, BiConsumer<ArchivedDocuments, Throwable> callback) {
        activity.getCompositeDisposable().add(Single.fromCallable(() -> activity.getSecurityProvider().getArchiveDocuments())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback));
    }

    /** requestTypes: the selected request types joined by ", ". */
    public void filterArchiveDocuments(BaseAppCompatActivity activity, String requestTypes, BiConsumer<List<Document2>, Throwable> callback) {
        activity.getCompositeDisposable().add(Single.fromCallable(() -> activity.getSecurityProvider().getFilteredArchiveDocuments(requestTypes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback));
    }
}
