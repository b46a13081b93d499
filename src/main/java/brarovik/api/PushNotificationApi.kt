package brarovik.api

import brarovik.signing2.EmptyResponse
import brarovik.signing2.PushNotificationRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit generates the implementation of this network request service. Nothing is sent until the
 * returned Call is executed or enqueued.
 */
interface PushNotificationApi {
  /**
   * Returns a [Call] that is used to make a POST request to submit the
   * identification required for push notifications.
   *
   * @param request A request with the identification
   *
   * @return A [Call] with an [EmptyResponse] object.
   *
   * @see registerPushNotificationId
   */
  @POST("profile/savePushNotificationId")
  fun registerPushNotificationId(@Body request: PushNotificationRequest): Call<EmptyResponse>
}
