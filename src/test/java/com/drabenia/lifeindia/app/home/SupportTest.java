/*
 * Drives the support screens under the custom Robolectric runner against the backend that
 * TestSupport starts once per class. The first test raises a ticket through the form and checks
 * that an empty name or a malformed email is refused with a field error and no next screen. It
 * then follows the new ticket from the success screen into the user's ticket list and the ticket's
 * conversation, matching each step against the newest record in HomeApi.tickets. The second test
 * checks that mail support starts a wrapper intent whose inner intent is a SENDTO mailto intent.
 */
package com.drabenia.lifeindia.app.home;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.Contact.Support;
import com.drabenia.lifeindia.app.Activities.MySupportList;
import com.drabenia.lifeindia.app.Activities.SupportFromActivity;
import com.drabenia.lifeindia.app.Activities.SupportSuccessActivity;
import com.drabenia.lifeindia.app.Activities.TicketDetails;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import backend.HomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Support tickets and mail support. */
@RunWith(TestSupport.Runner.class)
public class SupportTest {

    /**
     * Runs once before any test, so every screen built below has a backend to answer its requests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void ticketIsRaisedListedAndItsConversationRead() {
        // The signed-in seed user's profile name pre-fills the form, and the first assertion on
        // the form depends on that.
        TestSupport.signIn("9876543210");
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        support.findViewById(R.id.sendqury).performClick();
        SupportFromActivity form = TestSupport.next(support);
        assertEquals("RAHUL SHARMA", ((EditText) form.findViewById(R.id.textName)).getText().toString());
        ((EditText) form.findViewById(R.id.textName)).setText("");
        // Submitting with an emptied name must stop at the name check before any other field is
        // looked at.
        form.findViewById(R.id.submit_support).performClick();
        assertEquals("Enter your full name", String.valueOf(((TextInputLayout) form.findViewById(R.id.textInputName)).getError()));
        // A null next intent shows that failed validation opened no screen.
        assertNull(TestSupport.nextIntent(form));

        ((EditText) form.findViewById(R.id.textName)).setText("Rahul Sharma");
        EditText email = form.findViewById(R.id.textemail);
        // Keeps the pre-filled address so it can be put back after the malformed case.
        String address = email.getText().toString();
        email.setText("rahul@example");
        form.findViewById(R.id.submit_support).performClick();
        assertEquals("Enter valid email id", String.valueOf(((TextInputLayout) form.findViewById(R.id.textInputEmail)).getError()));
        email.setText(address);
        ((Spinner) form.findViewById(R.id.issue)).setSelection(2);
        ((EditText) form.findViewById(R.id.details)).setText("Recharge of 9876543210 is not credited");
        // The spinner's third entry, set on the line above, is stored as "Recharge related issue",
        // which is checked on the saved ticket below.
        form.findViewById(R.id.submit_support).performClick();
        // The submission must be acknowledged with this message before the success screen is
        // taken.
        ProfileTest.ok("Your ticket submitted");
        SupportSuccessActivity success = TestSupport.next(form);
        String ticket = ((TextView) success.findViewById(R.id.get_id)).getText().toString();
        // The newest entry of HomeApi.tickets is the ticket just raised, so the number on the
        // success screen must equal its TicketNumber.
        assertEquals(HomeApi.tickets.get(HomeApi.tickets.size() - 1).get("TicketNumber").getAsString(), ticket);
        assertEquals("Recharge related issue", HomeApi.tickets.get(HomeApi.tickets.size() - 1).get("RelatedIssues").getAsString());

        // The Support screen is still open, so the ticket list is opened from it rather than from
        // the success screen.
        support.findViewById(R.id.myquery).performClick();
        MySupportList mine = TestSupport.next(support);
        ListView list = mine.findViewById(R.id.supportlist);
        // The list's adapter is only set once the reply arrives, so the test waits before building
        // row 0.
        TestSupport.await(() -> list.getAdapter() != null);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // Row 0 must be the ticket just raised, shown behind a "Ticket ID:#" prefix.
        assertEquals("Ticket ID:#" + ticket, ((TextView) row.findViewById(R.id.TicketNumber)).getText().toString());
        row.findViewById(R.id.ticketlayout).performClick();
        TicketDetails details = TestSupport.next(mine);
        ListView thread = details.findViewById(R.id.ticketdetailslistview);
        // The conversation also loads asynchronously, so its adapter is awaited the same way.
        TestSupport.await(() -> thread.getAdapter() != null);
        android.view.View message = thread.getAdapter().getView(0, null, thread);
        // The first message of the thread is the details text entered on the form.
        assertEquals("Recharge of 9876543210 is not credited", ((TextView) message.findViewById(R.id.conversationmessage)).getText().toString());
    }

    @Test
    public void mailSupportWritesToTheHelpdesk() {
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        support.findViewById(R.id.emailsupport).performClick();
        // Runs the work posted to the main looper by the click, so the started intent is queued
        // before it is read.
        ShadowLooper.idleMainLooper();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser intent does, so
        // the inner intent is unwrapped before its data and action are checked.
        Intent mail = TestSupport.nextIntent(support).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    }
}
