/*
 * Shows a language list with English always wired and at most one further language chosen by the
 * application's market, and reports the tapped language to the host activity. Each tap temporarily
 * disables the tapped item, looks up the language object by its code in the config's locale map
 * and passes it through the nested listener. The host must implement that listener, which is held
 * from attach to detach.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.SettingsListItemView;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;

import androidx.annotation.NonNull;
import brarovik.appui.AppUtils;
import brarovik.language.Language;

public class SelectLanguageFragment extends Fragment {

    private SelectLanguageFragment.OnSelectLanguageFragmentInteractionListener fragmentInteractionListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SelectLanguageFragment.OnSelectLanguageFragmentInteractionListener) {
            fragmentInteractionListener = (SelectLanguageFragment.OnSelectLanguageFragmentInteractionListener) context;
        } else {
            throw new IllegalStateException(context.toString() + " must implement OnSelectLanguageFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_language, container, false);

        SettingsListItemView english = view.findViewById(R.id.languageEnglish);
        // English is wired for every market, including one the switch below does not recognize.
        english.setOnClickListener(v -> {
            disableViewForTimePeriod(v, "en");
        });

        OneIdApplication application = (OneIdApplication) getActivity().getApplication();
        // Only the matching market's item is made visible and given a click listener; the other
        // language items are left as the layout defines them. An unknown market is logged as an
        // error and no extra item is wired.
        switch (application.getApplicationMarket()) {
            case BA:
                SettingsListItemView bosnian = view.findViewById(R.id.languageBosnian);
                bosnian.setOnClickListener(v -> disableViewForTimePeriod(v, "bs"));
                bosnian.setVisibility(View.VISIBLE);
                break;
            case SI:
                SettingsListItemView slovene = view.findViewById(R.id.languageSlovene);
                slovene.setOnClickListener(v -> disableViewForTimePeriod(v, "sl"));
                slovene.setVisibility(View.VISIBLE);
                break;
            case RS:
                SettingsListItemView serbian = view.findViewById(R.id.languageSerbian);
                serbian.setOnClickListener(v -> disableViewForTimePeriod(v, "sr"));
                serbian.setVisibility(View.VISIBLE);
                break;
            default:
                OneIdAppLogger.INSTANCE.log("Provided market not recognized!", Log.ERROR);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    private void disableViewForTimePeriod(View view, String languageCode) {
        // The item is disabled before the host is notified. The looked-up value is cast to
        // Language, so the locale map must hold Language objects under "en", "bs", "sl" and "sr".
        AppUtils.disableTemporarily(view);
        fragmentInteractionListener.onLanguageSelected(
                (Language) OneIdApplication.Companion.getConfig().getLocale().get(languageCode)
        );
    }

    public interface OnSelectLanguageFragmentInteractionListener {
        void onLanguageSelected(Language selectedLanguage);
    }
}
