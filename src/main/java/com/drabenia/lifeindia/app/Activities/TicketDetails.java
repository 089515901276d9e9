/*
 * Shows the message thread of one support ticket. onCreate takes the ticket label from the
 * "TicketNo" extra, strips its prefix and calls getTicketConversation, which POSTs the number to
 * the support conversation endpoint through the shared request queue. The response listener turns
 * each entry of SUPPORTCONDETAILS into a ticketDetailclass in supportlistarray. It then attaches
 * TicketDetailsAdapter, which builds one row per list entry. Nothing is shown until that reply has
 * been parsed.
 */
package com.drabenia.lifeindia.app.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketDetails extends AppCompatActivity {

    Toolbar mtoolbar;
    String ticketno;

    ListView mticketdetailslistview;


    /**
     * The endpoint is read from Constant when the activity object is created.
     */
    String urlticketdetails= Constant.SupportConversation;

    /**
     * Filled only by the response listener and read directly by the adapter. Entries are appended
     * and never cleared.
     */
    ArrayList<ticketDetailclass> supportlistarray=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_details);

        mtoolbar=(Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("SUPPORT TICKET DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mticketdetailslistview=(ListView)findViewById(R.id.ticketdetailslistview);

        // The intent must carry extras with TicketNo, otherwise this line throws. The display
        // prefix is removed, so "Ticket ID:#1024" becomes "1024", the form the server receives.
        ticketno= getIntent().getExtras().getString("TicketNo").replace("Ticket ID:#","");
        getTicketConversation();
        




    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    private void getTicketConversation(){
        JSONObject jsonObject_request=new JSONObject();
        StringRequest request=new StringRequest(Request.Method.POST, urlticketdetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray_response=new JSONArray(response);
                    // The reply is expected as an array whose first object holds a STATUS array,
                    // whose first object has an integer Status. Any value other than 200 leaves
                    // the list empty and sets no adapter.
                    if(jsonArray_response.getJSONObject(0).getJSONArray("STATUS").getJSONObject(0).getInt("Status")==200)
                    {
                        // Each pass reaches SUPPORTCONDETAILS again from the top of the reply.
                        // Every entry must have all eight keys, because getString throws on a
                        // missing one and ends the loop.
                        for (int i=0;i<jsonArray_response.getJSONObject(0).getJSONArray("SUPPORTCONDETAILS").length();i++){
                            ticketDetailclass ticketDetailclass=new ticketDetailclass();
                            ticketDetailclass.setId(jsonArray_response.getJSONObject(0).getJSONArray("SUPPORTCONDETAILS").getJSONObject(i).getString("Id"));
                            ticketDetailclass.setTicketId(jsonArray_response.getJSONObject(0).getJSONArray("SUPPORTCONDETAILS").getJSONObject(i).getString("TicketId"));
                            ticketDetailclass.setTicketNumber(jsonArray_response.getJSONObject(0).getJSONArray("SUPPORTCONDETAILS").getJSONObject(i).getString("TicketNumber"));
                            ticketDetailclass.setConversationMessage(jsonArray_response.getJSONObject(0).getJSONArray("SUPPORTCONDETAILS").getJSONObject(i).getString("ConversationMessage"));
                            ticketDetailclass.setTicketStatu(jsonArray_response.getJSONObject(0).getJSONArray("SUPPORTCONDETAILS").getJSONObject(i).getString("TicketStatus"));
                            ticketDetailclass.setConversationBy(jsonArray_response.getJSONObject(0).getJSONArray("SUPPORTCONDETAILS").getJSONObject(i).getString("ConversationBy"));
                            ticketDetailclass.setConversationDate(jsonArray_response.getJSONObject(0).getJSONArray("SUPPORTCONDETAILS").getJSONObject(i).getString("ConversationDate"));
                            ticketDetailclass.setConversationTime(jsonArray_response.getJSONObject(0).getJSONArray("SUPPORTCONDETAILS").getJSONObject(i).getString("ConversationTime"));
                            // Entries parsed before a failing one stay in the list. The adapter is
                            // then never set, because the catch skips the line below.
                            supportlistarray.add(ticketDetailclass);
                        }
                        // Set once, after all rows are parsed, so the whole thread appears in one
                        // step.
                        mticketdetailslistview.setAdapter(new TicketDetailsAdapter());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TicketDetails.this, "Unable to load ticket details", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TicketDetails.this, "Unable to load ticket details", Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The ticket number, without its prefix, is the only parameter sent.
                Map<String,String>map=new HashMap();
                map.put("TicketNumber",ticketno);
                return map;
            }
        };
        RequestHandler.getInstance(TicketDetails.this).addToRequestQueue(request);
    }


    /**
     * An inner class, so it can read supportlistarray and use the activity's layout inflater
     * directly.
     */
    public class TicketDetailsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The row count follows the list, which stays empty until a successful reply.
            return supportlistarray.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not used.
            View view=getLayoutInflater().inflate(R.layout.ticketdetailslist,parent,false);
            TextView ticketNumberText=(TextView)view.findViewById(R.id.ticketno2);
            TextView messageText=(TextView)view.findViewById(R.id.conversationmessage);
            TextView ticketStatusText=(TextView)view.findViewById(R.id.ticketstatuslist);
            TextView conversationByText=(TextView)view.findViewById(R.id.conversationby);
            TextView conversationDateText=(TextView)view.findViewById(R.id.conversationdate);

            ticketDetailclass ticketdetailsclass=supportlistarray.get(position);

            // The prefix stripped in onCreate is added back for display.
            ticketNumberText.setText("Ticket ID:#"+ticketdetailsclass.getTicketNumber());
            messageText.setText(ticketdetailsclass.getConversationMessage());
            ticketStatusText.setText(ticketdetailsclass.getTicketStatu());
            // The sender column always reads "Support Team"; the ConversationBy value is not
            // shown.
            conversationByText.setText("Support Team");
            conversationDateText.setText(ticketdetailsclass.getConversationDate());
            return view;
        }
    }

    /**
     * A plain holder for one message of the thread, filled field by field in the response loop.
     * The adapter shows only its number, message, status and date.
     */
    public class ticketDetailclass{
        String Id,TicketId,TicketNumber,ConversationMessage,TicketStatu,ConversationBy,ConversationDate,ConversationTime;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getTicketId() {
            return TicketId;
        }

        public void setTicketId(String ticketId) {
            TicketId = ticketId;
        }

        public String getTicketNumber() {
            return TicketNumber;
        }

        public void setTicketNumber(String ticketNumber) {
            TicketNumber = ticketNumber;
        }

        public String getConversationMessage() {
            return ConversationMessage;
        }

        public void setConversationMessage(String conversationMessage) {
            ConversationMessage = conversationMessage;
        }

        public String getTicketStatu() {
            return TicketStatu;
        }

        public void setTicketStatu(String ticketStatu) {
            TicketStatu = ticketStatu;
        }

        public String getConversationBy() {
            return ConversationBy;
        }

        public void setConversationBy(String conversationBy) {
            ConversationBy = conversationBy;
        }

        public String getConversationDate() {
            return ConversationDate;
        }

        public void setConversationDate(String conversationDate) {
            ConversationDate = conversationDate;
        }

        public String getConversationTime() {
            return ConversationTime;
        }

        public void setConversationTime(String conversationTime) {
            ConversationTime = conversationTime;
        }
    }

}
