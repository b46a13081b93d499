package brarovik.api

import brarovik.signing2.ApiResponse
import brarovik.signing2.ArchiveSignEnvelopesRequest
import brarovik.signing2.ArchivedDocuments
import brarovik.signing2.ConfirmSignEnvelopesRequest
import brarovik.signing2.ConfirmationDetail
import brarovik.signing2.Document2
import brarovik.signing2.RejectSignEnvelopesRequest
import brarovik.signing2.SignDocumentRequest
import brarovik.signing2.SignEnvelopeResponse
import brarovik.signing2.SignSummary
import brarovik.signing2.SuIdRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Interface used by [Retrofit] to generate a network request service.
 */
interface SignEnvelopeApi {
  /**
   * Returns a [Call] that is used to make a POST request to create a new [SignEnvelope] using the
   * [signEnvelopePostRestRequest].
   *
   * @param signEnvelopePostRestRequest The request for the new [SignEnvelope].
   *
   * @see createSignEnvelope
   */
  @POST("signEnvelopes")
  fun createSignEnvelope(@Body signEnvelopePostRestRequest: SignDocumentRequest): Call<ApiResponse<SuIdRequest>>

  /**
   * Returns a [Call] that is used to make a GET request to get all the details of a [Document]
   * that belongs to a [SignEnvelope].
   *
   * @param contextId The document context-id.
   *
   * @return A [Call] that returns information about the [Document2].
   *
   * @see getDocument
   */
  @GET("document/{contextId}")
  fun getDocument(@Path("contextId") contextId: String): Call<ApiResponse<ArrayList<Document2>>>

  /**
   * Returns a [Call] that is used to make a GET request to get the digest of a [Document]
   * referenced by the [contextId].
   *
   * @param contextId The document context-id.
   *
   * @return A [Call] that returns the digest using an [ApiResponse] object.
   *
   * @see getDocumentDigest
   */
  @GET("document/digest/{contextId}")
  fun getDocumentDigest(@Path("contextId") contextId: String): Call<ApiResponse<String>>

  /**
   * Returns a [Call] that is used to make a GET request to get the confirmation entries.
   *
   * @return A [Call] that returns information about a [SignSummary] object.
   *
   * @see getConfirmationEntries
   */
  @GET("confirmationEntries")
  fun getConfirmationEntries(): Call<ApiResponse<SignSummary>>

  /**
   * Returns a [Call] that is used to make a GET request to get information about all archived
   * [Document]s.
   *
   * @return A [Call] that returns information about the [ArchivedDocuments].
   *
   * @see getArchivedDocuments
   */
  @GET("archive/documents")
  fun getArchivedDocuments(): Call<ApiResponse<ArchivedDocuments>>

  /**
   * Returns a [Call] that is used to make a GET request to get information about all archived
   * [Document]s that belong to the given request types.
   *
   * @param requestTypes The request types.
   *
   * @return A [Call] that returns information about [ArchivedDocuments].
   *
   * @see getFilteredArchiveDocuments
   */
  @GET("archive/documents/requesttypes/{requestTypes}")
  fun getFilteredArchiveDocuments(@Path("requestTypes") requestTypes: String): Call<ApiResponse<ArchivedDocuments>>

  /**
   * Returns a [Call] that is used to make a PUT request to archive the [Document] identified by the
   * [contextId].
   *
   * @param contextId The document context-id.
   *
   * @return A [Call] with no result.
   *
   * @see archiveDocument
   */
  @PUT("document/{contextId}/archive")
  fun archiveDocument(@Path("contextId") contextId: String): Call<ApiResponse<Any>>

  /**
   * Returns a [Call] that is used to make a GET request to get information about the
   * [SignEnvelope] group identified by [signEnvelopeGroupId].
   *
   * @param signEnvelopeGroupId The identification for the group.
   *
   * @return A [Call] that returns information about the [ConfirmationDetail].
   *
   * @see getSignEnvelopeGroup
   */
  @GET("signEnvelopeGroups/{signEnvelopeGroupId}")
  fun getSignEnvelopeGroup(@Path("signEnvelopeGroupId") signEnvelopeGroupId: String):
      Call<ApiResponse<ConfirmationDetail>>

  /**
   * @param signEnvelopesConfirmRestRequest Information about the [SignEnvelope]s to be confirmed.
   *
   * @see confirmSignEnvelope
   */
  @POST("signEnvelopes/confirm")
  fun confirmSignEnvelope(@Body signEnvelopesConfirmRestRequest: ConfirmSignEnvelopesRequest):
      Call<ApiResponse<SignEnvelopeResponse>>

  /**
   * @param signEnvelopesRejectRestRequest Contains information about a rejected [SignEnvelope].
   *
   * @see rejectSignEnvelope
   */
  @PUT("signEnvelopes/reject")
  fun rejectSignEnvelope(@Body signEnvelopesRejectRestRequest: RejectSignEnvelopesRequest):
      Call<ApiResponse<SignEnvelopeResponse>>

  /**
   * @param signEnvelopesArchiveRestRequest Contains information about the [SignEnvelope]s to be archived.
   *
   * @see archiveSignEnvelope
   */
  @PUT("signEnvelopes/archive")
  fun archiveSignEnvelope(@Body signEnvelopesArchiveRestRequest: ArchiveSignEnvelopesRequest):
      Call<ApiResponse<SignEnvelopeResponse>>
}
