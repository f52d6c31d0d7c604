/*
 * Declares the HTTP endpoints as a Retrofit interface; Retrofit builds the implementation, and
 * each method returns a Call that sends nothing until execute or enqueue is called. Path methods
 * insert the given string as one URL segment, so getNotes("5") requests notes/5 relative to the
 * base URL. getItems adds playlistId as a query parameter to a fixed query asking for snippet
 * parts and at most 50 entries, so one call returns no more than the first 50 items of a playlist.
 */
package api;

import java.util.List;

import models.Ads;
import models.Blackbooks;
import models.Counts;
import models.Items;
import models.Notes;
import models.Notifications;
import models.Papers;
import models.Post;
import models.Practicals;
import models.Result;
import models.Syllabuss;
import models.Videos;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIService {

    @GET("syllabus/{sem}")
    Call<Syllabuss> getSyllabus(@Path("sem") String sem);

    @GET("videos/{sem}")
    Call<Videos> getVideos(@Path("sem") String sem);

    @GET("playlistItems?part=snippet&maxResults=50&key=YOUR_YOUTUBE_API_KEY")
    Call<Items> getItems(@Query("playlistId") String playlistId);

    @GET("notes/{sem}")
    Call<Notes> getNotes(@Path("sem") String sem);

    @GET("practicals/{sem}")
    Call<Practicals> getPracticals(@Path("sem") String sem);

    @GET("papers/{year}")
    Call<Papers> getPapers(@Path("year") String year);

    @GET("ads/{stream}")
    Call<Ads> getAds(@Path("stream") String stream);

    @GET("notifications")
    Call<Notifications> getNotifications();

    @GET("blackbooks")
    Call<Blackbooks> getBlackbooks();

    @GET("counts")
    Call<Counts> getCounts();

    /**
     * The response body is read as a list of Post rather than as a single object.
     */
    @GET("posts")
    Call<List<Post>> getPosts();

    /**
     * FormUrlEncoded sends the seven fields as a form-encoded POST body, and Retrofit leaves out
     * any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("enquiry")
    Call<Result> createEnquiry(@Field("name") String name,
                               @Field("email") String email,
                               @Field("project") String project,
                               @Field("language") String language,
                               @Field("details") String details,
                               @Field("phone") String phone,
                               @Field("date") String date);
}
