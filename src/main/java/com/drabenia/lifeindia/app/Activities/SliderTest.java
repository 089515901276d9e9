/*
 * Fetches slider offers with a POST through the shared RequestHandler queue, turns the JSON reply
 * into Data objects and gives them to a SliderAdapter that shows one image per page in the
 * SliderView. onCreate must find the slider view before getoffer runs, because the response
 * callback puts the adapter into that field. The reply is read as an array whose first element
 * holds a STATUS array and a SLIDERDETAILS array. Only a status of 200 fills the list and attaches
 * the adapter.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SliderTest extends AppCompatActivity {

    /**
     * The response callback fills this list and the adapter reads it. The adapter is given this
     * same list object. Entries are appended and never cleared.
     */
    ArrayList<Data> data = new ArrayList<>();
    SliderView sliderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_test);

        sliderView = findViewById(R.id.imageSlider);

        // This only queues the request. The slider has no adapter until the reply arrives in the
        // callback.
        getoffer();

    }


    private void getoffer() {

        String url = "";

        StringRequest stringRequest =  new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray array = new JSONArray(response);

                    // Reads the first element's STATUS array, then the Status of that array's
                    // first entry. A reply shaped like
                    // [{"STATUS":[{"Status":200}],"SLIDERDETAILS":[...]}] passes this check, and
                    // any other status does nothing. A missing key or an empty array throws
                    // JSONException, which the catch below absorbs, so the slider stays empty.
                    if (array.getJSONObject(0).getJSONArray("STATUS").getJSONObject(0).getInt("Status") == 200){

                        // Each pass reads SLIDERDETAILS again from the parsed array. With three
                        // entries, i runs from 0 to 2 and three Data objects are added in reply
                        // order, which is the order the slider shows them. getString throws on a
                        // missing key, which skips the rest of the loop and the adapter.
                        for (int i=0; i < array.getJSONObject(0).getJSONArray("SLIDERDETAILS").length(); i++){
                            Data dataobject = new Data();
                            dataobject.setId(array.getJSONObject(0).getJSONArray("SLIDERDETAILS").getJSONObject(i).getString("Id"));
                            dataobject.setActivityId(array.getJSONObject(0).getJSONArray("SLIDERDETAILS").getJSONObject(i).getString("ActivityId"));
                            dataobject.setImageUrl(array.getJSONObject(0).getJSONArray("SLIDERDETAILS").getJSONObject(i).getString("ImageUrl"));
                            dataobject.setCoupnCode(array.getJSONObject(0).getJSONArray("SLIDERDETAILS").getJSONObject(i).getString("CoupnCode"));
                            dataobject.setStatus(array.getJSONObject(0).getJSONArray("SLIDERDETAILS").getJSONObject(i).getString("Status"));

                            data.add(dataobject);
                        }

                        Log.d("err", ""+data);

                        // The adapter is set only after the loop, so it is created once with the
                        // whole list. SliderTest.this is needed because a plain this would refer
                        // to the listener.
                        sliderView.setSliderAdapter(new SliderAdapter(SliderTest.this,data));

                    }



                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure nothing is added, so the slider keeps no adapter.
                Log.e("err", "" + error);
                Toast.makeText(SliderTest.this, "Could not load offers", Toast.LENGTH_SHORT).show();
            }
        });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


    /**
     * Holds one slider entry. Every field is kept as a string, including Id and Status.
     */
    public class Data{

        String Id;
        String ActivityId;
        String ImageUrl;
        String CoupnCode;
        String Status;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getActivityId() {
            return ActivityId;
        }

        public void setActivityId(String activityId) {
            ActivityId = activityId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getCoupnCode() {
            return CoupnCode;
        }

        public void setCoupnCode(String coupnCode) {
            CoupnCode = coupnCode;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

    }



    /**
     * onCreateViewHolder inflates the imageslider layout, onBindViewHolder loads the entry's image
     * with Glide and attaches a click toast, and getCount sizes the slider from the shared list.
     */
    public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

        private Context context;

        ArrayList<Data> url;

        public SliderAdapter(Context context, ArrayList<Data> url) {
            this.context = context;
            this.url = url;
        }



        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageslider, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

            // Position runs from 0 to getCount() - 1, so this get stays in range as long as the
            // list is unchanged.
            final Data data = url.get(position);

            Glide.with(viewHolder.itemView)
                    .load(data.getImageUrl())
                    .into(viewHolder.imageViewBackground);


            // A new listener is set on every bind and replaces the previous one when a holder is
            // reused. The toast therefore always reports the entry now shown.
            viewHolder.imageViewBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getApplication comes from the enclosing SliderTest activity, because the
                    // adapter is an inner class.
                    Toast.makeText(getApplication(), "clicked "+data.getId()+" "+data.getStatus()+" "+data.getCoupnCode() , Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public int getCount() {
            return url.size();
        }

        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            /**
             * Kept as a field so that Glide.with in onBindViewHolder can tie the image load to
             * this view.
             */
            View itemView;
            ImageView imageViewBackground;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                this.itemView = itemView;
            }
        }

    }


}
