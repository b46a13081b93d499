package brarovik.api

import brarovik.signing2.ApiResponse
import brarovik.signing2.Certificate
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Interface used by [Retrofit] to generate a network request service.
 */
interface SignerCertificateApi {
  /**
   * Returns a [Call] that is used to make a GET request to get the certificates of the current
   * signer ("signerUser").
   *
   * @return A [Call] that returns information about the [Certificate]s.
   *
   * @see getSignerCertificates
   */
  @GET("signerUser/certificates")
  fun getSignerCertificates(): Call<ApiResponse<ArrayList<Certificate>>>

  /**
   * Returns a [Call] that is used to make a GET request to get the certificates of the current
   * signer ("signerUser") for the [SignEnvelope] identified by [signEnvelopeIdForSU].
   *
   * @param signEnvelopeIdForSU The identification of the [SignEnvelope].
   *
   * @return A [Call] that returns information about the [Certificate]s.
   *
   * @see getSignerCertificatesForEnvelope
   */
  @GET("signerUser/certificates")
  fun getSignerCertificatesForEnvelope(@Query("signEnvelopeIdForSU") signEnvelopeIdForSU: String): Call<ApiResponse<ArrayList<Certificate>>>
}
