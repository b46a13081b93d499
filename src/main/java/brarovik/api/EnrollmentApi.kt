package brarovik.api

import brarovik.signing2.ApiResponse
import brarovik.signing2.Enrollment
import brarovik.signing2.KeyDocumentInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Interface used by [Retrofit] to generate a network request service.
 */
interface EnrollmentApi {
  /**
   * Returns a [Call] that is used to make a POST request to create an enrollment for the app
   * instance.
   *
   * @param enrollmentData Data required for enrollment.
   *
   * @return A [Call] with a [ApiResponse] that returns an object of [Enrollment].
   *
   * @see createEnrollment
   */
  @POST("appinstance/enrollments")
  fun createEnrollment(@Body enrollmentData: KeyDocumentInfo): Call<ApiResponse<Enrollment>>
}
