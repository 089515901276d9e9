/*
 * Builds the home screen: it inflates one layout, looks up its tiles, buttons, banners and notice
 * layouts, and gives each a listener that starts a recharge, travel, registration, profile or
 * wallet screen. Recharge tiles write a category string into the static OperatorType before
 * starting Operator, so that field is state shared beyond this fragment. While the view is being
 * built it also fills an image slider from the reply text that SplashScreen holds in a static
 * field, loads two banner ads, and posts a request whose reply decides whether an update prompt
 * appears. Several views and strings are public static, so they always refer to the view built
 * most recently.
 */
package com.drabenia.lifeindia.app.appFragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.Activities.AddmoneyActivity;
import com.drabenia.lifeindia.app.Activities.Bus.BusActivity;
import com.drabenia.lifeindia.app.Activities.CashlessMembership;
import com.drabenia.lifeindia.app.Activities.CliServices.CliServicesActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.GstRegistrationActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.ISOCertificateApplicationActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.MSMERegistration;
import com.drabenia.lifeindia.app.Activities.CliServices.PanCardActivity;
import com.drabenia.lifeindia.app.Activities.CliServices.WebsiteDesign;
import com.drabenia.lifeindia.app.Activities.FoodLicense;
import com.drabenia.lifeindia.app.Activities.FranchiseActivity;
import com.drabenia.lifeindia.app.Activities.MAV.MavCreditActivity;
import com.drabenia.lifeindia.app.Activities.MerchantApplication;
import com.drabenia.lifeindia.app.Activities.MoreRechargeLayoutActivity;
import com.drabenia.lifeindia.app.Activities.NewFlight.FlightBookingNewFlight;
import com.drabenia.lifeindia.app.Activities.OffersActivity;
import com.drabenia.lifeindia.app.Activities.Operator;
import com.drabenia.lifeindia.app.Activities.Profile.EmailVerification;
import com.drabenia.lifeindia.app.Activities.Profile.ProfileActivity;
import com.drabenia.lifeindia.app.Activities.SplashScreen;
import com.drabenia.lifeindia.app.Model.ProviderResponse;
import com.drabenia.lifeindia.app.Model.ProvidersItem;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is declared as a click listener, but the clicks handled in this file go through the
 * anonymous listeners set in getIDs.
 */
public   class Bottomnavi extends Fragment implements View.OnClickListener{
    private ViewPager pager;
    private TabLayout tabLayout;
    private List<ProvidersItem> providersItemList;
    private ProviderResponse providerResponse;
    private Gson gson;

