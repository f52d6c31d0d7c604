/*
 * Polls the web API for per-category item counts each time the receiver fires, and starts
 * ServiceCount for each category whose count has risen. getDataFromApi checks connectivity, opens
 * the "BSCIT" preferences and an editor, and queues an asynchronous getCounts call. In the
 * callback, the first Count in the response is compared field by field with the Count returned by
 * SharedPrefManager. A higher server value starts the service through startService and stores the
 * new value, a lower one is only stored, and an equal one changes nothing. The callback and
 * startService share the editor field, so getDataFromApi must set it before either runs.
 */
package broadcastreceiver;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import api.APIService;
import api.APIUrl;

import helper.SharedPrefManager;

import models.Count;
import models.Counts;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import service.ServiceCount;

public class BroadcastReceiverCount extends BroadcastReceiver {
    ConnectivityManager conMgr;
    NetworkInfo netInfo;
    ProgressDialog progressDialog;
    /**
     * Set by the callback to the first element of the response list. It is null until a successful
     * reply arrives.
     */
    public Count count_response;
    /**
     * Static, so every instance of this receiver in the process shares it; it grows by one per
     * broadcast.
     */
    static int noOfTimes = 0;
    /**
     * Both are assigned in getDataFromApi before the request is queued. startService writes
     * through editor, so calling it on an instance whose getDataFromApi has not run would find
     * editor null.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {

        noOfTimes++;
        Log.e("Broadcast", "BC Count Service Running");
        getDataFromApi(context);
    }

    public void getDataFromApi(final Context mctx)
    {

        //checking network
        conMgr = (ConnectivityManager) mctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network, which the connection test below handles before
        // isConnected is touched.
        netInfo = conMgr.getActiveNetworkInfo();

        //shared preferences
        sharedPreferences = mctx.getSharedPreferences("BSCIT", Context.MODE_PRIVATE);
        // One editor serves every write in the callback. Each apply updates the in-memory
        // preferences at once and saves to disk in the background.
        editor = sharedPreferences.edit();

        if (netInfo != null && netInfo.isConnected())
        {
            //Creating Retrofit Object Instance
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(APIUrl.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            //Creating APIService object
            APIService apiService = retrofit.create(APIService.class);

            // getCounts takes no argument. The reply is handled in the callback after
            // getDataFromApi has already returned.
            Call<Counts> getData = apiService.getCounts();

            //Enqueuing call onto apiService
            getData.enqueue(new Callback<Counts>() {

                @Override
                public void onResponse(Call<Counts> call, Response<Counts> response) {
                    // Only a 2xx reply with a non-null body reaches the comparisons. Any other
                    // reply is logged and leaves the stored counts untouched.
                    if(response.isSuccessful()) {
                        if(response.body()==null)
                        {
                            Log.e("Error","Response is null");
                        }
                        else
                        {

                            // Only the first element of the returned list is read.
                            count_response = response.body().getCounts().get(0);
                            // The stored counts are fetched once, before any of the writes below,
                            // and every category is compared against this one object.
                            Count count_shared = SharedPrefManager.getInstance(mctx).getCounts();

                            // Each category below follows the same three-way rule. Example: with
                            // stored bbcount 3, a server value of 5 starts ServiceCount with name
                            // "Black Book Sample" and stores 5. A server value of 2 only stores 2,
                            // so a later rise to 3 would start the service again. A server value
                            // of 3 writes nothing.
                            Log.i("Count",String.valueOf(count_response.getBbcount()));

                            //Black book
                            if(count_response.getBbcount()>count_shared.getBbcount()) {

                                // startService also stores the value under the key it is given, so
                                // that string must match the key used with putInt below.
                                startService(mctx,"bbcount","Black Book Sample",count_response.getBbcount());
                                editor.putInt("bbcount",count_response.getBbcount());
                                editor.apply();

                            } else if(count_response.getBbcount()<count_shared.getBbcount()) {

                                // A drop is stored without starting the service. The stored value
                                // follows the server down, and the next rise is measured from the
                                // lower number.
                                editor.putInt("bbcount",count_response.getBbcount());
                                editor.apply();
                            }

                            // The notes blocks use keys notescount1 to notescount6 with labels Sem
                            // 1 Notes to Sem 6 Notes. The label travels in the service intent as
                            // the name extra and the key as the class extra.
                            Log.i("Count",String.valueOf(count_response.getNotescount1()));
                            //notes First Sem
                            if(count_response.getNotescount1()>count_shared.getNotescount1()) {

                                // startService both requests the service and writes the value, so
                                // by the next line this key already holds the server count.
                                startService(mctx,"notescount1","Sem 1 Notes",count_response.getNotescount1());
                                editor.putInt("notescount1",count_response.getNotescount1());
                                editor.apply();

                            } else if(count_response.getNotescount1()<count_shared.getNotescount1()) {

                                editor.putInt("notescount1",count_response.getNotescount1());
                                editor.apply();
                            }

                            Log.i("Count",String.valueOf(count_response.getNotescount2()));
                            //notes Second sem
                            if(count_response.getNotescount2()>count_shared.getNotescount2()) {

                                // Each increase starts the service separately. A response in which
                                // several counts rose sends one start intent per category, in the
                                // order of these blocks.
                                startService(mctx,"notescount2","Sem 2 Notes",count_response.getNotescount2());
                                editor.putInt("notescount2",count_response.getNotescount2());
                                editor.apply();

                            }else if(count_response.getNotescount2()<count_shared.getNotescount2()) {

                                editor.putInt("notescount2",count_response.getNotescount2());
                                editor.apply();
                            }

                            // Equal values fail both tests, so an unchanged count neither starts
                            // the service nor touches preferences.
                            Log.i("Count",String.valueOf(count_response.getNotescount3()));
                            //notes Third sem
                            if(count_response.getNotescount3()>count_shared.getNotescount3()) {

                                startService(mctx,"notescount3","Sem 3 Notes",count_response.getNotescount3());
                                editor.putInt("notescount3",count_response.getNotescount3());
                                editor.apply();

                            }else if(count_response.getNotescount3()<count_shared.getNotescount3()) {

                                editor.putInt("notescount3",count_response.getNotescount3());
                                editor.apply();
                            }

                            Log.i("Count",String.valueOf(count_response.getNotescount4()));
                            //notes Fourth Sem
                            if(count_response.getNotescount4()>count_shared.getNotescount4()) {

                                startService(mctx,"notescount4","Sem 4 Notes",count_response.getNotescount4());
                                editor.putInt("notescount4",count_response.getNotescount4());
                                editor.apply();

                            }else if(count_response.getNotescount4()<count_shared.getNotescount4()) {

                                editor.putInt("notescount4",count_response.getNotescount4());
                                editor.apply();
                            }

                            // Example: with stored notescount5 0 and a server value of 4, the
                            // service starts once with name "Sem 5 Notes" and class "notescount5",
                            // and 4 is stored. A later broadcast that still sees 4 does nothing.
                            Log.i("Count",String.valueOf(count_response.getNotescount5()));
                            //notes Fifth Sem
                            if(count_response.getNotescount5()>count_shared.getNotescount5()) {

                                startService(mctx,"notescount5","Sem 5 Notes",count_response.getNotescount5());
                                editor.putInt("notescount5",count_response.getNotescount5());
                                editor.apply();

                            }else if(count_response.getNotescount5()<count_shared.getNotescount5()) {

                                editor.putInt("notescount5",count_response.getNotescount5());
                                editor.apply();
                            }

                            Log.i("Count",String.valueOf(count_response.getNotescount6()));
                            //notes Sixth Sem
                            if(count_response.getNotescount6()>count_shared.getNotescount6()) {

                                startService(mctx,"notescount6","Sem 6 Notes",count_response.getNotescount6());
                                editor.putInt("notescount6",count_response.getNotescount6());
                                editor.apply();

                            }else if(count_response.getNotescount6()<count_shared.getNotescount6()) {

                                editor.putInt("notescount6",count_response.getNotescount6());
                                editor.apply();
                            }

                            // The practical blocks mirror the notes blocks, with keys
                            // practicalcount1 to practicalcount6 and labels Sem 1 Practical to Sem
                            // 6 Practical.
                            Log.i("Count",String.valueOf(count_response.getPracticalcount1()));
                            //practical first Sem
                            if(count_response.getPracticalcount1()>count_shared.getPracticalcount1()) {

                                startService(mctx,"practicalcount1","Sem 1 Practical",count_response.getPracticalcount1());
                                editor.putInt("practicalcount1",count_response.getPracticalcount1());
                                editor.apply();

                            } else if(count_response.getPracticalcount1()<count_shared.getPracticalcount1()) {

                                editor.putInt("practicalcount1",count_response.getPracticalcount1());
                                editor.apply();
                            }

                            Log.i("Count",String.valueOf(count_response.getPracticalcount2()));
                            //Practical Second sem
                            if(count_response.getPracticalcount2()>count_shared.getPracticalcount2()) {

                                startService(mctx,"practicalcount2","Sem 2 Practical",count_response.getPracticalcount2());
                                editor.putInt("practicalcount2",count_response.getPracticalcount2());
                                editor.apply();

                            }else if(count_response.getPracticalcount2()<count_shared.getPracticalcount2()) {

                                editor.putInt("practicalcount2",count_response.getPracticalcount2());
                                editor.apply();
                            }

                            Log.i("Count",String.valueOf(count_response.getPracticalcount3()));
                            //Practical Third sem
                            if(count_response.getPracticalcount3()>count_shared.getPracticalcount3()) {

                                startService(mctx,"practicalcount3","Sem 3 Practical",count_response.getPracticalcount3());
                                editor.putInt("practicalcount3",count_response.getPracticalcount3());
                                editor.apply();

                            }else if(count_response.getPracticalcount3()<count_shared.getPracticalcount3()) {

                                editor.putInt("practicalcount3",count_response.getPracticalcount3());
                                editor.apply();
                            }

                            Log.i("Count",String.valueOf(count_response.getPracticalcount4()));
                            //Practical Fourth Sem
                            if(count_response.getPracticalcount4()>count_shared.getPracticalcount4()) {

                                startService(mctx,"practicalcount4","Sem 4 Practical",count_response.getPracticalcount4());
                                editor.putInt("practicalcount4",count_response.getPracticalcount4());
                                editor.apply();

                            }else if(count_response.getPracticalcount4()<count_shared.getPracticalcount4()) {

                                editor.putInt("practicalcount4",count_response.getPracticalcount4());
                                editor.apply();
                            }

                            Log.i("Count",String.valueOf(count_response.getPracticalcount5()));
                            //Practical Fifth Sem
                            if(count_response.getPracticalcount5()>count_shared.getPracticalcount5()) {

                                startService(mctx,"practicalcount5","Sem 5 Practical",count_response.getPracticalcount5());
                                editor.putInt("practicalcount5",count_response.getPracticalcount5());
                                editor.apply();

                            }else if(count_response.getPracticalcount5()<count_shared.getPracticalcount5()) {

                                editor.putInt("practicalcount5",count_response.getPracticalcount5());
                                editor.apply();
                            }

                            // The sixth-semester practical count is the last per-semester check
                            // before the single papers count.
                            Log.i("Count",String.valueOf(count_response.getPracticalcount6()));
                            //Practical Sixth Sem
                            if(count_response.getPracticalcount6()>count_shared.getPracticalcount6()) {

                                startService(mctx,"practicalcount6","Sem 6 Practical",count_response.getPracticalcount6());
                                editor.putInt("practicalcount6",count_response.getPracticalcount6());
                                editor.apply();

                            }else if(count_response.getPracticalcount6()<count_shared.getPracticalcount6()) {

                                editor.putInt("practicalcount6",count_response.getPracticalcount6());
                                editor.apply();
                            }

                            // Papers is one count with no semester split, keyed paperscount and
                            // labelled Papers.
                            Log.i("Count",String.valueOf(count_response.getPaperscount()));
                            //Papers
                            if(count_response.getPaperscount()>count_shared.getPaperscount()) {

                                startService(mctx,"paperscount","Papers",count_response.getPaperscount());
                                editor.putInt("paperscount",count_response.getPaperscount());
                                editor.apply();

                            }else if(count_response.getPaperscount()<count_shared.getPaperscount()) {

                                editor.putInt("paperscount",count_response.getPaperscount());
                                editor.apply();
                            }
                        }

                    } else {

                        // Only 404 and 500 get specific messages. Any other non-2xx code reaches
                        // default, which as the last label needs no break.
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
                public void onFailure(Call<Counts> call, Throwable t)
                {

                }

            });
        } else {

            // With no connection, neither the request nor any preference write happens on this
            // broadcast.
            Log.e("Error","No network");
        }
    }

    /**
     * Sends an explicit intent to ServiceCount carrying two string extras: "name" holds the
     * display label and "class" holds the preference key. It then stores value under that key
     * through the shared editor field, which getDataFromApi must already have assigned.
     */
    public void startService(Context context, String key, String name, Integer value) {

        Intent intent = new Intent(context, ServiceCount.class);
        intent.putExtra("name", name);
        intent.putExtra("class",key);
        context.startService(intent);
        // startService returns as soon as the start is requested, so this write happens before the
        // service has necessarily done anything with the intent.
        editor.putInt(key,value);
        editor.apply();
    }
}
