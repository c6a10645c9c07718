/*
 * Retrofit interface whose paths are relative to whatever base address createApi was given, so one
 * interface serves the cricket, news, chat and account servers. The GET calls send no body. The
 * POST calls send their map as form-encoded fields. Every method returns an unexecuted Call that
 * the caller must enqueue or execute, and Gson parses the reply into the model type.
 */
package com.cricfever.utility;

import java.util.ArrayList;
import java.util.Map;

import app.chat.model.ChatInboxResponse;
import app.chat.model.ChatMessagesResponse;
import app.chat.model.ChatResponse;
import app.chat.model.UserListResponse;
import app.cricket.SeriesInfo;
import app.cricket.model.MatchInfo;
import app.cricket.model.MatchListResponse;
import app.model.NewsResponse;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's REST calls. Cricket calls go to baseURL, news to newsURL, the chat list and
 * messages to chatURL, and the account calls to baseURLChat.
 */
public interface ApiInterface {

    @GET("live")
    Call<ArrayList<MatchInfo>> getLiveMatches();

    @GET("series")
    Call<ArrayList<SeriesInfo>> getSeries();

    /**
     * The id goes into the query string, e.g. series/matches?SeriesId=7.
     */
    @GET("series/matches")
    Call<MatchListResponse> getSeriesMatches(@Query("SeriesId") String seriesId);

    @GET("upcoming")
    Call<MatchListResponse> getUpcomingMatches();

    @GET("list")
    Call<NewsResponse> getNews();

    @FormUrlEncoded
    @POST("login")
    Call<ChatResponse> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("register")
    Call<UserListResponse> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("forgot")
    Call<UserListResponse> forgotPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("users")
    Call<ChatInboxResponse> getChatUsers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("delete")
    Call<ChatInboxResponse> deleteChatUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("messages")
    Call<ChatMessagesResponse> getMessages(@FieldMap Map<String, String> params);
}
