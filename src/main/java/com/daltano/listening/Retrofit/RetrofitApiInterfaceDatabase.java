/*
 * Declares the server endpoints for Retrofit. Each call is a POST whose arguments go in the URL
 * query string. All except setEmail expect a JSON array that maps to RetrofitPojoClassDatabase
 * items.
 */
package com.daltano.listening.Retrofit;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitApiInterfaceDatabase {

    @POST("login.php")
    Call<String> setEmail(@Query("email") String  email);


    @POST("ListeningFirstScreenQstn.php")
    Call<List<RetrofitPojoClassDatabase>> getlisteningHeadings();

    @POST("listeningQuestionwithimage.php")
    Call<List<RetrofitPojoClassDatabase>> getListeningQuestion(@Query("audio") int audio);

    @POST("listeningAllXmqstnforSQLITE.php")
    Call<List<RetrofitPojoClassDatabase>> getListeningAllQuestion();

    /**
     * SplashScreen reads the count from the numofcolumn field of the first element.
     */
    @POST("NumberOfRows.php")
    Call<List<RetrofitPojoClassDatabase>> getNumberOfRows();

    /**
     * The Java parameter is named audio, but it is sent under the query key "images".
     */
    @POST("QstnImage.php")
    Call<List<RetrofitPojoClassDatabase>> getImageLinkForListeningQstn(@Query("images") int audio);

    @POST("Notification.php")
    Call<List<RetrofitPojoClassDatabase>> getNotification();
}
