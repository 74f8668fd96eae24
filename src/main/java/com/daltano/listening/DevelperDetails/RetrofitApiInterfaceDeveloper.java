/*
 * Declares two POST requests with no body, each answered with a JSON array that is decoded into
 * RetrofitPCDeveloper objects. The paths are relative to the Retrofit client's base URL.
 */
package com.daltano.listening.DevelperDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface RetrofitApiInterfaceDeveloper
{

    @POST("developerDetails.php")
    Call<List<RetrofitPCDeveloper>> getDaltanoDevelopersdetails();

    @POST("DaltanoAppsLinks.php")
    Call<List<RetrofitPCDeveloper>>getDaltanoImageLinks();
}
