/*
 * Each method hands one security provider call to the io scheduler, delivers its outcome on the
 * Android main thread, and adds the subscription to the activity's composite disposable. Archive
 * and reject produce no value, so they share run and report through separate success and error
 * callbacks. The fetch methods produce a value and report through one BiConsumer, which gets
 * either the result or the error.
 */
package brarovik.services;

import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;

import java.util.List;

import brarovik.signing2.ConfirmationDetail;
import brarovik.signing2.Document2;
import brarovik.signing2.SuIdBase;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The sign envelope calls of the document details screen: each runs off the main thread and
 * reports on the main thread; the subscriptions live as long as the activity.
 */
public class SignEnvelopeService {

    /**
     * The list is captured by reference and read later on the io thread, so changes made after
     * this call can reach the provider.
     */
    public void archive(BaseAppCompatActivity activity, List<SuIdBase> envelopes, Action onSuccess, Consumer<Throwable> onError) {
        run(activity, () -> activity.getSecurityProvider().archiveSignEnvelopes(envelopes), onSuccess, onError);
    }

    public void reject(BaseAppCompatActivity activity, List<SuIdBase> envelopes, Action onSuccess, Consumer<Throwable> onError) {
        run(activity, () -> activity.getSecurityProvider().rejectSignEnvelopes(envelopes), onSuccess, onError);
    }

    /**
     * A null digest from the provider makes fromCallable fail, so the callback gets a
     * NullPointerException as its error.
     */
    public void fetchDigest(BaseAppCompatActivity activity, String documentId, BiConsumer<byte[], Throwable> callback) {
        activity.getCompositeDisposable().add(Single.fromCallable(() -> activity.getSecurityProvider().getDocumentDigest(documentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback));
    }

    public void fetchGroup(BaseAppCompatActivity activity, String groupId, BiConsumer<ConfirmationDetail, Throwable> callback) {
        activity.getCompositeDisposable().add(Single.fromCallable(() -> activity.getSecurityProvider().getSignEnvelopeGroup(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback));
    }

    public void fetchRequest(BaseAppCompatActivity activity, String documentId, BiConsumer<Document2, Throwable> callback) {
        activity.getCompositeDisposable().add(Single.fromCallable(() -> activity.getSecurityProvider().getDocument(documentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback));
    }

    /**
     * If the activity clears its composite disposable before the call completes, the subscription
     * is disposed and neither callback runs.
     */
    private void run(BaseAppCompatActivity activity, Action call, Action onSuccess, Consumer<Throwable> onError) {
        activity.getCompositeDisposable().add(Completable.fromAction(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError));
    }
}
