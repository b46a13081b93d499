package brarovik.model

import brarovik.signing2.EmptyResponse

/** The otp/verify answer is the plain envelope (OtpApi.verifyOtp). */
typealias OtpVerificationResponse = EmptyResponse
