/*
 * Builds one collapsible passenger entry form with title, gender, first and last name and age
 * fields under a clickable heading. The content starts hidden. Tapping the heading animates it
 * open or closed by stepping its layout height, and swaps the heading's right-side icon between
 * remove and add. Callers read the entered values through the getters, which turn spinner
 * positions into text, and can flag empty names with the error setters.
 */
package com.drabenia.lifeindia.app.CustomViews;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;

public class PassengerView extends LinearLayout {

    LinearLayout mContent;
    TextView mHeading;
    Spinner mTitle;
    Spinner mGender;
    EditText mFirstName;
    EditText mLastName;
    Spinner mAge;
    /**
     * Filled with the strings "0" to "100" by init, so a spinner position equals the age it shows.
     */
    ArrayList<String> ageList = new ArrayList<>();

    Context mContext;
    String heading;

    public PassengerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PassengerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public PassengerView(Context context, String heading) {
        super(context);
        mContext = context;
        this.heading = heading;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.custom_passenger_view, this);

        if (isInEditMode()) {
            return;
        }

        mContent = (LinearLayout) findViewById(R.id.content);
        mHeading = (TextView) findViewById(R.id.heading);
        mTitle = (Spinner) findViewById(R.id.title);
        mGender = (Spinner) findViewById(R.id.gender);
        mFirstName = (EditText) findViewById(R.id.firstName);
        mLastName = (EditText) findViewById(R.id.lastName);
        mAge = (Spinner) findViewById(R.id.age);

        // Concatenation turns the heading into text, and the content panel is then hidden so each
        // form starts collapsed.
        mHeading.setText("" + heading);
        mContent.setVisibility(GONE);
        setUpHeadingClickListener();

        // The bound i <= 100 gives 101 entries, covering ages 0 through 100 inclusive.
        for (int i = 0; i <= 100; i++) {
            ageList.add(i + "");
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_list_item_1, ageList);
        mAge.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Opens the panel at once, without the animation, and shows the remove icon so the heading
     * matches the open state.
     */
    public void setVisible() {
        mContent.setVisibility(VISIBLE);
        mHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.remove, 0);

    }

    private void setUpHeadingClickListener() {
        mHeading.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContent.getVisibility() == GONE) {
                    mContent.setVisibility(VISIBLE);
                    // Measuring with UNSPECIFIED specs gives the panel's natural height, which
                    // becomes the animation target; for example, a measured height of 300 pixels
                    // animates the layout height from 0 to 300.
                    final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mContent.measure(widthSpec, heightSpec);

                    final ValueAnimator mAnimator = ValueAnimator.ofInt(0, mContent.getMeasuredHeight());
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            // Each frame writes the animated value into the layout height and
                            // reassigns the params so the parent lays the view out again.
                            ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
                            layoutParams.height = val;
                            mContent.setLayoutParams(layoutParams);
                        }
                    });
                    mAnimator.start();

                    mHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.remove, 0);

                } else {
                    // Collapsing starts from the current on-screen height, so a panel shown at 300
                    // pixels shrinks from 300 to 0.
                    final ValueAnimator mAnimator = ValueAnimator.ofInt(mContent.getHeight(), 0);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
                            layoutParams.height = val;
                            mContent.setLayoutParams(layoutParams);
                        }
                    });
                    mAnimator.addListener(new ValueAnimator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Visibility becomes GONE only after the shrink ends, so the panel
                            // stays laid out while its height falls, and the next tap takes the
                            // expand branch.
                            mContent.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    mAnimator.start();

                    mHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
                }
            }
        });
    }


    public String getFirstName() {
        return mFirstName.getText().toString();
    }

    public String getLastName() {
        return mLastName.getText().toString();
    }

    public void setFirstNameError() {
        mFirstName.setError("Please enter first name");
    }

    public void setLastNameError() {
        mLastName.setError("Please enter last name");
    }

    /**
     * Maps the title spinner position to a prefix with a trailing space: 0 gives Mr., 1 gives Ms.
     * and 2 gives Mrs., while no selection or any other position falls back to Mr.
     */
    public String getTitle() {
        int position = mTitle.getSelectedItemPosition();
        if(position==AdapterView.INVALID_POSITION){
            return "Mr. ";
        }
        switch (position) {
            case 0:
                return "Mr. ";
            case 1:
                return "Ms. ";
            case 2:
                return "Mrs. ";
            default:
                return "Mr. ";
        }
    }

    public String getGender() {
        // The cast expects the gender spinner's adapter to hold strings, and with no selection
        // getSelectedItem returns null.
        return (String) mGender.getSelectedItem();
    }

    public String getAge() {
        // Returns the position as text, which equals the chosen age because ageList holds 0 to 100
        // in order; for example, position 25 gives "25".
        return (mAge.getSelectedItemPosition() + "");
    }

    public String getHeading() {
        return heading;
    }
}
