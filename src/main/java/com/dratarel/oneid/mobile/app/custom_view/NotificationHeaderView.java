/*
 * Renders a notification header from an inflated layout holding a provider logo, provider name,
 * title, receive date and an expiration date kept hidden. Each constructor stores its Context for
 * inflation, the GlideHelper and string lookups. setNotificationData takes the first notification
 * of a Notification2, loads the logo through GlideHelper, and sets title and relative receive
 * date. It then picks the provider name: a fixed system string, the on-behalf-of company, or the
 * matching sign request's company.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;
import com.dratarel.oneid.mobile.app.R;

import java.util.ArrayList;
import java.util.List;

import brarovik.appui.AppUtils;
import brarovik.helpers.GlideHelper;
import brarovik.signing2.Notification2;
import brarovik.signing2.Notification;
import brarovik.signing2.Sru;

public class NotificationHeaderView extends LinearLayout {

	private GlideHelper glideHelper;
	/**
	 * Constructor Context, kept for the inflater, GlideHelper and resource strings in
	 * setNotificationData.
	 */
	private Context context;
	private TextView tvProviderName;
	private TextView tvNotificationTitle;
	private TextView tvNotificationReceiveDate;

	public NotificationHeaderView(Context context) {
		super(context);
		this.context = context;
		init(null, 0);
	}

	public NotificationHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs, 0);
	}

	public NotificationHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NotificationHeaderView, defStyle, 0);
		// Defaults to false, which hides the dot image below.
		boolean showCompanyLogo = a.getBoolean(R.styleable.NotificationHeaderView_showCompanyLogo, false);
		a.recycle();

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Returning here leaves glideHelper and the text views null, so setNotificationData would
		// throw NullPointerException.
		if (mInflater == null) return;

		mInflater.inflate(R.layout.include_notification_header, this, true);

		((ImageView) findViewById(R.id.img_dot)).setVisibility(!showCompanyLogo ? GONE : VISIBLE);
		ImageView ivProviderLogo = findViewById(R.id.iv_notification_header_company_logo);
		tvProviderName = findViewById(R.id.tv_notification_header_company_name);
		tvNotificationTitle = findViewById(R.id.notification_header_title);
		tvNotificationReceiveDate = findViewById(R.id.tv_notification_header_receive_date);
		TextView tvNotificationExpireDate = findViewById(R.id.notification_header_expiration_date);

		// The expiration date is not shown.
		tvNotificationExpireDate.setVisibility(View.GONE);

		// The helper is bound to the logo ImageView once; every setNotificationData call loads
		// into that same view.
		glideHelper = new GlideHelper(context, ivProviderLogo);
	}

	/**
	 * Precondition: getNotifications() is non-empty, since get(0) throws on an empty list; entries
	 * after the first are ignored.
	 */
	public void setNotificationData(Notification2 notification2) {
		Notification notificationItem = notification2.getNotifications().get(0);
		// The Sru map's values are copied into a list for the two lookup helpers below.
		List<Sru> signRequests = new ArrayList(notification2.getSruUuidToSru().values());

		// The logo request is keyed by the notification's Sru UUID and on-behalf-of tax number.
		glideHelper.loadCompanyLogo(notificationItem.getSruUUID(), notificationItem.getOnBehalfOfCTaxNo());

		tvNotificationTitle.setText(notificationItem.getTitle());
		tvNotificationReceiveDate.setText(AppUtils.formatRelativeDate(notificationItem.getCreatedTimestamp(), context.getResources().getString(R.string.plain_text_receive_date)));

		// A notification without an Sru UUID gets the fixed system company name.
		if (notificationItem.getSruUUID() == null) {
			tvProviderName.setText(R.string.plain_text_company_name_system);
		} else {

			// First choice is the company from the on-behalf-of entry resolved by tax number
			// against the sign requests.
			OnBehalfOfRest onBehalfOfRest = AppUtils.resolveOnBehalfOfByTaxNo(notificationItem, signRequests);

			if (onBehalfOfRest != null) {
				tvProviderName.setText(onBehalfOfRest.getCompany().getName());
			} else {
				// Fallback: the matching sign request's company; when no request matches or its
				// company is empty, the provider name text is left as it was.
				AppUtils.findSignRequestByUid(notificationItem.getSruUUID(), signRequests).ifPresent(signRequest -> {
					if (signRequest.getCompany() != null && !TextUtils.isEmpty(signRequest.getCompany())) {
						tvProviderName.setText(signRequest.getCompany());
					}
				});
			}
		}
	}
}