    private LinearLayout mprepaid, mpostpaid, mdth, melectricity, mgas, mwater, mlandline;
    private LinearLayout mrechargemore, mbus, mHotel, mFlight;
    private LinearLayout mFranchise, mMerchant, mMembership, mOffers;
    Button mpancard, mgstReg, FoodLicense, MSMERegistration;
    Button ViewAllServices;
    ImageView Addmoney;
    private LinearLayout mappversioncheck;
    /**
     * Stays null until getAppVersion gets a reply with status 200. Because it is static, it keeps
     * the last value across fragment instances.
     */
    public static String VersionName;
    Button mwebsite999;
    private RecyclerView recyclerView;
    ImageView mcrossicon;
    /**
     * Reassigned on every getIDs call, so it points at the layout in the newest view, not at the
     * view of any earlier instance.
     */
    public static  LinearLayout memailVerificationLayout;
    TextView mupdateapp;
    private RequestQueue requestQueue;
    Button Isocertificate;
    TextView mkycUpdate;
    public static LinearLayout mkycUpdateLayout;
    TextView mhome_email_verify;
    TextView mupdateProfile;
    public static  LinearLayout mpersonalProfileLayout;
    public static  TextView mkycmessage;
    public static TextView WalletAmount;
    private AdView mAdView;
    private AdView adViewTop;
    /**
     * Starts as Verified, and nothing in this fragment changes it.
     */
    public static String emailVerificationStatus="Verified";
    /**
     * Empty until a recharge tile is tapped. Each tile then overwrites it, and the value stays in
     * place after this screen is left.
     */
    public static String OperatorType = "";
    SliderView sliderView;
    String userMobile;
    private Context context;
    private static final String TAG = Bottomnavi.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the slider entries. getoffer fills it and passes this same list object to
     * SliderAdapter, so the adapter shows whatever the list holds when the slider asks.
     */
    ArrayList<Data> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_bottomnavi, container, false);
        // getIDs runs before context is assigned. The listeners it sets read context only when
        // tapped, and by then the assignment below has run.
        getIDs(view);
        // Without this call the host would not call onCreateOptionsMenu, so the menu would not be
        // inflated and the toolbar would not be made visible there.
        setHasOptionsMenu(true);
        clickMethod();
        context = getContext();
        return  view;
    }

    /**
     * Besides the view lookups, this starts the slider fill, the ad loads and the version request,
     * so it must run only once the inflated view exists.
     */
    private void getIDs(View view){

//Recharge
        mprepaid = (LinearLayout) view.findViewById(R.id.prepaid);
        mpostpaid = (LinearLayout) view.findViewById(R.id.postpaid);
        mdth = (LinearLayout) view.findViewById(R.id.dth);
        melectricity = (LinearLayout) view.findViewById(R.id.electricity);
        mgas = (LinearLayout) view.findViewById(R.id.gas);
        mwater = (LinearLayout) view.findViewById(R.id.water);
        mlandline = (LinearLayout) view.findViewById(R.id.landline);
        mrechargemore = (LinearLayout) view.findViewById(R.id.rechargemore);
//Bus
        mbus = (LinearLayout) view.findViewById(R.id.bus);
//Hotel
        mHotel = (LinearLayout) view.findViewById(R.id.Hotel);
//Flight
        mFlight = (LinearLayout) view.findViewById(R.id.Flight);
//        Offers
        mOffers = (LinearLayout) view.findViewById(R.id.Offers);
//Services
        mpancard = (Button) view.findViewById(R.id.pancardapplication);
        mgstReg = (Button) view.findViewById(R.id.gstregistration);
        FoodLicense = (Button) view.findViewById(R.id.FoodLicense);
        MSMERegistration = (Button) view.findViewById(R.id.MSMERegistration);
//Join us
        mFranchise = (LinearLayout) view.findViewById(R.id.Franchise);
        mMerchant = (LinearLayout) view.findViewById(R.id.Merchant);
//        Membership
        mMembership = (LinearLayout) view.findViewById(R.id.Membership);
        mwebsite999 = (Button) view.findViewById(R.id.website999);
        ViewAllServices = (Button) view.findViewById(R.id.ViewAllServices);
        Addmoney = (ImageView) view.findViewById(R.id.Addmoney);

        mappversioncheck = (LinearLayout) view.findViewById(R.id.appversioncheck);
        Isocertificate = (Button) view.findViewById(R.id.Isocertificate);
        // The prompt starts hidden so it does not show while the version request is pending. It
        // becomes visible only if the reply asks for it.
        mappversioncheck.setVisibility(View.GONE);
        mupdateapp = (TextView) view.findViewById(R.id.updateapp);
        mcrossicon = (ImageView) view.findViewById(R.id.crossicon);
        mhome_email_verify = (TextView) view.findViewById(R.id.home_email_verify);
        memailVerificationLayout = (LinearLayout) view.findViewById(R.id.emailVerificationLayout);
        mupdateProfile = (TextView) view.findViewById(R.id.updateProfile);
        mpersonalProfileLayout = (LinearLayout) view.findViewById(R.id.personalProfileLayout);
        mkycUpdate = (TextView) view.findViewById(R.id.kycUpdate);
        mkycUpdateLayout = (LinearLayout) view.findViewById(R.id.kycUpdateLayout);
        mkycmessage = (TextView) view.findViewById(R.id.kycmessage);
        WalletAmount = (TextView) view.findViewById(R.id.WalletAmount);
        sliderView = view.findViewById(R.id.imageSlider);
        // Must run after sliderView is assigned, because getoffer sets the adapter on it.
        getoffer();
        // Ads are initialized with the ID from Constant before either AdView loads. The single
        // AdRequest built below is reused for both banners.
        MobileAds.initialize(getContext(), Constant.GoogleAdMobID);
        mAdView = (AdView) view.findViewById(R.id.adView);
        adViewTop = (AdView) view.findViewById(R.id.adViewTop);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adViewTop.loadAd(adRequest);
        // The call returns at once. The reply comes back later through Volley's listener, which
        // then toggles mappversioncheck.
        getAppVersion();

        mcrossicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This hides the prompt only for the current view. The next time the view is
                // created, getAppVersion runs again and may show it again.
                mappversioncheck.setVisibility(View.GONE);
            }
        });


        mprepaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so a screen that needs the chosen category has to
                // read OperatorType. Each of the seven tiles follows this same write-then-start
                // order.
                OperatorType = "Prepaid-Mobile";
                Intent intent = new Intent(context, Operator.class);
                startActivity(intent);

            }
        });
        mpostpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperatorType = "Postpaid-Mobile";
                Intent intent = new Intent(context, Operator.class);
                startActivity(intent);
            }
        });

        mdth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperatorType = "DTH";
                Intent intent = new Intent(context, Operator.class);
                startActivity(intent);

            }
        });
        melectricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperatorType = "Electricity";
                Intent intent = new Intent(context, Operator.class);
                startActivity(intent);
            }
        });
        mgas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperatorType = "GAS";
                Intent intent = new Intent(context, Operator.class);
                startActivity(intent);
            }
        });
        mwater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperatorType = "Water";
                Intent intent = new Intent(context, Operator.class);
                startActivity(intent);

            }
        });
        mlandline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperatorType = "Landline";
                Intent intent = new Intent(context, Operator.class);
                startActivity(intent);

            }
        });
        mrechargemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tile does not set OperatorType, so whatever the last recharge tile wrote
                // stays in place.
                Intent intent = new Intent(context, MoreRechargeLayoutActivity.class);
                startActivity(intent);
            }
        });
        mbus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BusActivity.class);
                startActivity(intent);

            }
        });
        mHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_VIEW with a web address lets the system choose a browser. If nothing can
                // handle it, startActivity throws ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.booking.com/?aid=1708055"));
                context.startActivity(i);
            }
        });
        mFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent=new Intent(context, FlightBookingNewFlight.class);
               startActivity(intent);
            }
        });
        mOffers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, OffersActivity.class);
                startActivity(intent);
            }
        });


        mpancard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PanCardActivity.class);
                startActivity(intent);
            }
        });

        mgstReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GstRegistrationActivity.class);
                startActivity(intent);

            }
        });
        FoodLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FoodLicense.class names the imported activity type, not the Button field of the
                // same name, because a class literal always refers to a type.
                Intent intent = new Intent(context, FoodLicense.class);
                startActivity(intent);

            }
        });

        MSMERegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As above, MSMERegistration.class refers to the imported activity class, not the
                // Button field.
                Intent intent = new Intent(context, MSMERegistration.class);
                startActivity(intent);
            }
        });
        mFranchise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent (context, FranchiseActivity.class);
                startActivity(intent);
            }
        });

        mMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MerchantApplication.class);
                startActivity(intent);

            }
        });

        mMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CashlessMembership.class);
                startActivity(intent);

            }
        });

        mwebsite999.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebsiteDesign.class);
                startActivity(intent);
            }
        });

        mupdateapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Opens the app's store listing in whatever app handles that address. This is how
                // a user acts on the update prompt.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drabenia.lifeindia.app&hl=en_IN"));
                startActivity(browserIntent);
            }
        });

        ViewAllServices.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent (context, CliServicesActivity.class);
                startActivity(intent);
            }
        });

        mhome_email_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent (context, EmailVerification.class);
                startActivity(intent);
            }
        });

        mupdateProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent (context, ProfileActivity.class);
                startActivity(intent);
            }
        });
        mkycUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The KYC link and the profile-update link both open ProfileActivity.
                Intent intent = new Intent (context, ProfileActivity.class);
                startActivity(intent);
            }
        });

        Addmoney.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent (context, AddmoneyActivity.class);
                startActivity(intent);
            }
        });

        Isocertificate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent (context, ISOCertificateApplicationActivity.class);
                startActivity(intent);
            }
        });


    }

    private void clickMethod() {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Besides inflating the menu, this forces the host activity's toolbar visible.
        // getActivity() is attached while this callback runs.
        inflater.inflate(R.menu.default1, menu);

        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setVisibility(View.VISIBLE);
    }

    private void openUrl(String Url) {
        // Starts whatever activity handles viewing the given address. The text is passed to
        // Uri.parse as it is.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(Url));
        startActivity(i);
    }

      private void toolbarGone(){

    }

    /**
     * Posts to Constant.AppVersion with no parameters. It expects a JSON array whose first object
     * holds a STATUS array with an int Status and an APPVERSION array whose first entry has
     * VersionName.
     */
    private void  getAppVersion(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.AppVersion,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArray1 = new JSONArray(response);
                            // A missing key, an empty array or text that is not JSON throws
                            // JSONException. That is caught below, so the prompt keeps whatever
                            // visibility it had.
                            JSONObject jsonobject1 = jsonArray1.getJSONObject(0);

                            JSONArray jsonArray2 = jsonobject1.getJSONArray("STATUS");
                            JSONObject jsonobject2 = jsonArray2.getJSONObject(0);

                            int Status = jsonobject2.getInt("Status");

                            // Any status other than 200 leaves VersionName, Constant.Appversion
                            // and the prompt unchanged.
                            if (Status == 200) {
                                JSONArray jsonArray = jsonobject1.getJSONArray("APPVERSION");

                                VersionName = jsonArray.getJSONObject(0).getString("VersionName");
                                // The same name is also stored in Constant.Appversion, a separate
                                // static field.
                                Constant.Appversion = jsonArray.getJSONObject(0).getString("VersionName");

                                // The comparison is exact text equality with the name fixed in
                                // this code. If the reply matches, the prompt is hidden. Any other
                                // string shows it, whether it is higher, lower, or differs only by
                                // spacing.
                                if(VersionName.equals("3.0.9")){
                                    mappversioncheck.setVisibility(View.GONE);
                                }else{
                                    mappversioncheck.setVisibility(View.VISIBLE);
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });


        // The request goes through the RequestHandler singleton's queue, obtained with the
        // fragment's current context.
        RequestHandler.getInstance(getContext()).addToRequestQueue(stringRequest);

    }


    /**
     * No network call is made here. It parses the slider text that SplashScreen kept, which has
     * the same array, STATUS and Status layout as the version reply, and only a status of 200
     * builds the slider.
     */
    private void getoffer(){

            String BannerResponse = SplashScreen.SliderResponse;

            try {

                JSONArray jsonArray = new JSONArray(BannerResponse);

                JSONObject jsonobject1 = jsonArray.getJSONObject(0);
                JSONArray   jsonArray2 = jsonobject1.getJSONArray("STATUS");
                JSONObject jsonobject2 = jsonArray2.getJSONObject(0);

                int Status = jsonobject2.getInt("Status");

                if (Status == 200) {
                    // The instance field data is cleared before items are appended, so if this runs
                    // again on the same fragment instance, for example when its view is recreated,
                    // the earlier entries do not repeat.
                    data.clear();
                    // SLIDERDETAILS is looked up again for each key. If an entry lacks a key, the
                    // exception ends the loop early. For example, with three entries where the
                    // second has no CoupnCode, data keeps one entry and no adapter is set.
                    for (int i = 0; i < jsonobject1.getJSONArray("SLIDERDETAILS").length(); i++) {

                        Data    mdata = new Data();

                        mdata.setId(jsonobject1.getJSONArray("SLIDERDETAILS").getJSONObject(i).getString("Id"));
                        mdata.setActivityId(jsonobject1.getJSONArray("SLIDERDETAILS").getJSONObject(i).getString("ActivityId"));
                        mdata.setImageUrl(jsonobject1.getJSONArray("SLIDERDETAILS").getJSONObject(i).getString("ImageUrl"));
                        mdata.setCoupnCode(jsonobject1.getJSONArray("SLIDERDETAILS").getJSONObject(i).getString("CoupnCode"));
                        mdata.setStatus(jsonobject1.getJSONArray("SLIDERDETAILS").getJSONObject(i).getString("Status"));

                        data.add(mdata);
                    }

                    // A new adapter is set on each successful parse. It receives the same data
                    // list, not a copy.
                    sliderView.setSliderAdapter(new SliderAdapter(context,data));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

    }

    /**
     * This is an inner class, so its click handlers use the enclosing fragment's startActivity and
     * getContext.
     */
    public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

        private Context context;
        ArrayList<Data> slides;

        public SliderAdapter(Context context, ArrayList<Data> slides) {
            this.context = context;
            this.slides = slides;
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            // Inflating with a null parent means the layout params declared on the item's root are
            // not applied.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageslider, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
            // d is final so the click listener below can capture it. Each bind replaces the
            // image's listener with one tied to the entry at that position.
            final Data d = slides.get(position);

            Glide.with(viewHolder.itemView)
                    .load(d.getImageUrl())
                    .into(viewHolder.imageViewBackground);

            viewHolder.imageViewBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are routed by the entry's coupon code. Three fixed codes each start
                    // their own screen, and any other code does nothing.
                    String CoupnCode = d.getCoupnCode();

                    if (CoupnCode.equals("GSTIN001")) {
                        startActivity(new Intent(getContext(), GstRegistrationActivity.class));
                    } else if (CoupnCode.equals("MAVP101")) {
                        startActivity(new Intent(getContext(), MavCreditActivity.class));
                    } else if (CoupnCode.equals("BUSBK01")) {
                        startActivity(new Intent(getContext(), BusActivity.class));
                    }
                }
            });

        }

        @Override
        public int getCount() {
            //slider view count could be dynamic size
            return slides.size();
        }

        /**
         * Holds the inflated item view and the image view that each bind loads from the entry's
         * ImageUrl.
         */
        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageViewBackground;
            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                this.itemView = itemView;
            }
        }

    }


    /**
     * Holds the five strings parsed from each SLIDERDETAILS entry. In this file only ImageUrl and
     * CoupnCode are read back.
     */
    public class Data {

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

    @Override
    public void onClick(View view) {
        view.getId();

    }
}
