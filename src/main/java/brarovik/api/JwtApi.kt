package brarovik.api

import brarovik.signing2.ApiResponse
import brarovik.signing2.AuthorizeRequest
import brarovik.signing2.AuthorizeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Interface used by [Retrofit] to generate a network request service.
 */
interface JwtApi {
  /**
   * Returns a [Call] that is used to make a POST request to request a JSON Web Token (JWT).
   *
   * @param jwtRestRequest The request for the JWT.
   *
   * @return A [Call] that returns the information of an [AuthorizeResponse] object.
   *
   * @see requestJwt
   */
  @POST("jwts")
  fun requestJwt(@Body jwtRestRequest: AuthorizeRequest,): Call<ApiResponse<AuthorizeResponse>>
}
