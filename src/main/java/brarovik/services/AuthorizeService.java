package brarovik.services;

import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an authorization (OTP generation and the SDK's authorize calls, given as prepare) off the
 * main thread, then onSuccess or onError on the main thread. The subscription lives as long as
 * the activity.
 */
public class AuthorizeService {

    public void authorize(BaseAppCompatActivity activity, Action prepare, Action onSuccess, Consumer<Throwable> onError) {
        activity.getCompositeDisposable().add(Completable.fromAction(prepare)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError));
    }
}
