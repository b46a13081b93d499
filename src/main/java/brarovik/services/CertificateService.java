package brarovik.services;

import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;

import java.util.List;

import brarovik.signing2.Certificate;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the user's signing certificates off the main thread and hands them, or the error, to the
 * callback on the main thread. The subscription lives as long as the activity.
 */
public class CertificateService {

    /** All certificates the user may sign with. */
    public void loadCertificates(BaseAppCompatActivity activity, BiConsumer<List<Certificate>, Throwable> callback) {
        activity.getCompositeDisposable().add(Single.fromCallable(() -> activity.getSecurityProvider().getCertificatesForSigning())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback));
    }

    /** The certificates that may sign the given document. */
    public void fetchCertificates(BaseAppCompatActivity activity, String documentId, BiConsumer<List<Certificate>, Throwable> callback) {
        activity.getCompositeDisposable().add(Single.fromCallable(() -> activity.getSecurityProvider().getCertificatesForSigning(documentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback));
    }
}
