/*
 * Runs a sign-up form inside a view supplied by the host activity. configureRegistration finds the
 * fields, sets their fonts and wires every listener. It must run before any picker action, because
 * it assigns pickerdquesViewLayout and dropdown. One bottom wheel picker serves both language and
 * gender: isGender records which field it fills, and isClicked records whether the picker is
 * hidden. Sign-up validates the fields, maps language to "0"/"1" and gender to "m"/"f", and
 * reformats the birth date. registerUser then posts a UserDtlObject through FactoryClass and
 * judges the reply by text in the response body. On success it saves the email, sets the session
 * language and locale, and restarts the app at FullscreenActivity.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.Utility.FactoryClass;
import ae.soldavik.quraan.Utility.Utility;
import ae.soldavik.quraan.handler.LoginType;
import api.ApiCallback;
import ae.soldavik.quraan.model.UserDtlObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class RegisterController {


    RelativeLayout pickerdquesViewLayout;
    WheelView dropdown;

    /**
     * mContext supplies resources and strings. baseActivity hosts the dialogs and is finished and
     * restarted after a successful sign-up.
     */
    private Context mContext;
    private Activity baseActivity;
    private Typeface typefaceMedium;
    String language, gender;

    WheelAdapterAudio mWheelAdapter;

    /**
     * True while the picker is hidden; showWheelView flips it on every call. It starts true to
     * match the INVISIBLE layout set in configureRegistration.
     */
    boolean isClicked = true;
    /**
     * Chooses which list the Cancel and Done buttons read, and which TextView they write to.
     */
    boolean isGender = false;

    /**
     * A private no-argument constructor, so every instance receives an activity and a context.
     */
    private RegisterController() {
    }

    public RegisterController(Activity baseActivity, Context context) {

        this.baseActivity = baseActivity;
        this.mContext = context;

    }


    /**
     * Call once with the inflated form. Each listener keeps the local views and lists captured
     * here.
     */
    public void configureRegistration(final View rootView) {
        // List order fixes the wheel indexes: 0 is English and 1 is Arabic. Cancel falls back to
        // index 0.
        final List<String> langugeList = new ArrayList<>();
        langugeList.add(mContext.getResources().getString(R.string.English));
        langugeList.add(mContext.getResources().getString(R.string.Arabic));

        final List<String> genderList = new ArrayList<>();
        genderList.add(mContext.getResources().getString(R.string.male));
        genderList.add(mContext.getResources().getString(R.string.female));

        final ScrollView scrollview = (ScrollView) rootView.findViewById(R.id.scrollview);
        final EditText metName = (EditText) rootView.findViewById(R.id.etName);
        final EditText metLastName = (EditText) rootView.findViewById(R.id.etLastName);
        final EditText metEmail = (EditText) rootView.findViewById(R.id.etEmail);
        final EditText metPassword = (EditText) rootView.findViewById(R.id.etPassword);
        final EditText metConfirmPassword = (EditText) rootView.findViewById(R.id.etconfirmPassword);
        final TextView metDob = (TextView) rootView.findViewById(R.id.etDob);
        final TextView etlanguagee = (TextView) rootView.findViewById(R.id.etLanguage);
        final TextView etGender = (TextView) rootView.findViewById(R.id.etGender);
        final TextView mbtnSignUP = (TextView) rootView.findViewById(R.id.btnSignUP);
        pickerdquesViewLayout = (RelativeLayout) rootView.findViewById(R.id.pickerViewLayout);
        final Button cancel_btn = (Button) rootView.findViewById(R.id.cancel_btn);
        final Button done_btn = (Button) rootView.findViewById(R.id.done_btn);
        dropdown = (WheelView) rootView.findViewById(R.id.wheelView);
        dropdown.setBackgroundColor(mContext.getResources().getColor(R.color.bg_white));
        // The picker starts hidden, matching the initial isClicked value of true.
        pickerdquesViewLayout.setVisibility(View.INVISIBLE);
        metName.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());
        metLastName.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());
        metEmail.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());
        metPassword.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());
        metConfirmPassword.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());
        metDob.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());
        etlanguagee.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());
        etGender.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());
        mbtnSignUP.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficialBold());
        cancel_btn.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());
        done_btn.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());

        // Tapping a text field while the picker is open (isClicked false) hides the picker; when
        // it is already hidden, the tap does nothing. The four listeners below behave the same
        // way.
        metName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClicked) {
                    showWheelView(false);
                }
            }
        });
        metLastName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClicked) {
                    showWheelView(false);
                }
            }
        });
        metEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClicked) {
                    showWheelView(false);
                }
            }
        });

        metPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClicked) {
                    showWheelView(false);
                }
            }
        });

        metConfirmPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClicked) {
                    showWheelView(false);
                }
            }
        });


        // Scrolls to the bottom so the picker area is in view, then swaps in a fresh adapter over
        // the language list. Because showWheelView toggles, a second tap while the picker is open
        // hides it.
        etlanguagee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                scrollview.fullScroll(View.FOCUS_DOWN);
                isGender = false;

                mWheelAdapter = new WheelAdapterAudio(mContext, langugeList);
                dropdown.setViewAdapter(mWheelAdapter);
                showWheelView(true);
            }
        });

        // Same as the language field, but sets isGender so the picker's buttons fill the gender
        // field.
        etGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                scrollview.fullScroll(View.FOCUS_DOWN);
                isGender = true;
                mWheelAdapter = new WheelAdapterAudio(mContext, genderList);
                dropdown.setViewAdapter(mWheelAdapter);
                showWheelView(true);
            }
        });


        // Toggles the picker, which hides it when open, and writes the first entry of the current
        // list into its field, e.g. English or male.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWheelView(false);
                if (isGender) {
                    etGender.setText(genderList.get(0));
                } else {
                    etlanguagee.setText(langugeList.get(0));
                }
            }
        });
        // showWheelView toggles, so an open picker is hidden here as well. The field receives the
        // list entry at the wheel's current index, 0 or 1.
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWheelView(true);
                Log.e("gender", isGender + "," + dropdown.getCurrentItem() + "," + genderList.get(dropdown.getCurrentItem()));
                if (isGender) {
                    etGender.setText(genderList.get(dropdown.getCurrentItem()));
                } else {
                    etlanguagee.setText(langugeList.get(dropdown.getCurrentItem()));
                }
            }
        });
        // Only logs the new index; the selection is read when Done is pressed.
        dropdown.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Log.e("CHANGED", "###" + newValue);

            }
        });

        mbtnSignUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // isValidFields shows its own alert when a check fails, so no request is made
                    // and nothing else runs.
                    if (isValidFields(metName, metLastName, metEmail, metPassword, metConfirmPassword, metDob, etlanguagee, etGender)) {

                        String inlanguage;
                        // The literal "english" or the localized English label maps to "0", and
                        // any other text maps to "1". For example, "English" gives "0", while the
                        // Arabic label gives "1".
                        if (etlanguagee.getText().toString().equalsIgnoreCase("english") || etlanguagee.getText().toString().equalsIgnoreCase(mContext.getResources().getString(R.string.English))) {
                            inlanguage = "0";
                        } else {
                            inlanguage = "1";
                        }
                        String ingender;
                        // "male" or the localized male label gives "m", and any other text gives
                        // "f".
                        if ((etGender.getText().toString().equalsIgnoreCase("male")) || (etGender.getText().toString().equalsIgnoreCase(mContext.getResources().getString(R.string.male)))) {
                            ingender = "m";
                        } else {
                            ingender = "f";
                        }
                        Log.e("language", "" + inlanguage);

                        // Date is entered as day-month-year and sent as month-day-year
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        // An unparsable date throws into the catch below, which shows an alert
                        // and makes no request.
                        Date date = sdf.parse(metDob.getText().toString());

                        // For example, "25-03-1990" parses as 25 March and is sent as
                        // "03-25-1990".
                        sdf.applyPattern("MM-dd-yyyy");
                        String dateToSend = sdf.format(date);

                        // Passes LoginType.MANUAL, so the error callback does not log out of the
                        // Facebook login manager.
                        registerUser(metName.getText().toString(), metLastName.getText().toString(), metEmail.getText().toString(), metPassword.getText().toString(), inlanguage, ingender, dateToSend, LoginType.MANUAL);
                    }
                } catch (Exception e) {
                    // Any exception from the click handler, including a date parse failure, is
                    // logged and shown as the generic missing-fields alert.
                    Log.e("register", "sign-up failed", e);
                    Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.MissingFields), mContext.getString(R.string.Ok), "", 3);
                }
            }
        });
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing the alert for that
     * field. A length of 2 or less fails, so "Al" is rejected and "Ali" passes. An empty language
     * or gender field also fails.
     */
    private boolean isValidFields(EditText metName, EditText metLastName, EditText metEmail, EditText metPassword, EditText metConfirmPassword, TextView metDob, TextView etlanguage, TextView etGender) {
        boolean isValid = false;
        if (metName.getText().length() <= 2) {
            Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.EnterFirstName), mContext.getString(R.string.Ok), "", 3);
            isValid = false;
        } else if (metLastName.getText().length() <= 2) {
            Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.EnterLastName), mContext.getString(R.string.Ok), "", 3);
            isValid = false;
        } else if (!Utility.isValidEmail(metEmail.getText())) {
            Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.EnterValidEmail), mContext.getString(R.string.Ok), "", 3);
            isValid = false;
        } else if (metPassword.getText().length() <= 2) {
            Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.EnterPassword), mContext.getString(R.string.Ok), "", 3);
            isValid = false;
        } else if (!Utility.isformattedPassword(metPassword.getText().toString())) {
            Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.PasswordCriteria), mContext.getString(R.string.Ok), "", 3);
            isValid = false;
        } else if (!Utility.isPasswordMatching(metPassword.getText().toString(), metConfirmPassword.getText().toString())) {
            Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.PasswordMismatch), mContext.getString(R.string.Ok), "", 3);
            isValid = false;
        } else if (etlanguage.getText().length() <= 2) {
            Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), "Missing fields", mContext.getString(R.string.Ok), "", 3);
            isValid = false;
        } else if (etGender.getText().length() <= 2) {
            Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.MissingFields), mContext.getString(R.string.Ok), "", 3);
            isValid = false;
        } else {
            isValid = true;

        }
        return isValid;
    }

    /**
     * Shows a progress dialog first, and each callback dismisses it before showing any alert.
     * loginType affects only the error path.
     */
    public void registerUser(final String mFirstName, final String mLastName, final String mEmail, final String mPassword, final String mLanguage, final String mGender, final String mDob, final LoginType loginType) {

        final SweetAlertDialog mProgressDialog = Utility.getInstance(mContext).showProgressDialod(baseActivity, mContext.getString(R.string.PleaseWait));
        final UserDtlObject requestObject = new UserDtlObject();
        requestObject.setFirstName(mFirstName);
        requestObject.setLastName(mLastName);
        requestObject.setEmail(mEmail);
        requestObject.setPassword(mPassword);
        // The confirm field receives the same password value passed in.
        requestObject.setConfirmpassword(mPassword);
        requestObject.setGender(mGender);
        requestObject.setDateOfBirth(mDob);
        requestObject.setUserLanguageId(mLanguage);
        requestObject.setAudibleBookId("1");

        final ApiCallback serviceResponse = new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // The outcome rests on substring matches against the raw body: the success text is
                // tested first, then "is already taken", and any other reply counts as failure.
                if (responseBody.contains("User Registered Successfully")) {
                    Utility.getInstance(FacebookSdk.getApplicationContext()).setEmailId(mEmail);
                    // "0" selects English and any other value selects Arabic, the same mapping the
                    // sign-up click uses to build mLanguage.
                    if (mLanguage.equalsIgnoreCase("0")) {
                        SessionContext.getInstance().setLanguage(mContext.getResources().getString(R.string.Settings_language_en));
                        SessionContext.getInstance().setIsArabic(false);
                        Utility.getInstance(mContext).setLocale("en");

                    } else {
                        SessionContext.getInstance().setLanguage(mContext.getResources().getString(R.string.Settings_language_ar));
                        SessionContext.getInstance().setIsArabic(true);
                        Utility.getInstance(mContext).setLocale("ar");
                    }

                    Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.RegistrationSuccessful), mContext.getString(R.string.Ok), "finish", 2);


                    // finishAffinity closes this task's activities, then FullscreenActivity is
                    // started as the new entry point.
                    baseActivity.finishAffinity();
                    Intent myIntent = new Intent(baseActivity, FullscreenActivity.class);
                    baseActivity.startActivity(myIntent);
                    baseActivity.finish();

                } else if (responseBody.contains("is already taken")) {
                    Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.Registrationtaken), mContext.getString(R.string.Ok), "", 3);
                } else {
                    Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.RegistrationFailed), mContext.getString(R.string.Ok), "", 3);
                }
            }

            @Override
            public void onProgressUpdate(String... values) {

            }

            @Override
            public void onError(String error_code, String message) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                Utility.getInstance(mContext).showAlertDialog(baseActivity, mContext.getString(R.string.Information), mContext.getString(R.string.nointernetConnection), mContext.getString(R.string.Ok), "", 3);

                if (loginType == LoginType.FACEBOOK) {
                    LoginManager.getInstance().logOut();
                }
            }
        };

        // Sends the request through FactoryClass; serviceResponse above handles the reply.
        FactoryClass.getInstance(baseActivity).sendRequestSignup(serviceResponse, "https://signup-service.example/api/UserRegistration/RegUser", requestObject);
    }


    /**
     * A wheel adapter that shows a list of strings using the wheel_sheet_row layout, with the text
     * placed in R.id.country_name.
     */
    private class WheelAdapterAudio extends AbstractWheelTextAdapter {
        List<String> correctionArray;

        protected WheelAdapterAudio(Context context, List<String> tdd) {
            super(context, R.layout.wheel_sheet_row, NO_RESOURCE);

            this.correctionArray = tdd;
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // The superclass builds or reuses the row and sets its text; the font is applied
            // afterwards.
            View view = super.getItem(index, cachedView, parent);
            TextView img = (TextView) view.findViewById(R.id.country_name);
            img.setTypeface(Utility.getInstance(FacebookSdk.getApplicationContext()).getTypefaceOfficial());
            return view;
        }

        @Override
        public int getItemsCount() {
            // Fixed at 2, the size of both lists built in configureRegistration.
            return 2;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return correctionArray.get(index);
        }
    }


    // Toggles the picker: slides it in when hidden, out when shown
    private void showWheelView(boolean isDoneClicked) {

        // The parameter is not read; direction comes from isClicked alone. Showing resets the
        // wheel to index 0 and slides the panel up from 900 px below over 300 ms. Hiding marks the
        // panel INVISIBLE and runs a 400 ms slide down by 1000 px.
        if (isClicked == true) {

            dropdown.setCurrentItem(0);
            TranslateAnimation slide1 = new TranslateAnimation(0, 0, 900, 0);
            slide1.setDuration(300);
            pickerdquesViewLayout.startAnimation(slide1);
            pickerdquesViewLayout.setVisibility(View.VISIBLE);
            isClicked = false;

        } else {
            pickerdquesViewLayout.setVisibility(View.INVISIBLE);

            TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, 1000);
            slide1.setDuration(400);
            pickerdquesViewLayout.startAnimation(slide1);

            isClicked = true;
        }
    }
}
