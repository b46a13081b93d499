package brarovik.api

import brarovik.signing2.ApiResponse
import brarovik.signing2.EmptyResponse
import brarovik.signing2.LocaleRequest
import brarovik.signing2.NewDeviceRequest
import brarovik.signing2.NewDeviceResponse
import brarovik.signing2.OtpRequest
import brarovik.signing2.VersionInfo
import brarovik.signing2.VersionUpdateRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface used by [Retrofit] to generate a network request service.
 */
interface AppApi {

  /**
   * Returns a [Call] that is used to make a GET request to get the minimally supported versions of
   * a requesting application for the given operating system.
   *
   * @param applicationName The name of the application to request data for.
   * @param operatingSystem The name of the operating system.
   *
   * @return A [Call] that returns the minimally supported versions as a [VersionInfo] object.
   *
   * @see getMinSupportedVersions
   */
  @GET("applications/{applicationName}/minSupportedVersions")
  fun getMinSupportedVersions(
    @Path("applicationName") applicationName: String,
    @Query("operatingSystem") operatingSystem: String,
  ) : Call<ApiResponse<VersionInfo>>

  /**
   * Returns a [Call] that is used to make a transmission request to register a new device. It
   * provides some information about the current device.
   *
   * @param newDeviceRequest Contains information about the current device.
   *
   * @return A [Call] that returns the information of a [NewDeviceResponse] object.
   *
   * @see registerNewDevice
   */
  @POST("newDevice")
  fun registerNewDevice(@Body newDeviceRequest: NewDeviceRequest): Call<ApiResponse<NewDeviceResponse>>

  /**
   * Returns a [Call] that is used to make a transmission request for the activation of an HTTP
   * client.
   *
   * @param request The activation request.
   *
   * @return A [Call] with an [EmptyResponse] object.
   *
   * @see activateClient
   */
  @POST("activation/client")
  fun activateClient(@Body request: OtpRequest): Call<EmptyResponse>

  /**
   * Returns a [Call] that sends the name of the [Locale] to use.
   *
   * @param localRequest The name of the [Locale] in an object to pass as a body to the HTTP
   * request.
   *
   * @return A [Call] with an [EmptyResponse] object.
   *
   * @see updateLocale
   */
  @PUT("appinstance/locale")
  fun updateLocale(@Body localRequest: LocaleRequest): Call<EmptyResponse>

  /**
   * Returns a [Call] that updates the versions of the app instance.
   *
   * @return A [Call] with an [EmptyResponse] object.
   *
   * @see updateAppInstanceVersions
   */
  @PUT("appinstance/versions")
  fun updateAppInstanceVersions(@Body appInstanceVersionsRestRequest: VersionUpdateRequest): Call<EmptyResponse>
}
