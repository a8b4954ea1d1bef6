/*
 * Runs the sign-in and sign-up screen. onCreate fixes the locale, prepares Google and Firebase
 * sign-in, and builds a two-tab ViewPager. The sign-in page checks the email and password, posts
 * them to the login URL, fetches the user's bookmarks and then leaves the screen. The sign-up page
 * fills its name, email and gender fields from a Facebook, Google or Twitter profile. The email
 * and password fields are shared state: validateInputs must succeed before loginWithEmail and
 * syncBookmarks read them. onResume plays a looping background video from an asset.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.customwidgetactions.TextureVideoView;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.UserDtlObject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.ApiUrls;
import app.core.CrashHandler;
import app.core.LocaleContextWrapper;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import app.ui.SignUpPanel;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import prefs.AppPreferences;

import api.ApiCallback;

import dialog.LoadingDialog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements the date-picker listener for the birth-date field and the Google client's
 * connection-failure listener, so both report back to this activity.
 */
public class LoginActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, GoogleApiClient.OnConnectionFailedListener {
    private final String logTag = getClass().getSimpleName();
    /**
     * Set to this activity in onCreate before setupTabs runs; the adapter and tab setup inflate
     * layouts and read strings through it, so it is null until then.
     */
    private Context context;
    private Typeface typeface;
    /**
     * Opened from assets in each onResume and handed to the video view in playBackgroundVideo's
     * posted runnable.
     */
    AssetFileDescriptor videoFileDescriptor;
    TextureVideoView videoView;
    /**
     * nameField, emailField and passwordField are assigned only when the adapter builds the
     * sign-up page (position 1). The social-profile callbacks write into them, so they point at
     * the most recently built sign-up view.
     */
    EditText nameField, emailField, passwordField;
    /**
     * dobField and genderField also belong to the sign-up page; onDateSet writes the picked date
     * into dobField.
     */
    TextView dobField, genderField;
    /**
     * Created anew on each setupFacebookLogin call; onActivityResult forwards every result other
     * than request code 7 to it, but only once it exists.
     */
    CallbackManager callbackManager;
    /**
     * Non-cancelable dialog shown while the Facebook profile is fetched; the Graph callback
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    private RelativeLayout facebookButtonLayout;
    private GoogleApiClient googleApiClient;
    private FirebaseAuth firebaseAuth;
    /**
     * Both stay empty until validateInputs accepts them; loginWithEmail posts both, and
     * syncBookmarks posts the email. The guest path never sets them.
     */
    private String email = "", password = "";
    /**
     * Holds whichever dialog showMessageDialogReuse returned, so each request callback dismisses
     * the same instance the request showed.
     */
    LoadingDialog loadingDialog;
    /**
     * True only when the launching intent carries "settingsScreen" set to true; it picks which
     * branch navigateAfterLogin takes.
     */
    boolean fromSettings = false;
    private LinearLayout languageLayout;
    private TextView languageFlipText;
    private TextView languageFlipTitle;

    /**
     * Posts the validated email and password to the login URL. A success response leads on to the
     * bookmark sync, and the sync then leaves the screen; any other response, or an error, shows a
     * dialog and keeps the user here.
     */
    private void loginWithEmail() {
        // The returned dialog is stored back into the field, because both callbacks below dismiss
        // it through that field.
        loadingDialog = QuranDataManager.getInstance(getApplicationContext()).showMessageDialogReuse(LoginActivity.this, loadingDialog, getString(R.string.PleaseWait));
        UserDtlObject loginObj = new UserDtlObject();
        loginObj.setEmail(email);
        loginObj.setPassword(password);

        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                // Success is a plain substring test on the raw body. Any response that contains
                // the phrase counts as a login, for example a JSON object whose message field
                // holds it.
                if (response.contains("Successfully logged in")) {
                    // The email is recorded as the signed-in identity before bookmarks are
                    // fetched. syncBookmarks still reads the email field, not this stored value.
                    QuranDataManager.getInstance(getApplicationContext()).setEmailId(email);
                    syncBookmarks();
                } else {
                    QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(LoginActivity.this, getString(R.string.Information), getString(R.string.LoginFailed), getString(R.string.Ok), "", 3);
                }
            }

