/*
 * A pickup request form for the customer code passed in the intent, bound through data binding to
 * RequestPickUpViewModel. Observers turn the view model's LiveData into UI: the branch lookup
 * result, the branch selection dialog, the date and time pickers, the order creation result and
 * the progress dialog. The branch dialog reports back through ok and cancel, which write the
 * chosen branch into the request model. The date picker stores the day and the time picker
 * combines it with the time into the expected pickup fields.
 */
package com.galvatro.sales.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.databinding.ActivityRequestPickUpBinding;
import com.galvatro.sales.fragment.DailogFragemet;
import com.galvatro.sales.interfaces.AddCancelListener;
import com.galvatro.sales.repository.CreateOrderRepository;
import com.galvatro.sales.utils.DialogUtils;
import com.galvatro.sales.utils.PreferenceUtils;
import com.galvatro.sales.viewmodels.RequestPickUpViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPickUpActivity extends NewBaseActivity implements AddCancelListener {

	public static final String TAG = RequestPickUpActivity.class.getName();
	private ActivityRequestPickUpBinding binding;
	private String customerCode;
	private RequestPickUpViewModel requestPickUpViewModel;
	private DailogFragemet dailogFragemet;
	/**
	 * The date callback writes the day fields and the time callback reads them, so the date must
	 * be picked before the time for the combination to be right.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// binding is assigned before any of the setup methods that use it are reached.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_request_pick_up);
		customerCode = getIntent().getStringExtra("customer_code");
		Log.i(TAG, "onCreate: customerCode=" + customerCode);
		loadActivity();
		binding.setLifecycleOwner(this);
	}

	@Override
	public void setToolbar() {
		setSupportActionBar(findViewById(R.id.toolbar));
	}


	@Override
	public void initUI() {
		DialogUtils.createProgressDialog(this, "Please Wait");
	}

	@Override
	public void initListener() {
		binding.btnAddConsigner.setOnClickListener(view -> {
			// Request code 1 is matched in onActivityResult to copy the consigner's contact
			// details.
			startActivityForResult(new Intent(RequestPickUpActivity.this, AddConsignerActivity.class), 1);
		});
	}

	@Override
	public void setData() {

		requestPickUpViewModel = ViewModelProviders.of(this).get(RequestPickUpViewModel.class);
		binding.setRequestViewModel(requestPickUpViewModel);
		dailogFragemet = new DailogFragemet();
		binding.setPinEnable(true);
		// The client code from the intent is placed in the view model before getBranches is
		// invoked.
		requestPickUpViewModel.getClientCode().set(customerCode);
		requestPickUpViewModel.getBranches();
		setDatePicker();
		setTimePicker();
	}

	@Override
	public void setObservers() {

		requestPickUpViewModel.getShowDialog().observe(this, show -> {
			if (show) {
				dailogFragemet.show(getSupportFragmentManager(), "Select Vehicle");
			} else {
				// Dismisses only when the fragment is attached, since hiding can be requested
				// before it was ever shown.
				if (dailogFragemet.isAdded()) {
					dailogFragemet.dismiss();
				}
			}
		});

		requestPickUpViewModel.getClientBranchModelMediatorLiveData().observe(this, clientBranchModel -> {
			if (clientBranchModel == null) {
				DialogUtils.showAlert(this, "No data found!", null);
				return;
			}
			// A failed lookup marks the branch as neither selected nor available, and shows the
			// server's text.
			if (clientBranchModel.getResponseCode() != 200) {
				requestPickUpViewModel.setBranchSelected(false);
				requestPickUpViewModel.setBranchesAvailable(false);
				DialogUtils.showAlert(this, clientBranchModel.getResponseDescription(), null);

			} else {
				requestPickUpViewModel.getRequestPickUpModel().setClientCode(customerCode);
				// The display name is the code followed by the client name in parentheses, e.g.
				// "C001(Client Name)".
				requestPickUpViewModel.getClientDisplayName().set(requestPickUpViewModel.getClientCode().get() + "(" + clientBranchModel.getData().getClientName() + ")");
				binding.setPinEnable(false);
				requestPickUpViewModel.setPinEnable(false);

				// With no branches, the branch is set to null but still counted as selected, so
				// the form can go on without the dialog.
				if (clientBranchModel.getData().getClientBranchList().size() == 0) {

					requestPickUpViewModel.isBranchesAvailable().set(false);
					requestPickUpViewModel.setBranchSelected(true);
					requestPickUpViewModel.setBranchNull();

				} else {
					requestPickUpViewModel.setBranchSelected(false);
					requestPickUpViewModel.instantiateClientBranch();
					// Fills the dialog with the branches and registers this activity for its ok
					// and cancel callbacks.
					dailogFragemet.setData(clientBranchModel.getData().getClientBranchList(), this);
					requestPickUpViewModel.isBranchesAvailable().set(true);
				}
			}
		});

		requestPickUpViewModel.getShowDateTimeDialog().observe(this, show -> {
			if (show) {

				// The date dialog is shown last, so it sits above the time dialog and is answered
				// first. Cancelling it also dismisses the time dialog.
				timePickerDialog.show();
				datePickerDialog.show();

			} else {
				timePickerDialog.dismiss();
				datePickerDialog.dismiss();
			}
		});

		requestPickUpViewModel.getCreateOrderMediatorLiveData().observe(this, data -> {
			try {
				if (data == null) {
					DialogUtils.showAlert(this, "No data found!", null);
					return;
				}
				// The server's description is always shown. Only after the alert is closed on a
				// 200 code are the pin saved, the flag set, the repository destroyed and the
				// screen finished.
				JSONObject jsonObject = new JSONObject(data);
				DialogUtils.showAlert(this, jsonObject.optString("responseDescription"), () -> {
					if (jsonObject.optInt("responseCode") == 200) {
						PreferenceUtils.setCustomerPin(requestPickUpViewModel.getRequestPickUpModel().getClientCode());
						Constants.isPickUpCreated = true;
						CreateOrderRepository.destroy();
						finish();
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}
		});

		requestPickUpViewModel.getShowProgressDialog().observe(this, show -> {

			if (show) {
				DialogUtils.showProgressDialog();
			} else {
				DialogUtils.hideProgressDialog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result code with non-null data is applied; the contact and pincode extras are copied
		// into the request model.
		if (requestCode == 1) {
			if (data != null) {
				requestPickUpViewModel.getRequestPickUpModel().setContactPersonMobile(data.getStringExtra("contactNumber"));
				requestPickUpViewModel.getRequestPickUpModel().setContactPersonName(data.getStringExtra("contactPersonName"));
				requestPickUpViewModel.getRequestPickUpModel().setFromPincode(data.getStringExtra("PINCODE"));
			}
		}


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setDatePicker() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		datePickerDialog = new DatePickerDialog(this,
				(view, year, monthOfYear, dayOfMonth) -> {

					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
				}, mYear, mMonth, mDay);
		// Uses the current moment as the minimum, so earlier days cannot be chosen.
		datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
		datePickerDialog.setOnCancelListener(dialogInterface -> timePickerDialog.dismiss());

	}

	public void setTimePicker() {

		final Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		// Picking 14:05 sets mHour to 14 and mMinute to 5. The "hh" log pattern renders this as
		// "02-05" after the date, while getTime stores "14:05".
		timePickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {

			mHour = hourOfDay;
			mMinute = minute;

			c.set(Calendar.YEAR, mYear);
			c.set(Calendar.MONTH, mMonth);
			c.set(Calendar.DATE, mDay);
			c.set(Calendar.HOUR_OF_DAY, mHour);
			c.set(Calendar.MINUTE, mMinute);


			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd:hh-mm", Locale.getDefault());
			requestPickUpViewModel.setDateTime2(df.format(c.getTime()));
			// The expected pickup date is stored as epoch milliseconds in text form.
			requestPickUpViewModel.getRequestPickUpModel().setExpectedPickupDate(c.getTime().getTime() + "");
			requestPickUpViewModel.getRequestPickUpModel().setExpectedPickupTime(getTime(c.getTime().getTime()));
			Log.d(TAG, "onTimeSet: " + df.format(c.getTime()));

		}, mHour, mMinute, false);
		// Shows the time dialog as soon as it is built, that is, during setData.
		timePickerDialog.show();


	}

	/**
	 * Formats the milliseconds as a 24-hour "HH:mm" time in the device locale.
	 */
	private String getTime(long ms) {

		Date date = new Date(ms);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
		return format.format(date);
	}

	/**
	 * With no current item, the hint, the branch id and the selected flag are cleared and the
	 * defaults are restored. Otherwise the name and id are copied, and the item is kept in
	 * clientBranchList so that cancel can restore it. Both paths close the dialog.
	 */
	@Override
	public void ok() {

		if (dailogFragemet.getAdapter().getCurrentItem() == null) {
			requestPickUpViewModel.getClientBranchHint().set("");

			requestPickUpViewModel.getRequestPickUpModel().getClientBranch().setId(null);
			requestPickUpViewModel.setBranchSelected(false);
			requestPickUpViewModel.setDefaults();
		} else {

			requestPickUpViewModel.getClientBranchHint().set(dailogFragemet.getAdapter().getCurrentItem().getName());
			requestPickUpViewModel.getRequestPickUpModel().getClientBranch().setId(dailogFragemet.getAdapter().getCurrentItem().getId());

			requestPickUpViewModel.clientBranchList = dailogFragemet.getAdapter().getCurrentItem();
			requestPickUpViewModel.setBranchSelected(true);
		}
		Log.d(TAG, "ok: ");
		requestPickUpViewModel.getShowDialog().setValue(false);
	}

	/**
	 * If a branch was confirmed earlier (the hint is non-empty), the dialog's selection is set
	 * back to it. Otherwise the selection is cleared and the branch is marked as unselected.
	 */
	@Override
	public void cancel() {
		Log.d(TAG, "cancel: ");
		if (!Objects.equals(requestPickUpViewModel.getClientBranchHint().get(), "")) {
			dailogFragemet.getAdapter().setCurrentItem(requestPickUpViewModel.clientBranchList);

		} else {
			dailogFragemet.getAdapter().setCurrentItem(null);
			requestPickUpViewModel.setBranchSelected(false);
		}
		requestPickUpViewModel.getShowDialog().setValue(false);
	}
}
