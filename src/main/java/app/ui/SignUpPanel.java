/*
 * Runs the sign-up form inside a root view supplied by its host. initViews wires the fields, one
 * slide-in wheel picker shared by the language and gender fields, and the sign-up button.
 * genderMode records which field the picker is filling, pickerHidden records whether the picker is
 * showing, and togglePicker flips that flag. On sign-up, the inputs must pass validateInputs; then
 * language and gender are turned into codes, the birth date is reformatted, and registerUser posts
 * the details through NotificationHelper. Its callback reports the outcome in dialogs and, on
 * success, restarts at FullscreenActivity.
 */
package app.ui;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.model.UserDtlObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import prefs.AppPreferences;

import api.ApiCallback;
import common.RegistrationType;

import dialog.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class SignUpPanel {
	private  Activity activity;
	private  Context context;
	RelativeLayout pickerLayout;
	WheelView wheelView;
	ItemWheelAdapter wheelAdapter;
	/**
	 * True while the picker layout is hidden. It starts true to match the INVISIBLE state set in
	 * initViews.
	 */
	boolean pickerHidden=true;
	/**
	 * Set by the language and gender fields before the picker opens, so Done and Cancel know which
	 * field to write.
	 */
	boolean genderMode=false;
	public SignUpPanel(Activity activity,Context context){
		this.activity=activity;
		this.context=context;
		
	}
	/**
	 * Checks fields in a fixed order and stops at the first failure, showing its message and
	 * returning false. Name, last name, password, language and gender each need at least three
	 * characters, so "Al" fails. dob is not checked here; the date parse in the sign-up handler
	 * checks it.
	 */
	private boolean validateInputs( EditText name, EditText lastName,EditText email,EditText passWord,
			EditText confirmPassWord,TextView dob,TextView language,TextView gender ){
		if(name.getText().length()<=2 ){
			QuranDataManager.getInstance(context).showFinishDialog(activity, context.getString(R.string.Information), 
					context.getString(R.string.EnterFirstName), context.getString(R.string.Ok),"",3);
			return false;
		}else if(lastName.getText().length()<=2 ){
			QuranDataManager.getInstance(context).showFinishDialog(activity, context.getString(R.string.Information), 
					context.getString(R.string.EnterLastName), context.getString(R.string.Ok),"",3);
			return false;
		}else if( !QuranDataManager.isValidEmail(email.getText()) ){
			QuranDataManager.getInstance(context).showFinishDialog(activity, context.getString(R.string.Information), 
					context.getString(R.string.EnterValidEmail), context.getString(R.string.Ok),"", 3);
			return false;
		}else if(  passWord.getText().length()<=2 ){
			QuranDataManager.getInstance(context).showFinishDialog(activity, context.getString(R.string.Information), 
					context.getString(R.string.EnterPassword), context.getString(R.string.Ok),"", 3);
			return false;
		}else if( !QuranDataManager.isStrongPassword(passWord.getText().toString()) ){
			QuranDataManager.getInstance(context).showFinishDialog(activity, context.getString(R.string.Information), 
					context.getString(R.string.PasswordCriteria), context.getString(R.string.Ok),"", 3);
			return false;
		}
		else if( !QuranDataManager.stringsEqual(passWord.getText().toString(), confirmPassWord.getText().toString()) ){
			QuranDataManager.getInstance(context).showFinishDialog(activity, context.getString(R.string.Information), 
					context.getString(R.string.PasswordMismatch), context.getString(R.string.Ok),"", 3);
			return false;
		}else if( language.getText().length()<=2 ){
			QuranDataManager.getInstance(context).showFinishDialog(activity, context.getString(R.string.Information), 
					"Missing fields", context.getString(R.string.Ok),"", 3);
			return false;
		}else if( gender.getText().length()<=2 ){
			QuranDataManager.getInstance(context).showFinishDialog(activity, context.getString(R.string.Information), 
					context.getString(R.string.MissingFields), context.getString(R.string.Ok),"", 3);
			return false;
		}
		return true;

	}
	/**
	 * The direction comes only from pickerHidden, not from the argument. A hidden picker is reset
	 * to its first item and slides up from 900 px below in 300 ms. A showing picker is made
	 * invisible and slides down 1000 px in 400 ms.
	 */
	private void togglePicker(boolean startWithZero) {
		
		if(pickerHidden){
			wheelView.setCurrentItem(0);
			TranslateAnimation	animation = new TranslateAnimation(0,0,900,0);
			
            animation.setDuration(300);
            pickerLayout.startAnimation(animation);
            pickerLayout.setVisibility(View.VISIBLE);
			pickerHidden=false;
		}else{
			pickerLayout.setVisibility(View.INVISIBLE);
			TranslateAnimation	animation = new TranslateAnimation(0,0,0,1000);
            animation.setDuration(400);
            pickerLayout.startAnimation(animation);
            
			pickerHidden=true;
		}
	
	}
	public void initViews( View root){
		final List<String> list=new ArrayList<String>();
		list.add(context.getResources().getString(R.string.English));
		list.add(context.getResources().getString(R.string.Arabic));
		final List<String> listGender=new ArrayList<String>();
		listGender.add(context.getResources().getString(R.string.male));
		listGender.add(context.getResources().getString(R.string.female));
		
		final ScrollView  myScrollView = (ScrollView) root.findViewById(R.id.scrollview);
		final android.widget.EditText name=(android.widget.EditText)root.findViewById(R.id.etName);
		final android.widget.EditText lastName=(android.widget.EditText)root.findViewById(R.id.etLastName);
		final android.widget.EditText email=(android.widget.EditText)root.findViewById(R.id.etEmail);
		
		final android.widget.EditText passWord=(android.widget.EditText)root.findViewById(R.id.etPassword);
		final android.widget.EditText confirmPassWord=(android.widget.EditText)root.findViewById(R.id.etconfirmPassword);
		final android.widget.TextView dob=(android.widget.TextView)root.findViewById(R.id.etDob);
		final android.widget.TextView language=(android.widget.TextView)root.findViewById(R.id.etLanguage);
		final android.widget.TextView gender=(android.widget.TextView)root.findViewById(R.id.etGender);
		
		
		
		android.widget.TextView btnSignUp=(android.widget.TextView)root.findViewById(R.id.btnSignUP);
		pickerLayout=(RelativeLayout)root.findViewById(R.id.pickerViewLayout);
		
		
		
		Button cancel=(android.widget.Button)root.findViewById(R.id.cancel_btn);
		Button done=(android.widget.Button)root.findViewById(R.id.done_btn);
		
		wheelView = (WheelView) root.findViewById(R.id.wheelView);
		wheelView.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
		pickerLayout.setVisibility(View.INVISIBLE);
		
		
		
		name.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
		lastName.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
		email.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
		passWord.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
		confirmPassWord.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
		dob.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
		language.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
		gender.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
		btnSignUp.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getHeavyFont());
		cancel.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
		done.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
		// Tapping any text field closes an open picker. The pickerHidden guard keeps a closed
		// picker from being opened by these taps.
		name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!pickerHidden){
					togglePicker(false);
				}
				
			}
		});
		lastName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!pickerHidden){
					togglePicker(false);
				}
				
			}
		});
		email.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!pickerHidden){
					togglePicker(false);
				}
				
			}
		});
		
		passWord.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!pickerHidden){
					togglePicker(false);
				}
				
			}
		});
		confirmPassWord.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!pickerHidden){
					togglePicker(false);
				}
				
			}
		});
		language.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myScrollView.fullScroll(ScrollView.FOCUS_DOWN);

				// A new adapter over the language list replaces any gender adapter. Because
				// togglePicker flips state, tapping this field while the picker is open closes the
				// picker instead.
				genderMode=false;
				wheelAdapter=new ItemWheelAdapter(context,list);
				wheelView.setViewAdapter(wheelAdapter); 
				
				togglePicker(true);
				
			}
		});
		gender.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myScrollView.fullScroll(ScrollView.FOCUS_DOWN);		
				genderMode=true;
				wheelAdapter=new ItemWheelAdapter(context,listGender);
				wheelView.setViewAdapter(wheelAdapter); 
				
				togglePicker(true);	
				
			}
		});
		
		// Cancel still fills the current field, using the first option (English or male), and
		// closes the picker.
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				togglePicker(false);
				if(genderMode){
					gender.setText(listGender.get(0));
				}else{
					language.setText(list.get(0));
				}
				
			}
		});
		
		done.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				
				
				
				// The picker is open when Done is pressed, so this call hides it. The selection is
				// read afterwards from the wheel, which hiding does not reset.
				togglePicker(true);
				
				
				
				// The log reads listGender at the current index in both modes. Both lists have two
				// entries, so index 0 or 1 is in range.
				Log.e("gender",genderMode+","+wheelView.getCurrentItem()+","+listGender.get(wheelView.getCurrentItem()));
				if(genderMode){
					gender.setText(listGender.get(wheelView.getCurrentItem()));
				}else{
					language.setText(list.get(wheelView.getCurrentItem()));
				}
				
			}
		});

		wheelView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Log.e("CHANGED","###"+newValue);
			}
		});
		
		btnSignUp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {


					if(validateInputs( name,lastName,email,passWord,confirmPassWord,dob,language,gender )){

						// The language code is "0" when the text matches "english" or the
						// localized English string, ignoring case, and "1" for anything else.
						// Gender is likewise "m" or "f".
						String langu=language.getText().toString().equalsIgnoreCase("english")||
								language.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.English))?"0":"1";
						String Geenderarr=gender.getText().toString().equalsIgnoreCase("male")||
								gender.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.male))?"m":"f";
						Log.e("language",""+langu);
						// Reorders the birth date from day-first to month-first, so "25-12-1990"
						// becomes "12-25-1990". Text that does not parse throws ParseException,
						// which shows the MissingFields dialog.
						SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
						Date dates = format1.parse(dob.getText().toString());
						format1.applyPattern("MM-dd-yyyy");
						String dobArr = format1.format(dates);
						registerUser(name.getText().toString(), lastName.getText().toString(),
								email.getText().toString(), passWord.getText().toString(), langu,	Geenderarr,dobArr,RegistrationType.MANUAL);

					}



				} catch (ParseException e) {
					QuranDataManager.getInstance(context).showFinishDialog(activity, context.getString(R.string.Information), 
							context.getString(R.string.MissingFields), context.getString(R.string.Ok),"", 3);
				} catch (Exception e) {

				}


			}
		});




		
		
	}

	/**
	 * Shows a waiting dialog and fills a UserDtlObject, using the password for its confirmation as
	 * well, then posts it to ApiUrls.regUserUrl. The callback runs later, so email and languageId
	 * are copied into finals for it.
	 */
	public void registerUser( String firstName, String lastName, String username, String password,
							  String language, String gender, String birthdate,RegistrationType registrationType ) {

		final LoadingDialog loadingDialog = QuranDataManager.getInstance( context ).showSuccessDialog( activity, context.getString(R.string.PleaseWait) );
		final String email=username;
		final String languageId=language;

		UserDtlObject userDtlItem =new UserDtlObject();
		userDtlItem.setFirstName( firstName );
		userDtlItem.setLastName( lastName );
		userDtlItem.setEmail( username );
		userDtlItem.setPassword( password );
		userDtlItem.setConfirmpassword( password );
		userDtlItem.setGender( gender );
		userDtlItem.setDateOfBirth( birthdate );
		userDtlItem.setUserLanguageId( language );
		userDtlItem.setAudibleBookId( "1" );

		ApiCallback callback =new ApiCallback() {
			@Override
			public void onSuccess( String response) {
				if( loadingDialog!=null ){
					loadingDialog.dismiss();
				}
				// Success is decided by substrings of the response text, not by a status code.
				// "User Registered Successfully" means success, "is already taken" reports a used
				// email, and anything else gives a generic failure.
				if(response.contains("User Registered Successfully")){

					QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).setEmailId(email);

					// languageId "0" turns Arabic off and any other code turns it on. The locale
					// is applied before the confirmation dialog is shown.
					if( languageId.equalsIgnoreCase("0") ){
						AppPreferences.getInstance().setArabic(false);
						QuranDataManager.getInstance(context).applyLocale(activity);
					}else{
						AppPreferences.getInstance().setArabic(true);
						QuranDataManager.getInstance(context).applyLocale(activity);
					}

					QuranDataManager.getInstance(context).showFinishDialog( activity, context.getString(R.string.Information), context.getString(R.string.RegistrationSuccessful),
							context.getString(R.string.Ok),"finish",2);

					// finishAffinity closes this task's activities before FullscreenActivity is
					// started, so back does not lead to the sign-up screen.
					activity.finishAffinity();
					Intent intent = new Intent(activity, FullscreenActivity.class );
					activity.startActivity(intent);

					activity.finish();
				}
				else if(response.contains("is already taken")){
					QuranDataManager.getInstance(context).showFinishDialog( activity, context.getString(R.string.Information), context.getString(R.string.Registrationtaken),
							context.getString(R.string.Ok),"",3);
				}
				else{
					QuranDataManager.getInstance(context).showFinishDialog( activity, context.getString(R.string.Information), context.getString(R.string.RegistrationFailed),
							context.getString(R.string.Ok),"",3);

				}
			}

			@Override
			public void onProgressUpdate(String... params) {

			}

			@Override
			public void onError( String responseCode, String responseMessage ) {
				if( loadingDialog!=null ){
					loadingDialog.dismiss();
				}
				// Every error is reported as no internet connection, whatever the code. A Facebook
				// registration also ends the Facebook login session here.
				QuranDataManager.getInstance(context).showFinishDialog( activity, context.getString(R.string.Information), context.getString(R.string.nointernetConnection)
						, context.getString(R.string.Ok),"",3 );
				if(registrationType == RegistrationType.FACEBOOK ){
					LoginManager.getInstance().logOut();
				}

			}
		};
		NotificationHelper notificationHelper = NotificationHelper.getInstance(activity);
		notificationHelper.postUserDetailsCached( callback, ApiUrls.regUserUrl, userDtlItem );

	}
	/**
	 * Wheel adapter that shows strings in wheel_sheet_row rows. Each string goes into the
	 * country_name view, which gets the medium font on every getItem.
	 */
	private class ItemWheelAdapter extends AbstractWheelTextAdapter {
		// Items
		List<String> items;


		protected ItemWheelAdapter(Context context, List<String> list){
			super(context, R.layout.wheel_sheet_row, 0);

			this.items=list;
			setItemTextResource(R.id.country_name);
		}
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = super.getItem(index, convertView, parent);
			TextView textView = (TextView) view.findViewById(R.id.country_name);
			textView.setTypeface(QuranDataManager.getInstance(FacebookSdk.getApplicationContext()).getMediumFont());
			return view;
		}
		@Override
		public int getItemsCount() {
			// The count is fixed at two, matching the two-entry language and gender lists built in
			// initViews.
			return  2;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return (CharSequence) items.get(index);
		}
	}
}
