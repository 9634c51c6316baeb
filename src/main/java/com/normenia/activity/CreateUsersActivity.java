/*
 * Runs a form screen through which the signed-in user creates a downline user with a role, a
 * package and contact details. onCreate picks a role set from the session role into the shared
 * AppData.roles and fills the role spinner. Choosing a role maps its display name to a role value
 * in selectedType and sets selectedPackage. That package comes either from a downline package
 * stored in the session or from the package spinner, which is filled after fetchRoles gets a "PK"
 * result. The add button runs every validator in a fixed order and then calls submitUser. Both
 * network calls report back through onResult, which hides the progress dialog and then handles
 * each result string.
 */
package com.normenia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normenia.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.data.AppData;
import data.RoleProvider;
import app.listener.ResponseListener;
import network.PackageLoader;
import app.network.StatusRequestLoader;
import app.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CreateUsersActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

	/**
	 * Written to the Crashlytics log just before an exception is recorded, so the record can be
	 * traced to this screen.
	 */
	public final static String TAG = CreateUsersActivity.class.getSimpleName();
	public ProgressDialog progressDialog;
	public Toolbar toolbar;
	public Context context;
	public ResponseListener callback;
	public CoordinatorLayout coordinator;
	public EditText firstNameInput, numberInput, addressInput, emailInput, usernameInput;
	public TextView usernameError, firstNameError, numberError, addressError, emailError;
	public SessionManager session;
	public LinearLayout hideView, hideViewRole;
	public Spinner roleSpinner, packageSpinner;
	public ArrayList<String> roleList, packageList;
	/**
	 * selectedRole starts equal to the hint text, so validateRole rejects until a real role is
	 * chosen. selectedPackage starts empty, so validatePackage rejects until a package is set by
	 * the session or the package spinner.
	 */
	public String selectedType="Vendor",
			selectUserTypeHint = "Select User Type", selectedRole = selectUserTypeHint,
			selectedPackage = "", selectPackageHint="Select Package";

	static {
		// This static block runs once, when the class loads, before any instance inflates a layout
		// that uses vector drawables.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden. focusView switches the mode to always visible once a
		// validator fails and moves focus to a field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_createusers);

		// INIT VARIABLES
		context = this;
		// Both loaders take this callback, so every network result comes back to this activity's
		// onResult.
		callback = this;
		progressDialog = new ProgressDialog(context);
		// The dialog can't be cancelled by the user, so it stays until onResult calls
		// hideProgress.
		progressDialog.setCancelable(false);
		session = new SessionManager(getApplicationContext());

		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getResources().getString(R.string.add_user));
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon((getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha)));
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CreateUsersActivity.this.onBackPressed();
			}
		});

		coordinator = findViewById(R.id.coordinator);
		usernameInput = findViewById(R.id.input_username);
		usernameError = findViewById(R.id.errorinputUserName);
		firstNameInput = findViewById(R.id.input_first);
		firstNameError = findViewById(R.id.errorinputFirst);
		numberInput = findViewById(R.id.input_number);
		numberError = findViewById(R.id.errorinputMobile);
		addressInput = findViewById(R.id.input_address);
		addressError = findViewById(R.id.errorinputAddress);
		emailInput = findViewById(R.id.input_email);
		emailError = findViewById(R.id.errorinputEmail);
		// Each watcher keeps its own view, so afterTextChanged can tell from the view id which
		// field changed.
		usernameInput.addTextChangedListener(new InputWatcher(usernameInput));
		firstNameInput.addTextChangedListener(new InputWatcher(firstNameInput));
		numberInput.addTextChangedListener(new InputWatcher(numberInput));
		addressInput.addTextChangedListener(new InputWatcher(addressInput));
		emailInput.addTextChangedListener(new InputWatcher(emailInput));

		hideViewRole = findViewById(R.id.hide_view_role);
		roleSpinner = findViewById(R.id.role);
		hideView = findViewById(R.id.hide_view);
		packageSpinner = findViewById(R.id.packages);

		// The session role decides which roles the new user may get. "Vendor" and any unmatched
		// role both use defaultRoles, but only "Vendor" hides the role row.
		if (session.getRole().equals("Vendor")) {
			AppData.roles = RoleProvider.defaultRoles();
			hideViewRole.setVisibility(View.GONE);
		} else if (session.getRole().equals("Dealer")){
			AppData.roles = RoleProvider.dealerRoles();
		} else if (session.getRole().equals("MDealer")){
			AppData.roles = RoleProvider.mDealerRoles();
		} else if (session.getRole().equals("SDealer")){
			AppData.roles = RoleProvider.sDealerRoles();
		} else {
			AppData.roles = RoleProvider.defaultRoles();
		}


		// This must run after AppData.roles is set above, because populateRoles builds the spinner
		// from that list.
		populateRoles();

		roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The spinner shows role names, so the loop below looks up the matching role
					// value to store in selectedType.
					selectedRole = roleSpinner.getSelectedItem().toString();
					if (selectedRole != null
							&& !selectedRole.equals(selectUserTypeHint)) {
						if (AppData.roles != null
								&& AppData.roles.size() > 0) {
							// The loop checks every role. If two roles share a name, the later one
							// sets selectedType last and wins.
							for (int i=0; i< AppData.roles.size(); i++) {
								if (AppData.roles.get(i).getName().equals(selectedRole)) {
									selectedType = AppData.roles.get(i).getValue();

									// For "MDealer", "Dealer" and "Vendor", a stored downline
									// package is used as is and the package row is hidden. The
									// stored value must be neither the text "null" nor empty.
									// Otherwise the row is shown and the package list is fetched.
									if (selectedType.equals("MDealer")) {
										if (!session.getDownlineMasterDistPackage().equals("null")
												&& session.getDownlineMasterDistPackage().length() != 0) {
											hideView.setVisibility(View.GONE);
											selectedPackage = session.getDownlineMasterDistPackage();
										} else {
											hideView.setVisibility(View.VISIBLE);
											fetchRoles();
										}
									} else if (selectedType.equals("Dealer")) {
										if (!session.getDownlineDistributorPackage().equals("null")
												&& session.getDownlineDistributorPackage().length() != 0) {
											hideView.setVisibility(View.GONE);
											selectedPackage = session.getDownlineDistributorPackage();
										} else {
											hideView.setVisibility(View.VISIBLE);
											fetchRoles();
										}
									} else if (selectedType.equals("Vendor")) {
										if (!session.getDownlineRetailerPackage().equals("null")
												&& session.getDownlineRetailerPackage().length() != 0) {
											hideView.setVisibility(View.GONE);
											selectedPackage = session.getDownlineRetailerPackage();
										} else {
											hideView.setVisibility(View.VISIBLE);
											fetchRoles();
										}
									} else {
										// Any other role value always needs a package picked from
										// the fetched list.
										hideView.setVisibility(View.VISIBLE);
										fetchRoles();
									}

								}
							}
						} else {
							// With no roles loaded, selectedType becomes an empty string rather
							// than null.
							selectedType = "";
						}
					} else {
						selectedType = "";
					}
				} catch (Exception e) {
					// The exception is only logged and recorded, so fields set before the failure
					// keep their new values.
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().log(TAG);
					FirebaseCrashlytics.getInstance().recordException(e);

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Position 0 holds the hint, so every package index is shifted by one. For
					// example, position 3 reads AppData.packages.get(2), and the hint sets an
					// empty package that validatePackage rejects.
					if (position != 0) {
						selectedPackage = AppData.packages.get(position - 1).getId();
					} else {
						selectedPackage = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().log(TAG);
					FirebaseCrashlytics.getInstance().recordException(e);

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// A hidden role row (a Vendor) sends no selection, so its one role is chosen here.
		if (hideViewRole.getVisibility() == View.GONE) {
			// Position 1 is the first real role after the hint. The listener reads getSelectedItem
			// and ignores its arguments, so setSelection must come first. Calling the listener
			// directly sets selectedType and selectedPackage before the add button is wired.
			roleSpinner.setSelection(1);
			roleSpinner.getOnItemSelectedListener().onItemSelected(roleSpinner, null, 1, 1);
		}
		findViewById(R.id.btn_add).setOnClickListener(this);
	}


	/**
	 * Only the superclass state is restored. Fields such as selectedRole and selectedPackage are
	 * not put in the Bundle.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Validates one field live after each edit. An emptied field only hides its error, so
	 * "required" messages appear only from the checks in onClick.
	 */
	public class InputWatcher implements TextWatcher {
		public View watchedView;

		public InputWatcher(View view) {
			this.watchedView = view;
		}

		public void afterTextChanged(Editable editable) {
			try {
				// Ids not listed here fall through the switch and do nothing.
				switch (watchedView.getId()) {
					case R.id.input_username:
						if (!usernameInput.getText().toString().trim().isEmpty()) {
							validateUsernameField();
						} else {
							usernameError.setVisibility(View.GONE);
						}
						break;
					case R.id.input_address:
						if (!addressInput.getText().toString().trim().isEmpty()) {
							validateAddressField();
						} else {
							addressError.setVisibility(View.GONE);
						}
						break;
					case R.id.input_email:
						if (!emailInput.getText().toString().trim().isEmpty()) {
							validateEmailField();
						} else {
							emailError.setVisibility(View.GONE);
						}
						break;
					case R.id.input_first:
						if (!firstNameInput.getText().toString().trim().isEmpty()) {
							validateFirstNameField();
						} else {
							firstNameError.setVisibility(View.GONE);
						}
						break;
					case R.id.input_number:
						if (!numberInput.getText().toString().trim().isEmpty()) {
							validateNumberField();
						} else {
							numberError.setVisibility(View.GONE);
						}
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);

			}
		}

		public void beforeTextChanged(CharSequence c, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence c, int start, int before, int count) {
		}
	}

	public static boolean isValidEmail(String target) {
		// TextUtils.isEmpty returns true for null or "", so the pattern is only matched against
		// non-empty text.
		return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}


	/**
	 * Gives one of three results on the trimmed text: empty shows the required message, 1 to 9
	 * characters shows the length message, and 10 or more passes. For example, "abc" has length 3
	 * and gets the length message. An exception also returns false.
	 */
	public final boolean validateUsernameField() {
		try {
			if (usernameInput.getText().toString().trim().length() < 1) {
				usernameError.setText(getString(R.string.err_msg_usernamep));
				usernameError.setVisibility(View.VISIBLE);
				focusView(usernameInput);
				return false;
			} else if (usernameInput.getText().toString().trim().length() <= 9) {
				usernameError.setText(getString(R.string.err_v_msg_usernamep));
				usernameError.setVisibility(View.VISIBLE);
				focusView(usernameInput);
				return false;
			} else {
				usernameError.setVisibility(View.GONE);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return false;
	}

	/**
	 * The first name only has to be non-blank after trimming, with no length limit.
	 */
	public final boolean validateFirstNameField() {
		try {
			if (firstNameInput.getText().toString().trim().length() < 1) {
				firstNameError.setText(getString(R.string.err_msg_username));
				firstNameError.setVisibility(View.VISIBLE);
				focusView(firstNameInput);
				return false;
			} else {
				firstNameError.setVisibility(View.GONE);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return false;
	}

	/**
	 * Uses the same rules as the username: at least 10 trimmed characters, with no check that they
	 * are digits. For example, 9 digits fails and 10 pass.
	 */
	public final boolean validateNumberField() {
		try {
			if (numberInput.getText().toString().trim().length() < 1) {
				numberError.setText(getString(R.string.err_msg_numberp));
				numberError.setVisibility(View.VISIBLE);
				focusView(numberInput);
				return false;
			} else if (numberInput.getText().toString().trim().length() <= 9) {
				numberError.setText(getString(R.string.err_v_msg_numberp));
				numberError.setVisibility(View.VISIBLE);
				focusView(numberInput);
				return false;
			} else {
				numberError.setVisibility(View.GONE);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return false;
	}

	public final boolean validateAddressField() {
		try {
			if (addressInput.getText().toString().trim().length() < 1) {
				addressError.setText(getString(R.string.err_msg_address));
				addressError.setVisibility(View.VISIBLE);
				focusView(addressInput);
				return false;
			} else {
				addressError.setVisibility(View.GONE);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return false;
	}

	/**
	 * An empty address and a badly formed one show the same message.
	 */
	public final boolean validateEmailField() {
		try {
			String email = emailInput.getText().toString().trim();
			if (email.isEmpty() || !isValidEmail(email)) {
				emailError.setText(getString(R.string.err_v_msg_email));
				emailError.setVisibility(View.VISIBLE);
				focusView(emailInput);
				return false;
			} else {
				emailError.setVisibility(View.GONE);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return false;
	}

	public final boolean validateRole() {
		try {
			// The role counts as unselected while it still equals the hint text, which is also the
			// spinner's position 0.
			if (selectedRole.equals(selectUserTypeHint)) {
				new SweetAlertDialog(context, 3)
						.setTitleText(context.getResources().getString(R.string.oops))
						.setContentText(context.getResources().getString(R.string.select_user_type))
						.show();
				return false;
			} else {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);

		}
		return false;
	}

	public final boolean validatePackage() {
		try {
			// A package is rejected when empty or when it is the text "null", the same value the
			// role listener treats as no stored package.
			if (selectedPackage.length() == 0 || selectedPackage.equals("") || selectedPackage.equals("null")) {
				new SweetAlertDialog(context, 3)
						.setTitleText(context.getResources().getString(R.string.oops))
						.setContentText(context.getResources().getString(R.string.select_package))
						.show();
				return false;
			} else {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);

		}
		return false;
	}


	/**
	 * The keyboard mode changes only if requestFocus succeeds. It then stays always visible for
	 * the rest of the screen's life.
	 */
	public final void focusView(View view) {
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		try {

			// The checks run in this order: role, package, username, first name, number, address,
			// email. The first failure stops the chain, so only that field's error or dialog is
			// shown.
			if (v.getId() == R.id.btn_add) {

				try {
					if (selectedType != null) {
						if (validateRole()) {
							if (selectedPackage != null) {
								if (validatePackage()) {
									if (validateUsernameField()) {
										if (validateFirstNameField()) {
											if (validateNumberField()) {
												if (validateAddressField()) {
													if (validateEmailField()) {

														// The field values are read and trimmed again here,
														// matching the trimmed text the validators just
														// passed.
														submitUser(selectedType, selectedPackage, usernameInput.getText().toString().trim(), firstNameInput.getText().toString().trim(), numberInput.getText().toString().trim(), addressInput.getText().toString().trim(), emailInput.getText().toString().trim());
													}
												}
											}
										}
									}
								}
							}
						}
					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}


	/**
	 * Posts the API token and format to AppConfig.packagesUrl through PackageLoader. The reply
	 * reaches onResult, where "PK" fills the package spinner. When offline, only a dialog appears
	 * and the progress dialog is never shown.
	 */
	public final void fetchRoles() {
		try {
			if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
				progressDialog.setMessage(AppConfig.pleaseWaitMessage);
				showProgress();
				Map<String, String> params = new HashMap<>();
				params.put(AppConfig.keyApiToken, session.getUserApiToken());
				params.put(AppConfig.keyFormat, AppConfig.keyJson);
				PackageLoader.getInstance(context).request(callback, AppConfig.packagesUrl, params);
			} else {
				new SweetAlertDialog(context, 3)
						.setTitleText(getString(R.string.oops))
						.setContentText(getString(R.string.network_conn))
						.show();
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Sends through StatusRequestLoader, unlike fetchRoles. The result comes back through onResult,
	 * which hides the progress dialog.
	 */
	public final void submitUser(String role, String packageid, String username, String name, String phone, String address, String emailval) {
		try {
			if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
				progressDialog.setMessage(AppConfig.pleaseWaitMessage);
				showProgress();
				// Each value goes under its AppConfig key. The phone uses keyMobileFull and the
				// address uses addressLabel.
				Map<String, String> params = new HashMap<>();
				params.put(AppConfig.keyApiToken, session.getUserApiToken());
				params.put(AppConfig.keyRole, role);
				params.put(AppConfig.keyPackageId, packageid);
				params.put(AppConfig.keyUsername, username);
				params.put(AppConfig.keyEmail, emailval);
				params.put(AppConfig.addressLabel, address);
				params.put(AppConfig.keyMobileFull, phone);
				params.put(AppConfig.keyName, name);
				params.put(AppConfig.keyFormat, AppConfig.keyJson);
				StatusRequestLoader.getInstance(context).sendRequest(callback, AppConfig.createUserUrl, params);

			} else {
				new SweetAlertDialog(context, 3)
						.setTitleText(getString(R.string.oops))
						.setContentText(getString(R.string.network_conn))
						.show();
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Builds the list as the hint followed by the role names in AppData.roles order, so spinner
	 * position p matches roles index p-1. If the roles are null or empty, the spinner keeps its
	 * old adapter.
	 */
	public final void populateRoles() {
		try {
			if (context != null
					&& AppData.roles != null
					&& AppData.roles.size() > 0) {

				roleList =new ArrayList<>();
				roleList.add(0, selectUserTypeHint);
				int index = 1;
				for (int i=0; i< AppData.roles.size(); i++) {
					roleList.add(index, AppData.roles.get(i).getName());
					index++;
				}
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, roleList);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
				roleSpinner.setAdapter(dataAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors populateRoles for AppData.packages. The hint at index 0 gives the off-by-one mapping
	 * the package listener depends on.
	 */
	public final void populatePackages() {
		try {
			if (context != null
					&& AppData.packages != null
					&& AppData.packages.size() > 0) {

				packageList =new ArrayList<>();
				packageList.add(0, selectPackageHint);
				int index = 1;
				for (int i=0; i< AppData.packages.size(); i++) {
					packageList.add(index, AppData.packages.get(i).getName());
					index++;
				}
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, packageList);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
				packageSpinner.setAdapter(dataAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showProgress() {
		// The isShowing checks let showProgress and hideProgress be called repeatedly without
		// showing or dismissing the dialog twice.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public final void hideProgress() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Serves both the package fetch and the user submission. The progress dialog is hidden first,
	 * whatever the outcome.
	 */
	@Override
	public void onResult(String result, String msg) {
		try {
			// Hide progress
			hideProgress();
			if (result.equals("PK")) {
				// "PK" only refreshes the package spinner from AppData.packages.
				populatePackages();
			} else if (result.equals("SUCCESS")) {
				new SweetAlertDialog(context, 2)
						.setTitleText(getString(R.string.success))
						.setContentText(msg)
						.show();
				// After a successful create, both spinners are rebuilt and the fields cleared.
				// Clearing fires each InputWatcher with empty text, which hides the error labels.
				populatePackages();
				populateRoles();
				usernameInput.setText("");
				firstNameInput.setText("");
				numberInput.setText("");
				addressInput.setText("");
				emailInput.setText("");
				hideView.setVisibility(View.GONE);
			} else if (result.equals("FAILED")) {
				new SweetAlertDialog(context, 3)
						.setTitleText(getString(R.string.oops))
						.setContentText(msg)
						.show();
			} else if (result.equals("ERROR")) {
				new SweetAlertDialog(context, 3)
						.setTitleText(getString(R.string.oops))
						.setContentText(msg)
						.show();
			} else {
				// Any result text not matched above gets the generic server message. A null result
				// throws inside the try and is only recorded to Crashlytics, with no dialog.
				new SweetAlertDialog(context, 3)
						.setTitleText(getString(R.string.oops))
						.setContentText(getString(R.string.server))
						.show();
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
}
