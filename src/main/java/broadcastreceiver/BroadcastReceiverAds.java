/*
 * Fetches the ad list from the web API each time the receiver fires and writes it into the local
 * database. onReceive passes the context to getDataFromApi, which checks for an active connection,
 * builds a Retrofit client and queues an asynchronous getAds call. The callback runs later. On a
 * 2xx response with a body, it opens the database through Databasehelper, calls deleteAds, writes
 * each returned Ad with setAdsinDb, and then closes the database. Other status codes are only
 * logged.
 */
package broadcastreceiver;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import api.APIService;
import api.APIUrl;

import helper.Databasehelper;

import java.util.ArrayList;

import models.Ad;
import models.Ads;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BroadcastReceiverAds extends BroadcastReceiver {
    ConnectivityManager conMgr;
    NetworkInfo netInfo;
    ProgressDialog progressDialog;
    /**
     * Holds the list from the most recent successful response. It stays null until the first
     * callback assigns it, and getDataFromApi returns before that can happen.
     */
    public ArrayList<Ad> ad_response;
    /**
     * Static, so the count is shared by every instance of this receiver in the process and rises
     * by one per broadcast.
     */
    static int noOfTimes = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        noOfTimes++;
        Log.e("Broadcast", "BC Ads Service Running");
        getDataFromApi(context);
    }

    public void getDataFromApi(final Context mctx)
    {

        conMgr = (ConnectivityManager) mctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected is called.
        netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected())
        {
            //Creating Retrofit Object Instance
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIUrl.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            //Creating APIService object
            APIService apiService = retrofit.create(APIService.class);

            // The call is queued with enqueue rather than executed, so the receiver returns at
            // once and the database work happens only when the callback fires.
            final Call<Ads> getData = apiService.getAds("bscit");

            //Enqueuing call onto apiService
            getData.enqueue(new Callback<Ads>() {

                @Override
                public void onResponse(Call<Ads> call, Response<Ads> response) {
                    // isSuccessful is true only for status codes 200 to 299. A 2xx reply can still
                    // arrive without a body, which is checked next.
                    if(response.isSuccessful()) {
                        if(response.body()==null)
                        {
                            Log.e("Error","Response is null");
                        }
                        else
                        {

                            // A new helper is built for each response, from the context captured
                            // by the anonymous callback.
                            Databasehelper databasehelper = new Databasehelper(mctx);

                            try {

                                //Creating database
                                databasehelper.createDatabase();
                                //Opening database
                                databasehelper.openDatabase();
                                //Collecting writable version of database
                                databasehelper.getWritableDatabase();

                                //Collecting ads from response
                                ad_response = response.body().getAds();

                                //Deleting old data
                                databasehelper.deleteAds();

                                Log.e("Size:",String.valueOf(ad_response.size()));

                                // deleteAds has already run, so an empty list writes nothing here.
                                // Otherwise ads are inserted in the order the server sent them.
                                for(Ad ad :  ad_response){

                                    databasehelper.setAdsinDb(ad);
                                    Log.e("Ad Added:",String.valueOf(ad));
                                }

                                databasehelper.closeDataBase();

                            } catch (SQLException sqle) {

                                // This catch must precede the general Exception catch, since Java
                                // rejects a subclass catch after its superclass. A throw here
                                // would crash the app on the main thread, so it only prints.
                                sqle.printStackTrace();

                            } catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                        }

                    } else {

                        // Only 404 and 500 get their own messages, and every other non-2xx code
                        // falls to default. default needs no break because it is the last label.
                        switch (response.code()) {
                            case 404:
                                Log.e("Error","Page not found");
                                break;
                            case 500:
                                Log.e("Error","Server unavailable");
                                break;
                            default:
                                Log.e("Error","Unexpected");
                        }

                    }

                }

                @Override
                public void onFailure(Call<Ads> call, Throwable t)
                {

                }

            });
        } else {

            // Without a connection no request is made, and nothing is retried until the next
            // broadcast arrives.
            Log.e("Error","No network");
        }
    }

}
