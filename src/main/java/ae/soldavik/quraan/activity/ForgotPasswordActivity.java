/*
 * Lets a user ask the server to reset a forgotten password. The email field is checked with
 * QuranDataManager.isValidEmail and posted through NotificationHelper, and the reply decides which
 * information dialog appears. The submit button's tag chooses the request. A tag of 0 sends the
 * reset request; any other value validates the email again and posts a password change with the
 * stored email, language id "0" and book id "1". Every request shows a please-wait dialog, and
 * each callback dismisses it first.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.UserDtlObject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.core.ApiUrls;
import app.core.CrashHandler;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import dialog.LoadingDialog;
import api.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ForgotPasswordActivity extends Activity{

	/**
	 * The last email that passed validation; resetPassword sends this value.
	 */
	private String email = "";
	private Button submitButton;
	private EditText emailField;
	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		QuranDataManager.getInstance(this);
		QuranDataManager.applyLocale(this);
		setContentView(R.layout.activity_forgot_password);
		initViews();
		QuranApplication application = (QuranApplication) getApplication();
	}

	private void initViews(){
		submitButton = findViewById(R.id.btnSubmit);
		// Tag 0 routes a submit to requestPasswordReset.
		submitButton.setTag(0);
		emailField = findViewById(R.id.etEmail);
		TextView forgotPassword = findViewById(R.id.tvForgotPwdHdr);
		TextView mandtoryMessage = findViewById(R.id.textView);
		TextView loginHere = findViewById(R.id.back_to_login_tv);

		loginHere.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
		submitButton.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getHeavyFont());
		emailField.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
		mandtoryMessage.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());
		forgotPassword.setTypeface(QuranDataManager.getInstance(getApplicationContext()).getMediumFont());


		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((Integer)submitButton.getTag()==0){
					requestPasswordReset();
				}else{
					if(validateEmail()){
						resetPassword();
					}
				}
			}
		});

		loginHere.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Posts the email to the forgot-password URL only if it is valid; otherwise it shows the
	 * invalid-email dialog and sends nothing.
	 */
	private void requestPasswordReset() {
		if (QuranDataManager.isValidEmail(emailField.getText())) {
			email = emailField.getText().toString();
			progressDialog = QuranDataManager.getInstance(getApplicationContext()).showMessageDialogReuse(this, progressDialog, getString(R.string.PleaseWait));
			UserDtlObject userDtlObject = new UserDtlObject();
			userDtlObject.setEmail(email);
			ApiCallback responseCallback = new ApiCallback() {
				@Override
				public void onError(String url, String errorMsg) {
					progressDialog.dismiss();
					QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(ForgotPasswordActivity.this, getString(R.string.Information), getString(R.string.nointernetConnection), getString(R.string.Ok), "", 3);
				}

				@Override
				public void onSuccess(String responseString) {
					progressDialog.dismiss();
					try {
						// The reply may be a JSON object or an array, so the first JSON value is
						// read and its type decides the message.
						Object jsonObj = new JSONTokener(responseString).nextValue();
						// An object reply counts as a failure.
						if (jsonObj instanceof JSONObject) {
							QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(ForgotPasswordActivity.this, getString(R.string.Information), getString(R.string.PasswordResetFailed), getString(R.string.Ok), "", 3);
						} else if (jsonObj instanceof JSONArray) {
							JSONArray array = (JSONArray) jsonObj;
							// An empty array also counts as a failure.
							if (array == null || array.length() <= 0) {
								QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(ForgotPasswordActivity.this, getString(R.string.Information), getString(R.string.PasswordResetFailed), getString(R.string.Ok), "", 3);
							} else {
								String successMsg = array.getJSONObject(0).getString("SuccessMsg");
								// getString returns a JSON null as the text "null", so both forms
								// mean there is no success message and ErrorMsg is shown instead.
								if (successMsg == null || successMsg.equals("null")) {
									String errorMsg = array.getJSONObject(0).getString("ErrorMsg");
									QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(ForgotPasswordActivity.this, getString(R.string.Information), errorMsg, getString(R.string.Ok), "", 3);
								} else {
									// Only the success path passes "finish" and 2 to the dialog;
									// the failure dialogs pass an empty string and 3.
									QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(ForgotPasswordActivity.this, getString(R.string.Information), successMsg, getString(R.string.Ok), "finish", 2);

								}
							}
						}
					} catch (Exception e) {

					}
				}

				@Override
				public void onProgressUpdate(String... progress) {

				}
			};
			NotificationHelper.getInstance(this).postUserDetails(responseCallback, ApiUrls.forgotPasswordUrl, userDtlObject);
		} else {
			QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(ForgotPasswordActivity.this, getString(R.string.Information), getString(R.string.EnterValidEmail), getString(R.string.Ok), "", 3);
		}
	}

	/**
	 * Posts the stored email to the change-password URL. Success is recognised only when the
	 * phrase "User Registered Successfully" appears anywhere in the reply.
	 */
	private void resetPassword() {
		progressDialog = QuranDataManager.getInstance(getApplicationContext()).showMessageDialogReuse(this, progressDialog, getString(R.string.PleaseWait));
		UserDtlObject userDtlObject = new UserDtlObject();
		userDtlObject.setEmail(email);
		userDtlObject.setUserLanguageId("0");
		userDtlObject.setAudibleBookId("1");
		ApiCallback responseCallback = new ApiCallback() {
			@Override
			public void onError(String url, String errorMsg) {
				progressDialog.dismiss();
				QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(ForgotPasswordActivity.this, getString(R.string.Information), getString(R.string.nointernetConnection), getString(R.string.Ok), "", 3);
			}

			@Override
			public void onSuccess(String responseString) {
				progressDialog.dismiss();
				if (responseString.contains("User Registered Successfully")) {
					QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(ForgotPasswordActivity.this, getString(R.string.Information), getString(R.string.Password_changed), getString(R.string.Ok), "finish", 2);
				} else {
					QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(ForgotPasswordActivity.this, getString(R.string.Information), getString(R.string.RequsestCannotProcess), getString(R.string.Ok), "", 3);
				}
			}

			@Override
			public void onProgressUpdate(String... progress) {

			}
		};
		NotificationHelper.getInstance(this)
				.postUserDetails(responseCallback, ApiUrls.changePasswordUrl, userDtlObject);
	}

	/**
	 * Stores the field's text as email only when it is valid. Otherwise it shows the invalid-email
	 * dialog and returns false.
	 */
	private boolean validateEmail(){
		if (QuranDataManager.isValidEmail(emailField.getText())) {
			email = emailField.getText().toString();
			return true;
		} else {
			QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(ForgotPasswordActivity.this, getString(R.string.Information), getString(R.string.EnterValidEmail), getString(R.string.Ok), "", 3);
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
