package brarovik.api

import brarovik.signing2.ActivationPayload
import brarovik.signing2.ActivationRequest
import brarovik.signing2.ApiResponse
import brarovik.signing2.EmptyResponse
import brarovik.signing2.RegistrationRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Interface used by [Retrofit] to generate a network request service.
 */
interface OtpApi {
  /**
   * Returns a [Call] that is used to make a POST request using a [request] to activate a
   * One-Time Password (OTP).
   *
   * @param request The activation request.
   *
   * @return A [Call] that returns the data stored in [ActivationPayload].
   *
   * @see activateOtp
   */
  @POST("otp/activate")
  fun activateOtp(@Body request: ActivationRequest): Call<ApiResponse<ActivationPayload>>

  /**
   * @param request The data of the One-Time Password to verify.
   *
   * @return A [Call] with an [EmptyResponse] object.
   *
   * @see verifyOtp
   */
  @POST("otp/verify")
  fun verifyOtp(@Body request: RegistrationRequest): Call<EmptyResponse>
}
