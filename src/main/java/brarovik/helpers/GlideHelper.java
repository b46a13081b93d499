package brarovik.helpers;

import android.content.Context;
import android.widget.ImageView;

import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;
import com.dratarel.oneid.mobile.app.R;

/**
 * Shows a provider's logo in an image view. The backend serves no logos, so every provider,
 * company or on-behalf-of company gets the app's provider logo.
 */
public class GlideHelper {

    private final Context context;
    private final ImageView imageView;

    public GlideHelper(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void loadLogo(String providerId, String applicationId, OnBehalfOfRest onBehalfOf) {
        imageView.setImageDrawable(context.getDrawable(R.drawable.provider_logo));
    }

    public void loadCompanyLogo(String providerId, String taxNumber) {
        imageView.setImageDrawable(context.getDrawable(R.drawable.provider_logo));
    }
}
