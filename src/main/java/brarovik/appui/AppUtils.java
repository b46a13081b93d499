/*
 * Static helpers for the app UI. They build display strings (app-name titles, dates, addresses,
 * certificate names, identity documents, phone numbers and error messages), resolve theme colours
 * and resource ids, and briefly disable views. Every date, locale, country and phone helper reads
 * the shared static config, so setConfig must run before any of them. The on-behalf-of lookups
 * pass a requester uid and a tax number to findOnBehalfOfRest. It takes the first
 * SignRequesterUser with that uid, then that requester's first on-behalf-of entry with that tax
 * number; resolveOnBehalfOfByTaxNo does the same over Sru lists.
 */
package brarovik.appui;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.one.core.engineandmobile.consts.StatusCode;
import com.dratarel.one.core.engineandmobile.model.codes.CertificateOwnerType;
import com.dratarel.one.core.engineandmobile.model.codes.IDDocType;
import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;
import com.dratarel.oneid.mobile.sdk.exception.FrontEndStatusCode;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import brarovik.language.Language;
import brarovik.signing2.Address;
import brarovik.signing2.Certificate;
import brarovik.signing2.CertificateInfo;
import brarovik.signing2.ConfirmationEntry;
import brarovik.signing2.PersonalDocument;
import brarovik.signing2.Notification;
import brarovik.signing2.SignRequesterUser;
import brarovik.signing2.Sru;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public final class AppUtils {


	public static final String TAG = "Utils";
	/**
	 * Shared language configuration read by the date, locale, country and phone helpers. It stays
	 * null until setConfig is called, and those helpers throw a NullPointerException if they run
	 * before then.
	 */
	public static Language config;
	public static final int MAX_INPUT_LENGTH = 250;
	public static final String BLOCKED_MESSAGE_KEY = "common_error_authentication_blocked";

	@NonNull
	public static String getAppName(@NonNull Context ctx) {
		return ctx.getString(R.string.common_application_name).trim();
	}

	public static String getSubtitle(@NonNull Context ctx) {
		return getAppName(ctx) + " " + ctx.getString(R.string.common_notification_subtitle);
	}

	/**
	 * Each call builds a new formatter from the configured pattern and locale, so callers never
	 * share a formatter instance.
	 */
	public static SimpleDateFormat createDateTimeFormat() {
		return new SimpleDateFormat(config.getDateTime().getTimeFormat(), config.getJavaLocale());
	}

	public static SimpleDateFormat createLongDateFormat() {
		return new SimpleDateFormat(config.getDateTime().getLongFormat(), config.getJavaLocale());
	}

	public static SimpleDateFormat createShortDateFormat() {
		return new SimpleDateFormat(config.getDateTime().getShortFormat(), config.getJavaLocale());
	}

	@NonNull
	public static String formatAddress(Address addr) {
		// Parts are joined as "street, zip city, country", and each separator is added only when a
		// later part exists. The final trim drops the space left after a zip with no city.
		// Example: street "Main 1", zip "1000", city "Town" and no country give "Main 1, 1000
		// Town"; zip "1000" alone gives "1000".
		if (addr == null) {
			return "";
		}

		String address = "";
		String postCode = addr.getZip();
		String city = addr.getCity();
		if (addr.getAddress() != null) {
			address += addr.getAddress();
			if (postCode != null || city != null)
				address += ", ";
		}
		if (postCode != null)
			address += postCode + " ";

		if (city != null)
			address += city;

		if (addr.getCountry() != null) {
			if (!TextUtils.isEmpty(address)) {
				address += ", ";
			}
			address += getCountryName(addr.getCountry());
		}
		return address.trim();
	}

	/**
	 * Today's dates are shown as the label followed by the time, other dates in the long date format.
	 */
	@NonNull
	public static String formatRelativeDate(long datePointInTime, String todayLabel) {
		// The label is prepended with no separator, so any space or punctuation must be part of
		// todayLabel. isToday compares against the current day in the device's time zone.
		if (DateUtils.isToday(datePointInTime)) {
			return todayLabel + formatTime(datePointInTime);
		}
		return createLongDateFormat().format(new Date(datePointInTime));
	}

	@NonNull
	public static String formatDate(long datePointInTime) {
		return createShortDateFormat().format(new Date(datePointInTime));
	}

	/**
	 * Given name and surname of the certificate owner, followed by the company name for company certificates.
	 */
	public static String formatCertificateName(Certificate certificate) {
		if (certificate == null) {
			return "";
		}
		CertificateInfo certificateInfo = certificate.getCertificateInfo();
		// The surname gets a leading space only when it is not empty. Otherwise it is omitted.
		String surname = !TextUtils.isEmpty(certificateInfo.getSurname()) ? " " + certificateInfo.getSurname() : "";
		// certificateInfo must be non-null, and a company certificate must carry a non-null
		// company, or getName throws. Example: given name "Given", surname "Family" and company
		// "Firm" give "Given Family - Firm".
		if (CertificateOwnerType.COMPANY.equals(certificateInfo.getOwnerType())) {
			return certificateInfo.getGivenName() + surname + " - " + certificateInfo.getCompany().getName();
		}
		return certificateInfo.getGivenName() + surname;
	}

	public static String[] formatCertificateNames(List<Certificate> certificates) {
		// Names keep the list order. Null entries become empty strings, but the list itself must
		// not be null.
		String[] names = new String[certificates.size()];
		for (int index = 0; index < certificates.size(); index++) {
			names[index] = formatCertificateName(certificates.get(index));
		}
		return names;
	}


	@NonNull
	public static CharSequence getSignedByTitle(@NonNull Context ctx) {
		return getAppName(ctx) + " " + ctx.getString(R.string.common_signature_signed_by_title);
	}

	@NonNull
	public static CharSequence getSealTitle(@NonNull Context ctx) {
		return getAppName(ctx) + " " + ctx.getString(R.string.common_seal_title);
	}

	@NonNull
	public static CharSequence getDocumentTitle(@NonNull Context ctx) {
		return getAppName(ctx) + " " + ctx.getString(R.string.common_signature_document_title);
	}

	public static void enableView(View view) {
		view.setEnabled(true);
	}

	public static boolean matchesOnBehalfOfCompany(Notification signRequestDetail, OnBehalfOfRest onBehalfOfRest) {
		// equals is called on the onBehalfOfRest side, so a null tax number in the notification
		// just gives false. A missing company or tax number on onBehalfOfRest throws instead.
		return onBehalfOfRest.getCompany().getTaxNumber().equals(signRequestDetail.getOnBehalfOfCTaxNo());
	}

	public static boolean matchesTaxNumber(String taxNumber, OnBehalfOfRest onBehalf) {
		return onBehalf.getCompany().getTaxNumber().equals(taxNumber);
	}

	public static boolean matchesSignRequester(String userId, SignRequesterUser signRequest) {
		// Each requester must have a non-null uid, while a null userId simply gives false.
		return signRequest.getSignRequesterUserUid().equals(userId);
	}

	public static boolean matchesSignRequesterDetail(String userId, Sru signRequest) {
		return signRequest.getSignRequesterUserUid().equals(userId);
	}

	public static int resolveThemeColor(int resId, Resources.Theme theme) {
		TypedValue themeTypedValue = new TypedValue();
		// With resolveRefs true, attribute references are followed to the final value, and its
		// data field is returned; for a colour attribute this is the packed colour int.
		theme.resolveAttribute(resId, themeTypedValue, true);
		return themeTypedValue.data;
	}

	public static Optional<Sru> findSignRequestByUid(String signRequestId, List<Sru> signRequests) {
		// Returns the first entry whose requester uid equals signRequestId. It returns an empty
		// Optional when the list is empty or nothing matches.
		return signRequests.stream().filter((signRequest) -> matchesSignRequesterDetail(signRequestId, signRequest)).findFirst();
	}

	public static Optional<SignRequesterUser> findSignRequest(String signRequestId, List<SignRequesterUser> signRequests) {
		return signRequests.stream().filter((signRequest) -> matchesSignRequester(signRequestId, signRequest)).findFirst();
	}

	public static void setConfig(@NonNull Language config) {
		AppUtils.config = config;
	}

	public static int resolveCertTypeRes(Integer type) {
		// Null and 0 map to the aaes label and 1 maps to bk. Every other value, negatives
		// included, maps to qeaed.
		if (type == null || type == 0) {
			return R.string.common_certificate_type_aaes;
		} else if (type == 1) {
			return R.string.common_certificate_type_bk;
		} else {
			return R.string.common_certificate_type_qeaed;
		}
	}

	public static void setMaxLength(@NonNull EditText editText, int maxLength) {
		// setFilters replaces the whole filter array, so any filters the EditText already had are
		// dropped.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}

	// Convert status string to SignEnvelopeStatus object, null if unknown
	public static SignEnvelopeStatus parseEnvelopeStatus(String status) {
		try {
			return SignEnvelopeStatus.getByStringId(status);
		} catch (IllegalArgumentException exc) {
			return null;
		}
	}
	public static boolean isValidUuid(String targetString) {
		// Only length and alphabet are checked: the input must be exactly 36 characters drawn from
		// ASCII letters, digits and '-', and hyphen positions are not checked. The pattern is
		// compiled on every call, and a null targetString throws from matcher.
		String uuidPattern = "^[a-zA-Z0-9-]{36}$";
		Pattern pattern = Pattern.compile(uuidPattern);
		Matcher matcher = pattern.matcher(targetString);
		return matcher.matches();
	}

	// Fills the HTTP status or the negated back-end/front-end code into statusKey; else defaultMessage
	public static String formatErrorMessage(OneIDSDKException e, String statusKey, String defaultMessage) {
		String message = defaultMessage;
		// Sources are tried in a fixed order: HTTP status, then back-end code, then front-end
		// code, and an UNKNOWN code counts as absent. Example: statusKey "Error %d" with HTTP 404
		// gives "Error 404", and with only back-end code 12 gives "Error -12". With none of them,
		// defaultMessage is returned unformatted.
		if(e.getHttpStatusCode() != null) {
			message = String.format(statusKey, e.getHttpStatusCode());
		} else if(e.getBackEndStatusCode() != null && e.getBackEndStatusCode() != StatusCode.UNKNOWN) {
			message = String.format(statusKey, -e.getBackEndStatusCode().getCode());
		} else if(e.getFrontEndStatusCode() != null && e.getFrontEndStatusCode() != FrontEndStatusCode.UNKNOWN) {
			message = String.format(statusKey, -e.getFrontEndStatusCode().getErrorCode());
		}
		return message;
	}

	public static void disableTemporarily(View view) {
		disableForDelay(view, 250);
	}

	public static void disableForDelay(View view, Integer timeout) {
		// The view is disabled at once and re-enabled after timeout milliseconds through its own
		// message queue. A null timeout throws on unboxing.
		view.setEnabled(false);
		view.postDelayed(() -> enableView(view), timeout);
	}

	@NonNull
	public static CharSequence getAppNameWithNotice(@NonNull Context ctx) {
		return getAppName(ctx) + " " + ctx.getString(R.string.common_notice);
	}

	@NonNull
	public static String formatTime(long timeInMillis) {
		return createDateTimeFormat().format(new Date(timeInMillis));
	}

	@NonNull
	public static String formatDocument(Context context, PersonalDocument document) {
		// There are four outcomes. A null document gives an empty string, and a document with no
		// number gives just the type name, which may itself be empty. A number with an unknown
		// type gives "<id label> <number>", and a number with a known type gives "<type> (<id
		// label> <number>)", formatted with the configured locale.
		if (document == null) {
			return "";
		}
		String docTypeName = getDocTypeName(context, document);
		if (TextUtils.isEmpty(document.getDocNumber())) {
			return docTypeName;
		}
        if (TextUtils.isEmpty(docTypeName)) {
            return String.format(getConfig().getJavaLocale(), "%s %s",
			        context.getResources().getString(R.string.common_id_label),
			        document.getDocNumber());
        }

		return String.format(getConfig().getJavaLocale(), "%s (%s %s)",
                docTypeName,
                context.getResources().getString(R.string.common_id_label),
                document.getDocNumber());
	}

	/**
	 * @param phoneNumber a phone number, parsed with the region of the current language
	 * @return the number in international format, or the input if it cannot be parsed
	 */
	@Nullable
	public static String formatPhoneNumber(@Nullable String phoneNumber) {
		PhoneNumberUtil util = PhoneNumberUtil.getInstance();
		try {
			// The region comes from the country of the current app language. A NumberParseException is logged and
			// the raw input returned.
			return util.format(util.parse(phoneNumber, getConfig().getCountry()),
					PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
		} catch (NumberParseException e) {
			OneIdAppLogger.INSTANCE.log("getFormattedPhoneNumber", "Phone number cannot be parsed!");
		}
		return phoneNumber;
	}

	@NonNull
	public static String getDocTypeName(Context context, PersonalDocument document) {
		if (document == null) {
			return "";
		}
		String docType = document.getType();
		Resources res = context.getResources();
		// docType is compared with the enum constant names, so "PASSPORT" yields the passport
		// label. A null or any other type is logged and gives an empty string, which
		// formatDocument treats as an unknown type.
		if (IDDocType.DRIVING_LICENCE.name().equals(docType)) {
			return res.getString(R.string.esig_passportIdDriver_drvLicence);
		} else if (IDDocType.IDENTITY_CARD.name().equals(docType)) {
			return res.getString(R.string.esig_passportIdDriver_idCard);
		} else if (IDDocType.PASSPORT.name().equals(docType)) {
			return res.getString(R.string.esig_passportIdDriver_passport);
		}
		OneIdAppLogger.INSTANCE.log("Utils", "IDDocType enum value missing!", 3);
		return "";
	}

	/**
	 * @return Returns currently loaded configuration of Application.
	 */
	public static Language getConfig() {
		return config;
	}

	public static String getCountryName(String isoCountryCode) {
		// The Locale has only a country part, so getDisplayCountry yields that country's name in
		// the configured app language.
		Locale obj = new Locale("", isoCountryCode);
		return obj.getDisplayCountry(AppUtils.getConfig().getJavaLocale());
	}

	public static OnBehalfOfRest resolveOnBehalfOf(ConfirmationEntry entry, List<SignRequesterUser> signRequests) {
		// An entry without on-behalf-of data resolves to null. Otherwise its requester uid and
		// company tax number are passed to findOnBehalfOfRest.
		if (entry.getOnBehalfOf() == null) {
			return null;
		}
		String userUid = entry.getSignRequesterUserUid();
		String taxNo = entry.getOnBehalfOf().getCompany().getTaxNumber();
		return findOnBehalfOfRest(userUid, taxNo, signRequests);
	}

	public static OnBehalfOfRest resolveOnBehalfOfForSign(Notification signRequest, List<SignRequesterUser> signRequests) {
		// An empty or null tax number returns null before any search, and the notification's sru
		// UUID serves as the requester uid.
		if (TextUtils.isEmpty(signRequest.getOnBehalfOfCTaxNo())) {
			return null;
		}
		return findOnBehalfOfRest(signRequest.getSruUUID(), signRequest.getOnBehalfOfCTaxNo(), signRequests);
	}

	public static OnBehalfOfRest resolveOnBehalfOfByTaxNo(Notification detail, List<Sru> signRequests) {
		// This does the same two-step search as findOnBehalfOfRest, but over Sru entries, matching
		// the notification's tax number directly.
		if(TextUtils.isEmpty(detail.getOnBehalfOfCTaxNo())) return null;
		Optional<Sru> signRequest = findSignRequestByUid(detail.getSruUUID(), signRequests);
		if (!signRequest.isPresent() || signRequest.get().getOnBehalfOfs().isEmpty()) {
			return null;
		}
		return signRequest.get().getOnBehalfOfs()
				.stream()
				.filter((onBehalfOf) -> matchesOnBehalfOfCompany(detail, onBehalfOf))
				.findFirst()
				.orElse(null);
	}

	public static OnBehalfOfRest findOnBehalfOfRest(String userUid, String taxNo, List<SignRequesterUser> signRequests) {
		// First the requester with userUid is found, then its first on-behalf-of entry whose
		// company tax number equals taxNo. Null comes back when no requester matches, its list is
		// empty, or no tax number matches; that list must be non-null.
		Optional<SignRequesterUser> signRequest = findSignRequest(userUid, signRequests);
		if (!signRequest.isPresent() || signRequest.get().getOnBehalfOfs().isEmpty()) {
			return null;
		}

		return signRequest.get().getOnBehalfOfs()
				.stream()
				.filter((onBehalfOf) -> matchesTaxNumber(taxNo, onBehalfOf))
				.findFirst()
				.orElse(null);
	}

}
