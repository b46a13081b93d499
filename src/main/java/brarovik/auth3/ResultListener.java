package brarovik.auth3;

import brarovik.core.Result;

public interface ResultListener {

    void onResult(Result result);
}
