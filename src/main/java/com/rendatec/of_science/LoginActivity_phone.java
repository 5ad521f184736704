/*
 * Signs a user in by one of three routes: a phone number confirmed with an SMS code, a Google
 * account, or a Facebook account. Each route ends in a Firebase credential sign-in. The phone
 * route moves through panels: the chooser, the number panel (which a hint picker may fill), a
 * confirmation dialog, and the code panel, which appears only once Firebase reports the code was
 * sent. Fields such as myphon, phoneVerificationId and verificationCallbacks carry state from step
 * to step, so the number must be confirmed before sending and a code must be sent before
 * verifying. All routes converge on fin_method, which either closes the screen for a known user or
 * stores a new user record and opens profile setup.
 */
package com.rendatec.of_science;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.rendatec.of_science.ADS.AdsManger;
import com.rendatec.of_science.Models.User;
import com.chaos.view.PinView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.TimeUnit;

public class LoginActivity_phone extends AppCompatActivity {


    private static final String TAG = "PhoneAuth";

    private EditText phoneText;
    private Button verifyButton;
    private Button sendButton;
    /**
     * Number as typed after trimming, or as typed when it needs no prefix. It is shown in the
     * confirmation dialog.
     */
    private String editphon;
    /**
     * Number actually passed to verifyPhoneNumber. It is set in resendCode, so the confirmation
     * step must run before sendcodetoverfay reads it.
     */
    String myphon;
    String verificationOtp;
    /**
     * Set only in onCodeSent. verifyCode pairs it with the typed code, which is why the verify
     * button stays disabled until a code has been sent.
     */
    private String phoneVerificationId;
    private PhoneAuthProvider.ForceResendingToken resendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;

    private TextView mLoginFeedbackText;
    private ProgressBar mLoginProgress;
    private LinearLayout verf;
    private LinearLayout send;
    private LinearLayout chose_logig;

    private Button phone_login;
    /**
     * Obtained by casting the application context, so the app's Application class must be Globalv
     * or onCreate throws ClassCastException.
     */
    Globalv globalv;
    FirebaseAuth auth;
    /**
     * The request codes below route results in onActivityResult. Any other code is handed to the
     * Facebook callback manager.
     */
    private final static int CREDENTIAL_PICKER_REQUEST = 1;
    private final static int GOOGLE_SIGN_IN_REQUEST = 112;
    private final static int SMS_CONSENT_REQUEST = 2;
    PinView codeText;
    /**
     * Root of the Realtime Database. fin_method reads and writes the users child under it.
     */
    DatabaseReference rootRef= FirebaseDatabase.getInstance().getReference();

    LoginManager loginManager;
    CallbackManager callbackManager;

    private IntentFilter intentFilter;
    private TextView phone;
    AdsManger admobads;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        // Cast fails unless the manifest's application class is Globalv.
        globalv=(Globalv)getApplicationContext();

        admobads =new AdsManger(this);
        phone=findViewById(R.id.myphone);
        phoneText = findViewById(R.id.phoneText);
        verifyButton = findViewById(R.id.verifyButton);
        sendButton = findViewById(R.id.sendButton);
        phone_login=findViewById(R.id.phone_login);
        mLoginFeedbackText = findViewById(R.id.login_form_feedback);
        mLoginProgress = findViewById(R.id.login_progress_bar);

        LinearLayout back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        codeText = findViewById(R.id.codeText);
        // Stays disabled until onCodeSent enables it, so a code cannot be submitted without a
        // verification id.
        verifyButton.setEnabled(false);
        verf= findViewById(R.id.verfiey);
        send=findViewById(R.id.phon_send);
        // At start only the sign-in chooser is visible; the number panel, code panel, feedback
        // text and spinner are all hidden.
        send.setVisibility(View.GONE);
        chose_logig=findViewById(R.id.chose_logig);
        verf.setVisibility(View.GONE);
        mLoginFeedbackText.setVisibility(View.GONE);

        mLoginProgress.setVisibility(View.GONE);

        auth = FirebaseAuth.getInstance();
        InitiallizeGoogleLogin();
        InitiallizeFacebook();



        // A user who is already signed in skips this screen. finish() does not return from
        // onCreate, so the listener setup below still runs.
        if (auth.getCurrentUser() != null) {
            startActivity(new Intent(LoginActivity_phone.this, SetupProfileActivity.class));
            finish();
        }

        phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 0 blocks the phone route with a snackbar; any other value opens the
                // number panel.
                if(globalv.getInternet()==0){
                    Snackbar.make(findViewById(android.R.id.content), "تحتاج إلى تفعيل الانترنيت ", Snackbar.LENGTH_LONG).show();

                }
                else {
                    chose_logig.setVisibility(View.GONE);
                    send.setVisibility(View.VISIBLE);

                    HintRequest hintRequest =
                            new HintRequest.Builder()
                                    .setPhoneNumberIdentifierSupported(true)
                                    .build();
                    // The picker result comes back to onActivityResult under
                    // CREDENTIAL_PICKER_REQUEST, which fills phoneText.
                    PendingIntent intent = Credentials.getClient(getApplicationContext()).getHintPickerIntent(hintRequest);
                    try {
                        startIntentSenderForResult(
                                intent.getIntentSender(), CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0, new Bundle());
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }


            }
        });

        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the picker only when the field is empty, so tapping a filled field
                // leaves the number editable by hand.
                if(phoneText.getText().toString().isEmpty()) {
                    HintRequest hintRequest =
                            new HintRequest.Builder()
                                    .setPhoneNumberIdentifierSupported(true)
                                    .build();
                    PendingIntent intent = Credentials.getClient(getApplicationContext()).getHintPickerIntent(hintRequest);
                    try {
                        startIntentSenderForResult(
                                intent.getIntentSender(), CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0, new Bundle());
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });



    }
    private void InitiallizeGoogleLogin() {
        Button googleSignIn=findViewById(R.id.google_login);
        googleSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(globalv.getInternet()==0){
                    Snackbar.make(findViewById(android.R.id.content), "تحتاج إلى تفعيل الانترنيت ", Snackbar.LENGTH_LONG).show();

                }
                else {
                    DoGoogleLogin();
                }

            }
        });
    }


    public void sendCode(View view) {
          resendCode();
    }

    /**
     * Validates the typed number, derives the dialable form, and asks the user to confirm it
     * before any SMS is requested.
     */
    private void resendCode() {
        phoneText = findViewById(R.id.phoneText);
        editphon = phoneText.getText().toString().trim();

        // The code panel's label shows the number as typed, even when it is rejected below.
        phone.setText(editphon);


        // Empty or short input stops here with a message, and no dialog is shown.
        if (editphon.isEmpty()) {
            phoneText.requestFocus();
            mLoginFeedbackText.setText("المرجو كتابة رقم هاتفكم");
            mLoginFeedbackText.setVisibility(View.VISIBLE);
            sendButton.setEnabled(true);
            mLoginProgress.setVisibility(View.GONE);
            return;
        } else if (editphon.length() < 10) {
            phoneText.requestFocus();
            mLoginFeedbackText.setText("المرجو كتابة رقمكم بشكل صحيح");
            mLoginFeedbackText.setVisibility(View.VISIBLE);
            sendButton.setEnabled(true);
            mLoginProgress.setVisibility(View.GONE);
            return;
        }

        // Local numbers starting with 0 get the +212 country code
        if (editphon.startsWith("0")) {
             // replaceFirst swaps only the leading zero, so "0612345678" becomes "+212612345678".
             // The dialog still shows the local form.
             myphon = editphon.replaceFirst("0", "+212");

        } else {
            // Numbers not starting with 0, such as "+212612345678" from the hint picker, are sent
            // as entered, and the dialog shows the same value.
            myphon = phoneText.getText().toString();
            editphon=myphon;
        }

        // Not cancelable, so the user must press a button. Only the positive button sends the
        // code; the other buttons just close the dialog and leave the number panel for editing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("سنتحقق من رقم هاتفك")
                .setIcon(R.drawable.ic_phone)
                .setCancelable(false)
                .setMessage("\n    "+editphon+"\n\n" + "هل الرقم صحيح أم تريد تغييره؟")
                .setPositiveButton("صحيح", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                     sendcodetoverfay();
                    }
                });
        builder.setNeutralButton("تغيير", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setNegativeButton(" ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        });

        builder.show();


    }

    private void sendcodetoverfay() {
        // Callbacks are rebuilt before each request, because verifyPhoneNumber reads the field at
        // the moment of the call.
        setUpVerificatonCallbacks();

        mLoginFeedbackText.setVisibility(View.VISIBLE);
        mLoginFeedbackText.setText("جاري التحقق من رقمكم...");
        mLoginProgress.setVisibility(View.VISIBLE);
        sendButton.setEnabled(true);


        // The 60-second timeout bounds how long Firebase waits for automatic SMS retrieval.
        // Callbacks are bound to this activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                myphon,
                60L,
                TimeUnit.SECONDS,
                this,
                verificationCallbacks
        );

        if (verifyButton.getVisibility() == View.VISIBLE) {
            mLoginFeedbackText.setVisibility(View.GONE);
        }

    }

    private void setUpVerificatonCallbacks() {
        verificationCallbacks =
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                        verifyButton.setEnabled(false);
                        codeText.setText("");
                        signInWithPhoneAuthCredential(phoneAuthCredential);

                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        // These two failure types get their own message; any other gets a general one.
                        if (e instanceof FirebaseAuthInvalidCredentialsException) {
                            codeText.requestFocus();
                            mLoginFeedbackText.setText("المرجو كتابة رقمكم بشكل صحيح");
                            mLoginFeedbackText.setVisibility(View.VISIBLE);
                            mLoginProgress.setVisibility(View.GONE);
                        } else if (e instanceof FirebaseTooManyRequestsException) {
                            mLoginFeedbackText.setVisibility(View.VISIBLE);
                            mLoginFeedbackText.setText("لقد تم التأكد من رقمكم عدة مرات، \n حاول في وقت لاحق");
                            mLoginProgress.setVisibility(View.GONE);
                        } else {
                            mLoginFeedbackText.setVisibility(View.VISIBLE);
                            mLoginFeedbackText.setText("حدث خطأ، حاول مرة أخرى");
                            mLoginProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCodeSent(String verificationId,
                                           PhoneAuthProvider.ForceResendingToken token) {
                        send.setVisibility(View.GONE);
                        verf.setVisibility(View.VISIBLE);
                        phoneVerificationId = verificationId;
                        resendToken = token;
                        verifyButton.setEnabled(true);
                    }
                };

    }




    /**
     * Builds a phone credential from the stored verification id and the typed code, then hands it
     * to the shared phone sign-in.
     */
    public void verifyCode(View view) {

        String code = codeText.getText().toString().trim();
        codeText.requestFocus();
        // An empty code is answered with a message and no Firebase call.
        if (code.isEmpty()) {
            codeText.requestFocus();
            mLoginFeedbackText.setVisibility(View.VISIBLE);
            mLoginFeedbackText.setText("المرجو كتابة كود التفعيل");
            return;
        }
        PhoneAuthCredential cred = PhoneAuthProvider.getCredential(
                phoneVerificationId,
                code
        );
        signInWithPhoneAuthCredential(cred);

    }

    /**
     * Shared by typed-code and automatic verification. A successful sign-in passes the signed-in
     * user on to fin_method.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential phoneAuthCredential) {
        auth.signInWithCredential(phoneAuthCredential)
                .addOnCompleteListener(LoginActivity_phone.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            codeText.setText("");
                            verifyButton.setEnabled(false);
                            FirebaseUser user = task.getResult().getUser();
                            fin_method(user);
                        } else if (task.getException() instanceof
                                FirebaseAuthInvalidCredentialsException) {
                            codeText.requestFocus();
                            mLoginFeedbackText.setVisibility(View.VISIBLE);
                            mLoginFeedbackText.setText("المرجو كتابة كودالتفعيل بشكل صحيح");
                        }
                    }

                });
    }



    /**
     * Signs out, returns to the number panel with a prompt to re-enter the number, and forces the
     * soft keyboard open for typing.
     */
    public void chnger(View view) {
        auth.signOut();
        send.setVisibility(View.VISIBLE);
        verf.setVisibility(View.GONE);
        mLoginProgress.setVisibility(View.GONE);
        mLoginFeedbackText.setVisibility(View.VISIBLE);
        mLoginFeedbackText.setText("المرجو كتابة رقمكم بدقة هذه المرة");
        InputMethodManager imgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Ends the Firebase session and re-enables sending, so another number can be tried.
     */
    public void signOut(View view) {
        auth.signOut();
        sendButton.setEnabled(true);
    }

    //Start Facebook Login

    private void InitiallizeFacebook() {
        LoginButton facebookButton=findViewById(R.id.fb_login);
        callbackManager=CallbackManager.Factory.create();
        // Requests email and public profile. Results arrive through onActivityResult, which
        // forwards them to callbackManager.
        facebookButton.setPermissions("email","public_profile");
        facebookButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("Facebook","On Success");
                handleFacebookLogin(loginResult);
            }

            @Override
            public void onCancel() {
                Log.d("Facebook","On Cancel");
                Snackbar.make(findViewById(android.R.id.content), "تراجع عن التسجيل", Snackbar.LENGTH_LONG).show();

            }

            @Override
            public void onError(FacebookException error) {
                Log.d("Facebook","On Error");
                Snackbar.make(findViewById(android.R.id.content), "خطأ"+error, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    private void handleFacebookLogin(LoginResult loginResult) {
        // The Facebook access token is exchanged for a Firebase credential. A failed exchange is
        // logged and shown.
        AuthCredential authCredential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
        auth.signInWithCredential(authCredential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // After a successful sign-in the current user is the one just signed
                            // in. It is logged, then passed to fin_method.
                            FirebaseUser user = auth.getCurrentUser();
                            SendUserData(user);
                            Log.d("Login","Success");
                            fin_method(user);
                        } else {
                            Log.d("Login","Error");
                            Snackbar.make(findViewById(android.R.id.content), "خطأ" + task.getException(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
    }

    // End Facebook Login


    //Start Google Login


    private void DoGoogleLogin() {



        // requestIdToken is what makes account.getIdToken() return a token.
        // processFirebaseLoginStep cannot build a Firebase credential without it.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(LoginActivity_phone.this, options);

        Intent signInIntent = client.getSignInIntent();
        // The chosen account returns to onActivityResult under GOOGLE_SIGN_IN_REQUEST.
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CREDENTIAL_PICKER_REQUEST){
            if (resultCode == RESULT_OK){
                // A cancelled picker or a missing credential leaves the field unchanged.
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null){
                    String number = credential.getId();
                    phoneText.setText(number);
                }
            }

        }



        else if (requestCode == GOOGLE_SIGN_IN_REQUEST) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled. The catch
                // only prints it, so the user stays on the chooser with no message.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                processFirebaseLoginStep(account.getIdToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Facebook results are forwarded only when the internet value is not 0. Otherwise the
            // snackbar is shown and the result is dropped.
            if(globalv.getInternet()==0){
                Snackbar.make(findViewById(android.R.id.content), "تحتاج إلى تفعيل الانترنيت ", Snackbar.LENGTH_LONG).show();

            }
            else {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    private void processFirebaseLoginStep(String idToken) {
        // Google sign-in supplies only an ID token, so the access-token argument is null.
        AuthCredential authCredential = GoogleAuthProvider.getCredential(idToken, null);
        auth.signInWithCredential(authCredential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = auth.getCurrentUser();
                            SendUserData(user);

                            fin_method(user);
                        } else {
                            Snackbar.make(findViewById(android.R.id.content), "خطأ" + task.getException(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Only logs the uid. It is called just after a successful sign-in, when the user is non-null.
     */
    private void SendUserData(FirebaseUser users) {

        Log.d("Login Success","SUccess");
        Log.d("User ",users.getUid());
    }

    //EndGoogleLogin


    public void fin_method(FirebaseUser user){
        hideKeyboard();

            // Read once: no listener stays on the users node after this sign-in.
            rootRef.child("users").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // A returning user gets a toast and the screen closes, without going through
                    // profile setup.
                    if (snapshot.child(user.getUid()).exists()){
                        Toast.makeText(getApplicationContext(),"تم التسجيل بنجاح",Toast.LENGTH_LONG).show();
                        finish();
                    }
                    else {
                        String id=user.getUid();
                        // A new record is written only while a Firebase session exists.
                        if(auth.getUid() !=null) {


                            // A missing display name is stored as an empty string. Phone sign-ins
                            // usually have none, so name stays "" there.
                            String name = auth.getCurrentUser().getDisplayName() != null
                                    ? auth.getCurrentUser().getDisplayName() : "";
                            // Phone number if present, otherwise the e-mail
                            String num = auth.getCurrentUser().getPhoneNumber() != null
                                    ? auth.getCurrentUser().getPhoneNumber()
                                    : auth.getCurrentUser().getEmail();
                            String photo="https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/add_image.png?alt=media&token=YOUR_TOKEN";
                            // A provider photo, as Google and Facebook accounts often have,
                            // replaces the default image link.
                            if(auth.getCurrentUser().getPhotoUrl() != null){
                                photo=auth.getCurrentUser().getPhotoUrl().toString();
                            }
                            User newuser=new User(id,name,num,photo,0);
                            // Profile setup opens only after the write succeeds. If the write
                            // fails, no listener runs and the screen stays open.
                            rootRef.child("users").child(id).setValue(newuser).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void unused) {
                                    Intent myintent=new Intent(LoginActivity_phone.this, SetupProfileActivity.class);
                                    startActivity(myintent);
                                    finish();

                                }
                            });
                        }


                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
    }

    @Override
    public void onBackPressed() {
        // Back from the number panel returns to the chooser. From the chooser or the code panel it
        // closes the activity.
        if(send.getVisibility()==View.VISIBLE){
            send.setVisibility(View.GONE);
            chose_logig.setVisibility(View.VISIBLE);
        }
        else {
            finish();
        }
    }

    /**
     * Uses the focused view's window token. With nothing focused, there is no keyboard to hide and
     * nothing is done.
     */
    private void hideKeyboard() {
        View view = LoginActivity_phone.this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
