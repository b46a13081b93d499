package brarovik.api

import brarovik.signing2.AliasRequest
import brarovik.signing2.ApiResponse
import brarovik.signing2.DataPayload
import brarovik.signing2.EmptyResponse
import brarovik.signing2.PayloadWrapper
import brarovik.signing2.ProfileData
import brarovik.signing2.ResultItem
import brarovik.signing2.ShareDataRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Interface used by [Retrofit] to generate a network request service.
 */
interface ProfileApi {

  /**
   * Returns a [Call] that is used to make a GET request to get the user's profile data.
   *
   * @return A [Call] that returns information about the [ProfileData].
   *
   * @see getProfile
   */
  @GET("profile")
  fun getProfile(): Call<ApiResponse<ProfileData>>

  /**
   * @see registerAlias
   */
  @POST("alias")
  fun registerAlias(@Body alias: AliasRequest): Call<EmptyResponse>

  /**
   * Returns a [Call] that is used to make a POST request to share data.
   *
   * @see shareProfileData
   */
  @POST("profile/shareData")
  fun shareProfileData(@Body shareDataRestRequest: ShareDataRequest): Call<ApiResponse<DataPayload>>

  /**
   * Returns a [Call] that is used to make a POST request to save the user's profile data.
   *
   * @see saveProfileData
   */
  @POST("profile/saveProfileData")
  fun saveProfileData(@Body saveProfileDataRest: ResultItem): Call<ApiResponse<PayloadWrapper<ResultItem>>>
}