            @Override
            public void onError(String message, String messageText) {
                loadingDialog.dismiss();
                // messageText is the server's refusal, or the no-connection text when none came.
                QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(LoginActivity.this, getString(R.string.Information), messageText, getString(R.string.OK), "", 3);
            }

            @Override
            public void onProgressUpdate(String... progress) {

            }
        };
        NotificationHelper.getInstance(LoginActivity.this).postUserDetails(apiCallback, ApiUrls.userLoginUrl, loginObj);
    }

    /**
     * Fetches the user's bookmark list and replaces the local copy with it. Success and error both
     * end in navigateAfterLogin, so a failed sync never keeps the user on this screen.
     */
    private void syncBookmarks() {
        loadingDialog = QuranDataManager.getInstance(getApplicationContext()).showMessageDialogReuse(LoginActivity.this, loadingDialog, getString(R.string.PleaseWait));
        UserDtlObject loginObj = new UserDtlObject();
        // Uses the same email that validateInputs accepted and loginWithEmail sent.
        loginObj.setEmailID(email);
        loginObj.setAudibleBookId("1");

        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before parsing, so it closes even if the parsing or
                // database work below throws.
                loadingDialog.dismiss();
                Gson gson = new Gson();
                // The bookmark list response is parsed as a JSON array of BookMarkObject; a null
                // or unparsable result leaves local bookmarks untouched, while a non-null list
                // replaces them all.
                List<BookMarkObject> bookmarksList;
                try {
                    bookmarksList = gson.fromJson(response, new TypeToken<List<BookMarkObject>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    bookmarksList = null;
                }
                if (bookmarksList != null) {
                    try {
                        // Any exception from the delete or the insert is caught and ignored, and
                        // navigation below still runs. An empty list parses as non-null, so it
                        // clears every local bookmark and inserts none.
                        QuranDataManager.getInstance(context).deleteAllBookmarks();
                        QuranDataManager.getInstance(context).insertBookmarks((ArrayList) bookmarksList);
                    } catch (Exception e) {
                    }
                }
                // Reached on every success path, whether or not the bookmarks were replaced.
                navigateAfterLogin();
            }

            @Override
            public void onError(String message, String messageText) {
                loadingDialog.dismiss();
                // On a network or server error, local bookmarks stay as they were and the user
                // still moves on.
                navigateAfterLogin();
            }

            @Override
            public void onProgressUpdate(String... progress) {
            }
        };
        NotificationHelper.getInstance(LoginActivity.this).postUserDetails(apiCallback, ApiUrls.bookmarkListUrl, loginObj);
    }

    /**
     * Copies a Facebook Graph "me" JSON object into a Bundle, using the same key names, and adds a
     * profile-picture URL built from the id. The id is required: without it getString throws, the
     * outer catch logs it, and an empty bundle comes back. Every other field is optional.
     */
    private Bundle buildFacebookBundle(JSONObject object) {
        Bundle bundle = new Bundle();
        try {
            String id = object.getString("id");
            URL profile_pic;
            try {
                profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                Log.i("profile_pic", profile_pic + "");
                bundle.putString("profile_pic", profile_pic.toString());
                bundle.putString("idFacebook", id);
                if (object.has("first_name"))
                    bundle.putString("first_name", object.getString("first_name"));
                if (object.has("last_name"))
                    bundle.putString("last_name", object.getString("last_name"));
                if (object.has("email"))
                    bundle.putString("email", object.getString("email"));
                if (object.has("gender"))
                    bundle.putString("gender", object.getString("gender"));
                if (object.has("birthday"))
                    bundle.putString("birthday", object.getString("birthday"));
                // location is a nested object and only its name is kept. If that object has no
                // name, the JSONException reaches the outer catch, and the keys already put stay
                // in the bundle.
                if (object.has("location"))
                    bundle.putString("location", object.getJSONObject("location").getString("name"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Builds a Graph "me" request for the given token, limits it to the listed fields and runs it
     * asynchronously. The callback fills the sign-up name, email and gender fields and then closes
     * the progress dialog.
     */
    private void requestFacebookProfile(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            // Callback registered with the request to be called after the API request completes.

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    Log.i("LoginActivity", response.toString());
                    // A missing id throws at once, so none of the fields are filled; the dismiss
                    // below still runs because it sits outside this try.
                    String id = object.getString("id");
                    String email;
                    String name = "N. A";
                    String gender = "female";
                    Bundle bundle = buildFacebookBundle(object);
                    // This local email and gender come from the bundle with defaults. The email
                    // and gender fields on screen, however, are read straight from the JSON
                    // further down, so a missing key there throws and leaves the remaining fields
                    // unset.
                    email = bundle.getString("email", "N. A");
                    // Both name parts are read with getString, so if either is missing this throws
                    // before any field is written. A first name "Sam" with an empty last name
                    // gives "Sam ", which trim turns into "Sam"; two empty parts give "" and the
                    // field shows "N. A".
                    name = object.getString("first_name") + " " + object.getString("last_name");
                    name = name.trim();
                    gender = bundle.getString("gender", "female");
                    nameField.setText(!name.isEmpty() ? name : "N. A");
                    emailField.setText(object.getString("email"));
                    // Only a case-insensitive "male" shows Male; any other value, such as
                    // "custom", shows Female.
                    if (object.getString("gender").equalsIgnoreCase("Male")) {
                        genderField.setText("Male");
                    } else {
                        genderField.setText("Female");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Kept outside the try so the dialog closes even when reading the profile failed.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

        Bundle parameters = new Bundle();
        // A comma-separated field list; Graph returns only these fields, and email is granted only
        // through the "email" read permission set on the button.
        parameters.putString("fields", "id, first_name, last_name, email," +
                "gender, birthday, location"); // Parámetros que pedimos a facebook
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * On a successful Google sign-in, copies the account's display name and email into the sign-up
     * fields; a failed result is only logged.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        Log.d(logTag, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(logTag, "display name: " + acct.getDisplayName());

            String personName = acct.getDisplayName();

            String email = acct.getEmail();

            // These fields belong to the sign-up page, whose Google button started this flow, so
            // they are already assigned here.
            nameField.setText(personName);
            emailField.setText(email);

        }
    }

    /**
     * Creates a Facebook LoginButton that is never added to a layout and drives it from the
     * lvFaceBook layout. A valid stored token skips login and fetches the profile straight away;
     * otherwise the button's callback waits for a login result that onActivityResult forwards
     * through callbackManager.
     */
    private void setupFacebookLogin(View view) {
        final LoginButton btn_facebook_login = new LoginButton(this);
        // The passed view is lvFaceBook itself, and findViewById also matches the view it is
        // called on. This therefore replaces the listener set in instantiateItem: the first tap
        // only wires things up, and later taps click the hidden button.
        view.findViewById(R.id.lvFaceBook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_facebook_login.performClick();
            }
        });
        btn_facebook_login.setText("Log in");
        btn_facebook_login.setReadPermissions("email");
        // Callback registration
        callbackManager = CallbackManager.Factory.create();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null;
        // With an existing token, no login callback is registered; the profile is requested right
        // away using that token.
        if (isLoggedIn) {
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
            requestFacebookProfile(accessToken);
        } else {
            btn_facebook_login.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException e) {
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The dialog cannot be cancelled; requestFacebookProfile's callback is what
                    // dismisses it.
                    progressDialog = new ProgressDialog(LoginActivity.this);
                    progressDialog.setMessage("Loading");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    requestFacebookProfile(loginResult.getAccessToken());
                }
            });
        }
    }

    /**
     * Signs in through Firebase's OAuth flow for the "twitter.com" provider, which opens its own
     * sign-in UI. On success it fills the name field with the username and the email field with
     * the profile's email, or an empty string; a failure is only logged.
     */
    private void loginWithTwitter(View view) {
        OAuthProvider.Builder provider = OAuthProvider.newBuilder("twitter.com");

        // Passed through to the provider's sign-in page as its language parameter.
        provider.addCustomParameter("lang", "en");

        firebaseAuth.startActivityForSignInWithProvider(this, provider.build()).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
                // User is signed in; the profile comes with the additional user info.

                String personName = authResult.getAdditionalUserInfo().getUsername();
                // Set from the additional user info before the profile map is checked.
                nameField.setText(personName);

                String email = "";

                // When the profile map is null or has no "email" key, the field is cleared to an
                // empty string.
                Map<String, Object> map = authResult.getAdditionalUserInfo().getProfile();
                if (map != null) {
                    if (map.containsKey("email")) {
                        email = map.get("email").toString();
                    }
                }

                emailField.setText(email);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds the Sign in / Sign up tabs and the ViewPager beneath them, sizes the pager to the
     * sign-in layout's natural height, and wires the language toggle. The tabs and the pager are
     * linked both ways so swiping and tapping stay in step.
     */
    private void setupTabs() {
        typeface = QuranDataManager.getInstance(getApplicationContext()).getRegularFont();

        Display display = getWindowManager().getDefaultDisplay();

        Log.e(logTag, "display.getWidth(), display.getHeight()/2 -- " + display.getWidth() + ", " + display.getHeight() / 2);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.account_tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Tab order must match the adapter: position 0 builds the sign-in page and any other
        // position the sign-up page.
        tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.Signin)));
        tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.SignUp)));

        languageLayout = findViewById(R.id.rvLanguage);
        languageFlipText = findViewById(R.id.languageflip);
        languageFlipTitle = findViewById(R.id.languageflipTitle);
        languageFlipText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getGothamMediumFont());
        // The title font is the inverse of the current language: the Gotham font while Arabic is
        // active, and the Arabic font otherwise.
        if (AppPreferences.getInstance().isArabic()) {
            languageFlipTitle.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getGothamMediumFont());
        } else {
            languageFlipTitle.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getArabicMediumFont());
        }

        final RelativeLayout dummyView = (RelativeLayout) findViewById(R.id.dummy_view);
        // The sign-in layout is inflated into a hidden container only to measure it; the pager
        // builds its own copy later.
        View dummy = LayoutInflater.from(context).inflate(R.layout.pager_signin_layout, null, false);
        dummyView.addView(dummy);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the container reports the
        // wrap-content height the sign-in page needs.
        dummyView.measure(0, 0);
        int sigInMeasuredHeight = dummyView.getMeasuredHeight();
        // GONE removes the measuring container from the layout after its height has been read.
        dummyView.setVisibility(View.GONE); // hide from user screen

        // Set up the ViewPager with the sections adapter.
        final ViewPager pager = (ViewPager) findViewById(R.id.account_pager);
        // The pager spans the full display width and takes the measured sign-in height, so the
        // sign-up page is given that same height, anchored to the bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(display.getWidth(), sigInMeasuredHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pager.setLayoutParams(params);
        // The page count comes from the tab count, which is 2 here.
        final SignInPagerAdapter signInPagerAdapter = new SignInPagerAdapter(tabLayout.getTabCount());

        // Swipes update the selected tab, and the tab listener below moves the pager, which keeps
        // the two in sync.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        pager.setAdapter(signInPagerAdapter);

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored language and applies it, then restarts this activity with its
                // own intent so attachBaseContext wraps the new instance in the new locale.
                if (AppPreferences.getInstance().isArabic()) {
                    AppPreferences.getInstance().setArabic(false);
                    QuranDataManager.getInstance(context).applyLocale(LoginActivity.this);
                } else {
                    AppPreferences.getInstance().setArabic(true);
                    QuranDataManager.getInstance(context).applyLocale(LoginActivity.this);
                }
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        tabLayout.setOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        pager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }
                });
    }

    /**
     * Builds each page view on demand and uses the view itself as the page key. Position 0 is the
     * email sign-in form, and any other position is the sign-up form, with the social sign-in
     * buttons and the birth-date picker.
     */
    public class SignInPagerAdapter extends PagerAdapter {

        int pageCount;
        private final String tag = getClass().getSimpleName();

        public SignInPagerAdapter(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object returned by instantiateItem is the page view, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity, because instantiateItem returns the very view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v;

            if (position == 0) {
                // These inputs are local to the page; validateInputs copies their text into the
                // activity's email and password fields.
                v = LayoutInflater.from(context).inflate(R.layout.pager_signin_layout, container, false);
                final EditText emailEditText = v.findViewById(R.id.etEmail);
                final EditText passwordEditText = v.findViewById(R.id.etPassword);
                TextView forgotPawdButton = (TextView) v.findViewById(R.id.rvForgotPawd);
                TextView loginButton = (TextView) v.findViewById(R.id.btnSignIn);
                TextView guestAccessTv = v.findViewById(R.id.guestAccessTv);
                TextView orTv = (TextView) v.findViewById(R.id.or_tv);
                emailEditText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                passwordEditText.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                forgotPawdButton.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                loginButton.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getHeavyFont());
                guestAccessTv.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                orTv.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());

                forgotPawdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                        startActivity(i);
                    }
                });

                passwordEditText.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only the Enter key-down triggers login and is consumed, so each press
                        // submits once; every other key goes on to the EditText.
                        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                                && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            // validateInputs must pass first, because loginWithEmail posts the
                            // fields it sets.
                            if (validateInputs(emailEditText, passwordEditText)) {
                                loginWithEmail();
                            }
                            return true;
                        }
                        return false;
                    }
                });

                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (validateInputs(emailEditText, passwordEditText)) {
                            loginWithEmail();
                        }
                    }
                });

                guestAccessTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A guest gets an empty stored email and skips both server calls.
                        QuranDataManager.getInstance(getApplicationContext()).setEmailId("");
                        navigateAfterLogin();
                    }
                });

            } else {
                v = LayoutInflater.from(context).inflate(R.layout.pager_signup_layout, container, false);
                // The panel is given the inflated view first; this adapter then looks up its own
                // fields in the same view.
                SignUpPanel signUpPanel = new SignUpPanel(LoginActivity.this, context);
                signUpPanel.initViews(v);
                // Reassigned on every build of this page, so later profile callbacks write into
                // the current view.
                nameField = (EditText) v.findViewById(R.id.etName);
                emailField = (EditText) v.findViewById(R.id.etEmail);
                passwordField = (EditText) v.findViewById(R.id.etPassword);
                genderField = (TextView) v.findViewById(R.id.etGender);
                TextView faceBookLoginTv = (TextView) v.findViewById(R.id.tvLoginFaceBook);
                TextView orSignUpTv = (TextView) v.findViewById(R.id.or_tv_signUp);
                TextView googleTv = (TextView) v.findViewById(R.id.tvGoogle);
                TextView twitterTv = (TextView) v.findViewById(R.id.tvTwitter);

                emailField.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                passwordField.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                faceBookLoginTv.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                genderField.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                orSignUpTv.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                googleTv.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
                twitterTv.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());

                facebookButtonLayout = (RelativeLayout) v.findViewById(R.id.lvFaceBook);
                // The first tap calls setupFacebookLogin, which rewires this same layout to
                // trigger the Facebook button.
                facebookButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setupFacebookLogin(view);
                    }
                });

                RelativeLayout twitterLayout = (RelativeLayout) v.findViewById(R.id.rvTwitter);
                twitterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loginWithTwitter(view);
                    }
                });
                RelativeLayout googleLayout = (RelativeLayout) v.findViewById(R.id.rvGoogle);
                googleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                        // Request code 7 is the value onActivityResult checks to recognise the
                        // Google sign-in result.
                        startActivityForResult(signInIntent, 7);
                    }
                });
                dobField = (TextView) v.findViewById(R.id.etDob);
                dobField.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on today's date, and the chosen date arrives in
                        // onDateSet because this activity is the listener.
                        Calendar now = Calendar.getInstance();
                        DatePickerDialog dpd = DatePickerDialog.newInstance(
                                LoginActivity.this,
                                now.get(Calendar.YEAR),
                                now.get(Calendar.MONTH),
                                now.get(Calendar.DAY_OF_MONTH)
                        );
                        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
                    }
                });
            }
            // The view must be added to the container here, because destroyItem later removes it
            // from there.
            container.addView(v);
            return v;
        }
    }

    /**
     * Leaves the login screen. When opened from settings, it returns RESULT_OK with "loginSuccess"
     * and goes back to the caller. Otherwise finishAffinity closes this task's activities and
     * FullscreenActivity starts with a slide transition.
     */
    private void navigateAfterLogin() {
        if (fromSettings) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("loginSuccess", true);
            setResult(Activity.RESULT_OK, returnIntent);
            onBackPressed();
        } else {
            finishAffinity();
            Intent intent = new Intent(LoginActivity.this, FullscreenActivity.class);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Checks the email first and then the password. The first failure shows its own dialog and
     * returns false, so a bad email hides any password problem. Each field is stored only when its
     * own check passes, so the email can be updated even when the password is then rejected.
     */
    private boolean validateInputs(EditText emailEditText, EditText passwordEditText) {
        if (QuranDataManager.isValidEmail(emailEditText.getText())) {
            email = emailEditText.getText().toString();
        } else {
            QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(this, getString(R.string.Information), getString(R.string.EnterValidEmail), getString(R.string.Ok), "", 3);
            return false;
        }
        String pattern = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{6,20})";
        Pattern p = Pattern.compile(pattern);

        // Whether a password is strong enough is decided entirely by
        // QuranDataManager.isStrongPassword.
        if (QuranDataManager.isStrongPassword(passwordEditText.getText().toString())) {
            password = passwordEditText.getText().toString();
        } else {
            QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(this, getString(R.string.Information), getString(R.string.PasswordCriteria), getString(R.string.Ok), "", 3);
            return false;
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource lookup in this activity already uses "ar" or
        // "en" according to the stored preference.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(AppPreferences.getInstance().isArabic() ? "ar" : "en")));
    }

    /**
     * Looks up the TextureVideoView in the given activity and posts its setup to the view's queue,
     * so the setup runs later on the UI thread. When the video is prepared, it plays and loops. A
     * failure inside the runnable hides the view; a missing view makes post throw, which the outer
     * catch logs.
     */
    public void playBackgroundVideo(final Activity activity) {
        try {
            Log.d(logTag, "playBackgroundVideo");
            videoView = (TextureVideoView) activity.findViewById(R.id.videoView);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
                        // Uses the descriptor that onResume opened just before calling this
                        // method.
                        videoView.setDataSource(videoFileDescriptor);
                        videoView.setListener(new TextureVideoView.MediaPlayerListener() {
                            @Override
                            public void onVideoPrepared() {
                                videoView.play();
                                // Looping is switched on right after playback starts, so the video
                                // repeats instead of ending.
                                videoView.setLooping(true);
                            }

                            @Override
                            public void onVideoEnd() {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (videoView != null) {
                            videoView.setVisibility(View.GONE);
                        }
                    }
                }
            };
            videoView.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String s_date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        boolean dateBefore = false;
        try {
            SimpleDateFormat sdfmt1 = new SimpleDateFormat("dd-MM-yyyy");
            Date dateToday = sdfmt1.parse(date);
            Date dateInput = sdfmt1.parse(s_date);

            // Picking today gives an equal date, not a later one, so the picked text is kept.
            dateBefore = dateInput.after(dateToday);
            if (dateBefore) {
                // A future pick is replaced by today's zero-padded dd-MM-yyyy text, while a valid
                // pick keeps its unpadded form.
                dobField.setText(date);
                System.out.println("Date1 is after Date2");
            } else {
                dobField.setText(s_date);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(logTag, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        } else {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Replaces the process-wide uncaught-exception handler with a CrashHandler bound to this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(LoginActivity.this));
        // The SDK is initialised here, before setupFacebookLogin creates a LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        firebaseAuth = FirebaseAuth.getInstance();

        overridePendingTransition(R.anim.fadeout, R.anim.fadein); // start Fade out transition

        // The locale is applied before setContentView, so the inflated layout uses the chosen
        // language.
        QuranDataManager.getInstance(LoginActivity.this).applyLocale(LoginActivity.this);
        setContentView(R.layout.activity_user_account);

        // Must come before setupTabs, which inflates layouts and reads strings through this field.
        context = this;

        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        setupTabs();

        // Read after the tabs are built; the flag is only needed later, when navigateAfterLogin
        // runs.
        if (getIntent().hasExtra("settingsScreen")) {
            if (getIntent().getBooleanExtra("settingsScreen", false)) {
                fromSettings = true;
            }
        }

        QuranApplication quranApplication = (QuranApplication) LoginActivity.this.getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();

        try {
            // The descriptor is reopened on every resume, and the video restarts from it; if the
            // asset is missing, the IOException is logged and no video plays.
            videoFileDescriptor = getAssets().openFd("login_video_converted.mp4");
            playBackgroundVideo(LoginActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
