/*
 * Collects a child's first name, gender, date of birth and an optional photo, sends them as a
 * registration request, and opens FullscreenActivity when the server reply reports success.
 * bindViews wires every control once the layout is set. Button and date-picker callbacks write the
 * gender and date fields, and validateInputs and then registerKid read them, triggered from either
 * the add button or the Enter key. Photo results come back through onActivityResult under request
 * code 1 (gallery) or 2 (camera).
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.UserDtlObject;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.callback.ServerCallback;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.core.CrashHandler;
import app.core.QuranDataManager;

import dialog.LoadingDialog;

import app.network.ProfileImageUploader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class KidRegisterActivity extends BaseDownloadActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Stored as d/M/yyyy by onDateSet; the empty string means no date has been chosen yet, which
     * both validateInputs and the date button check.
     */
    private String dateOfBirth = "";
    /**
     * Either "M" or "F", starting at "M"; updateGenderButtons highlights the button that matches
     * it.
     */
    private String gender = "M";
    private final String placeholder = "";
    private EditText firstNameInput;
    private Button maleButton;
    private Button femaleButton;
    private Button dobButton;
    private ImageView profileImage;
    /**
     * The same date written with dashes, used only as the date button's label.
     */
    private String dobText;
    private LoadingDialog progressDialog;
    /**
     * Copied from the input only when validateInputs passes, so registerKid sends the name that
     * was just checked.
     */
    private String firstName = "";
    private Button addProfileButton;

    /**
     * Turns a d/M/yyyy string back into a Calendar to seed the date picker; if parsing fails the
     * Calendar keeps the current date, so the picker opens on today.
     */
    private Calendar parseDate(String s) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", getResources().getConfiguration().locale);
        try {
            Date testDate = sdf.parse(s);
            cal.setTime(testDate);
        } catch (Exception e) {
            // falls back to the current date
        }
        return cal;
    }

    /**
     * Checks the date first, then the name; each failure shows its own information dialog and
     * returns false, so only one message appears per attempt.
     */
    private boolean validateInputs() {
        if (dateOfBirth.length() == 0) {
            QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(this, getString(R.string.Information), getString(R.string.EnterDOB), getString(R.string.Ok), "", 3);
            return false;
        } else if (firstNameInput.getText().length() > 2) {
            firstName = firstNameInput.getText().toString();
            return true;
        } else {
            QuranDataManager.getInstance(getApplicationContext()).showFinishDialog(this, getString(R.string.Information), getString(R.string.EnterFirstName), getString(R.string.Ok), "", 3);
            return false;
        }
    }

    /**
     * Gives the selected gender's button the highlighted background with white text and the other
     * the dim background with blue text; it runs once at bind time and after each gender click.
     */
    private void updateGenderButtons() {
        if (gender.equals("M")) {
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(maleButton, R.drawable.btn_blue_states_highlight);
            maleButton.setTextColor(QuranDataManager.getInstance(getApplicationContext()).getColor2(R.color.white));
            QuranDataManager.getInstance(getApplicationContext()).setViewBackground(femaleButton, R.drawable.btn_blue_states_dim);
            femaleButton.setTextColor(QuranDataManager.getInstance(getApplicationContext()).getColor2(R.color.bg_blue));
            return;
        }
        QuranDataManager.getInstance(getApplicationContext()).setViewBackground(femaleButton, R.drawable.btn_blue_states_highlight);
        femaleButton.setTextColor(QuranDataManager.getInstance(getApplicationContext()).getColor2(R.color.white));
        QuranDataManager.getInstance(getApplicationContext()).setViewBackground(maleButton, R.drawable.btn_blue_states_dim);
        maleButton.setTextColor(QuranDataManager.getInstance(getApplicationContext()).getColor2(R.color.bg_blue));
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; it also applies
     * the initial gender styling before any click.
     */
    private void bindViews() {
        ((LinearLayout) findViewById(R.id.lvAddProfile)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KidRegisterActivity.this.onBackPressed();
            }
        });
        maleButton = (Button) findViewById(R.id.btnMale);
        femaleButton = (Button) findViewById(R.id.btnFeMale);
        dobButton = (Button) findViewById(R.id.btnDOB);
        addProfileButton = (Button) findViewById(R.id.btnAddProfile);
        firstNameInput = (EditText) findViewById(R.id.etFirstName);
        profileImage = (ImageView) findViewById(R.id.imgProfile);
        updateGenderButtons();
        profileImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KidRegisterActivity.this.showImagePickerDialog();
            }
        });
        maleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KidRegisterActivity.this.gender = "M";
                KidRegisterActivity.this.updateGenderButtons();
            }
        });
        femaleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KidRegisterActivity.this.gender = "F";
                KidRegisterActivity.this.updateGenderButtons();
            }
        });
        dobButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no date yet the picker opens on today; otherwise it reopens on the chosen
                // date. Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
                if (KidRegisterActivity.this.dateOfBirth.length() == 0) {
                    Calendar now = Calendar.getInstance();
                    // The "Datepickerdialog" tag is what onResume uses to find this dialog again.
                    DatePickerDialog.newInstance(KidRegisterActivity.this, now.get(1), now.get(2), now.get(5)).show(KidRegisterActivity.this.getSupportFragmentManager(), "Datepickerdialog");
                    return;
                }
                Calendar birthCal = KidRegisterActivity.this.parseDate(KidRegisterActivity.this.dateOfBirth);
                DatePickerDialog.newInstance(KidRegisterActivity.this, birthCal.get(1), birthCal.get(2), birthCal.get(5)).show(KidRegisterActivity.this.getSupportFragmentManager(), "Datepickerdialog");
            }
        });
        addProfileButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (KidRegisterActivity.this.validateInputs()) {
                    KidRegisterActivity.this.registerKid();
                }
            }
        });
        // Pressing Enter in the name field submits exactly like the add button.
        firstNameInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down (action 0) of Enter (key code 66) submits; every other event
                // returns false so the text field handles it normally.
                if (event.getAction() != 0 || keyCode != 66) {
                    return false;
                }
                if (KidRegisterActivity.this.validateInputs()) {
                    KidRegisterActivity.this.registerKid();
                }
                return true;
            }
        });
    }

    /**
     * The camera returns its picture as a Bitmap in the result's "data" extra; it is shown but,
     * unlike the gallery path, not kept in QuranApplication.profileBitmap.
     */
    private void onCameraImage(Intent data) {
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        profileImage.setImageBitmap(bitmap);
    }

    private void onGalleryImage(Intent data) {
        // Cleared first so that a null result or a failed load leaves no earlier photo in the
        // shared field.
        QuranApplication.profileBitmap = null;
        if (data != null) {
            try {
                // Loads the chosen content URI as a full bitmap, keeps it in the application-wide
                // field and shows it.
                Bitmap bitmap = QuranApplication.profileBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                profileImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog's cancel button opens the gallery and its confirm button the camera; request
     * codes 1 and 2 are what onActivityResult dispatches on.
     */
    private void showImagePickerDialog() {
        new LoadingDialog(this, 4).setTitleText(getString(R.string.Add_photo)).setCancelText(getString(R.string.ChooseFromGallery)).setConfirmText(getString(R.string.TakePhoto)).showCancelButton(true).setCancelClickListener(new LoadingDialog.DialogActionListener() {
            @Override
            public void onAction(LoadingDialog dialog) {
                // Without storage permission the gallery is not opened, but the dialog still
                // closes.
                if (QuranDataManager.hasStoragePermission(KidRegisterActivity.this)) {
                    Intent photoPickerIntent = new Intent();
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setAction("android.intent.action.GET_CONTENT");
                    KidRegisterActivity.this.startActivityForResult(Intent.createChooser(photoPickerIntent, KidRegisterActivity.this.getResources().getString(R.string.Submit)), 1);
                }
                dialog.cancel();
            }
        }).setConfirmClickListener(new LoadingDialog.DialogActionListener() {
            @Override
            public void onAction(LoadingDialog dialog) {
                KidRegisterActivity.this.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 2);
                dialog.dismissDialog();
            }
        }).show();
    }

    private void openFullscreen() {
        startActivity(new Intent(this, FullscreenActivity.class));
    }

    private void registerKid() {
        // Shows a wait dialog, reusing the previous one when present; each callback path below
        // dismisses it again.
        this.progressDialog = QuranDataManager.getInstance(getApplicationContext()).showMessageDialogReuse(this, this.progressDialog, getString(R.string.PleaseWait));
        UserDtlObject dtl = new UserDtlObject();
        dtl.setEmail("");
        dtl.setGender(this.gender);
        dtl.setDateOfBirth(this.dateOfBirth);
        dtl.setName(this.firstName);
        // The account email from QuranDataManager replaces the empty one set above.
        dtl.setEmail(QuranDataManager.getInstance(getApplicationContext()).getEmailId());
        dtl.setId("36");
        // The uploader reports back through ServerCallback: onError shows the no-connection
        // message, onSuccess inspects the reply text.
        new ProfileImageUploader(new ServerCallback() {
            @Override
            public void onError(Object success) {
                QuranDataManager.getInstance(KidRegisterActivity.this.getApplicationContext()).showFinishDialog(KidRegisterActivity.this, KidRegisterActivity.this.getString(R.string.Information), KidRegisterActivity.this.getString(R.string.nointernetConnection), KidRegisterActivity.this.getString(R.string.Ok), "", 3);
                KidRegisterActivity.this.progressDialog.dismiss();
            }

            @Override
            public void onSuccess(Object success) {
                try {
                    // Success is judged only by this phrase in the reply; any other text shows the
                    // failure dialog, and a reply that is not a String lands in the catch with the
                    // same dialog.
                    if (((String) success).contains("Successfully Registered")) {
                        KidRegisterActivity.this.openFullscreen();
                    } else {
                        QuranDataManager.getInstance(KidRegisterActivity.this.getApplicationContext()).showFinishDialog(KidRegisterActivity.this, KidRegisterActivity.this.getString(R.string.Information), KidRegisterActivity.this.getString(R.string.RegistrationFailed), KidRegisterActivity.this.getString(R.string.Ok), "", 3);
                    }
                    KidRegisterActivity.this.progressDialog.dismiss();
                } catch (Exception e) {
                    QuranDataManager.getInstance(KidRegisterActivity.this.getApplicationContext()).showFinishDialog(KidRegisterActivity.this, KidRegisterActivity.this.getString(R.string.Information), KidRegisterActivity.this.getString(R.string.RegistrationFailed), KidRegisterActivity.this.getString(R.string.Ok), "", 3);
                    KidRegisterActivity.this.progressDialog.dismiss();
                }
            }
        }, getApplicationContext()).execute(new UserDtlObject[]{dtl});
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so month index 2 is written as 3; day and month are not
        // zero-padded, so day 7 of month index 2 gives "7/3/" followed by the year.
        this.dateOfBirth = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        this.dobText = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        this.dobButton.setText(this.dobText);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK (-1), such as a cancelled pick, is ignored.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 1) {
            onGalleryImage(data);
        } else if (requestCode == 2) {
            onCameraImage(data);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes uncaught exceptions on any thread to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // Feature 1 is FEATURE_NO_TITLE, which has to be requested before setContentView.
        requestWindowFeature(1);
        // Obtained up front so the manager exists before applyLocale and the lookups in bindViews
        // use it.
        QuranDataManager.getInstance(this);
        QuranDataManager.applyLocale(this);
        setContentView(R.layout.activity_kids_register);
        bindViews();
        QuranApplication application = (QuranApplication) getApplication();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        // After recreation the picker fragment can come back from the fragment manager under its
        // tag; re-registering this instance makes the picked date reach the current activity.
        DatePickerDialog view = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        if (view != null) {
            view.setOnDateSetListener(this);
        }
    }

    /**
     * Nothing happens here when a download finishes.
     */
    @Override
    public void onDownloadFinished() {
    }
}
