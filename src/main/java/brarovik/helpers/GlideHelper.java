package brarovik.helpers;

import android.content.Context;
import android.widget.ImageView;

import com.dratarel.oneid.mobile.app.R;

/**
 * Puts a sign requester's logo into an image view. No logo source is configured, so every
 * requester shows the placeholder logo.
 */
public class GlideHelper {
    private final ImageView imageView;

    public GlideHelper(Context context, ImageView imageView) {
        this.imageView = imageView;
    }

    public void loadCompanyLogo(String sruUuid, String onBehalfOfTaxNo) {
        imageView.setImageResource(R.drawable.company_logo_placeholder);
    }
}
