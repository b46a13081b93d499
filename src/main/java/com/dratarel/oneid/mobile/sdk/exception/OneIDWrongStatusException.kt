package com.dratarel.oneid.mobile.sdk.exception

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus

/**
 * A sign envelope could not be processed because of its current status.
 */
class OneIDWrongStatusException(message: String?, val signEnvelopeStatus: SignEnvelopeStatus?) :
    OneIDSDKException(message)
