package brarovik.model

import brarovik.signing2.ApiResponse

/** The otp/activate answer is the envelope with its payload (OtpApi.activateOtp). */
typealias RegistrationResponse<T> = ApiResponse<T>
