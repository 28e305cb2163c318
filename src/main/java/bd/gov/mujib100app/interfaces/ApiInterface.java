/*
 * Declares the Retrofit endpoints the app calls. Each method maps to a path relative to the base
 * URL given to the Retrofit builder and returns an unexecuted Call, whose JSON body is converted
 * into the named response model. Nothing is sent until the caller runs the Call with execute() or
 * enqueue(). Each {id} segment is filled from the int argument, and @Query arguments are appended
 * as URL parameters.
 */
package bd.gov.mujib100app.interfaces;

import bd.gov.mujib100app.DocumentariesApiModel.DocumentariesResponse;
import bd.gov.mujib100app.audioPlayer.AudioBookItemResponse;
import bd.gov.mujib100app.modelForAudioApiGET.AudioResponse;
import bd.gov.mujib100app.modelForBoolsApiGET.BooksResponse;
import bd.gov.mujib100app.modelForEventApi.EventsResponse;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.GraphicNovelsResponse;
import bd.gov.mujib100app.modelForHomeGET.HomeResponse;
import bd.gov.mujib100app.modelForNewsApiGET.NewsResponse;
import bd.gov.mujib100app.modelForPhotoGET.PhotoResponse;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedsResponse;
import bd.gov.mujib100app.modelForVideoApiGET.VideoResponseApi;
import bd.gov.mujib100app.modelForVideoApiGET.VideosResponse;
import bd.gov.mujib100app.quotes.quotesModel.QuotesResponse;
import bd.gov.mujib100app.search.modelForSearchPOST.SearchResponse;
import bd.gov.mujib100app.speechesApiModel.SpeechesResponse;
import bd.gov.mujib100app.timeLineApiModel.TimeLineResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("home")
    Call<HomeResponse> getHome();

    @GET("news")
    Call<NewsResponse> getNewsResponse();

    @GET("video/{id}")
    Call<VideosResponse> getVideosResponse(@Path("id") int id);

    /**
     * The page number becomes a query parameter, so id 5 with page 2 requests video/5/apk?page=2.
     */
    @GET("video/{id}/apk")
    Call<VideoResponseApi> getVideosResponseAPK(@Path("id") int id,@Query("page") int page);

    /**
     * Uses the same video/{id} path and returns the same type as getVideosResponse. Only the
     * method name differs.
     */
    @GET("video/{id}")
    Call<VideosResponse> getSpeechResponse(@Path("id") int id);

    @GET("photos")
    Call<PhotoResponse> getPhotoArchiveResponse();

    @GET("social-feeds")
    Call<SocialFeedsResponse> getSocialFeedsResponse();

    @GET("timelines")
    Call<TimeLineResponse> getTimeLineResponse();

    @GET("events")
    Call<EventsResponse> getEventsResponse();

    @GET("audio")
    Call<AudioResponse> getAudioResponse();

    @GET("audio/{id}")
    Call<AudioBookItemResponse> getAudioItems(@Path("id") int id);


    @GET("quotes")
    Call<QuotesResponse> getQuotesResponse();

    /**
     * The search text goes out as a q query parameter on a POST with no body parameter, so "abc"
     * targets search/?q=abc. Retrofit URL-encodes the value.
     */
    @POST("search/")
    Call<SearchResponse> getSearchResponse(@Query("q") String query);

    @GET("books")
    Call<BooksResponse> getBooksResponse();

    @GET("graphic-novels")
    Call<GraphicNovelsResponse> getGraphicNovels();

    @GET("documentaries")
    Call<DocumentariesResponse> getDocumentariesResponse();

    @GET("speeches")
    Call<SpeechesResponse> getSpeechesResponse();


}
