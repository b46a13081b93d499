package brarovik.api

import brarovik.signing2.ApiResponse
import brarovik.signing2.Notification2
import brarovik.signing2.NotificationConfirmation
import brarovik.signing2.NotificationGroups
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface used by [Retrofit] to generate a network request service.
 */
interface NotificationApi {
  /**
   * Returns a [Call] that is used to make a GET request to get a list of notifications.
   *
   * @param sruUuid An optional identification of a signer that is linked to the notifications.
   *
   * @param onBehalfOfCompanyTaxNo An optional tax number of a company that is linked to the
   * notifications.
   *
   * @param sruUuidNull `true` if [sruUuid] should be `null` and `false` if not.
   *
   * @return A [Call] that returns the notifications.
   *
   * @see getNotificationList
   */
  @GET("notifications")
  fun getNotificationList(
    @Query("sruUuid") sruUuid: String?,
    @Query("onBehalfOfCTaxNo") onBehalfOfCompanyTaxNo: String?,
    @Query("sruUuidNull") sruUuidNull: Boolean): Call<ApiResponse<Notification2>>

  /**
   * Returns a [Call] that is used to make a GET request to get information using the
   * [idForSU] about a [Notification].
   *
   * @param idForSU An identification for getting information about a signer that is
   * linked to the notification.
   *
   * @return A [Call] that returns information about a [Notification].
   *
   * @see getNotification
   */
  @GET("notification/{idForSU}")
  fun getNotification(@Path("idForSU") idForSU: String): Call<ApiResponse<Notification2>>

  /**
   * Returns a [Call] that is used to make a GET request to get information about all
   * notification groups.
   *
   * @return A [Call] that returns information about one or more [NotificationGroups].
   *
   * @see getNotificationGroups
   */
  @GET("notificationGroups")
  fun getNotificationGroups(): Call<ApiResponse<NotificationGroups>>

  /**
   * Returns a [Call] that is used to make a PUT request to confirm the reading of a notification.
   *
   * @param idForSU An identification for the signer that the notification is linked to.
   *
   * @return A [Call] that returns a [NotificationConfirmation].
   *
   * @see confirmNotificationReading
   */
  @PUT("notification/{idForSU}/confirmreading")
  fun confirmNotificationReading(@Path("idForSU") idForSU: String):
      Call<ApiResponse<NotificationConfirmation>>
}
