/*
 * Drives a pick-up request form: a customer code loads that client's branches, then pin codes,
 * contact details, weights and a pick-up time are filled in and submitted. Two shared repositories
 * do the network work, one fetching branches for a customer code and one creating the order. Each
 * result arrives through the repository's LiveData, which a mediator forwards to the view while
 * clearing the loaders. All form values live in one RequestPickUpModel that createOrder hands to
 * the order repository. getBranches also acts as a toggle: when the code field is locked, it
 * unlocks and resets the form instead of fetching.
 */
package com.galvatro.sales.viewmodels;

import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.util.Log;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvatro.sales.GalvatroApplication;
import com.galvatro.sales.interfaces.TextChangeListener;
import com.galvatro.sales.models.ClientBranchModel;
import com.galvatro.sales.models.requests.RequestPickUpModel;
import com.galvatro.sales.repository.ClientBranchRepository;
import com.galvatro.sales.repository.CreateOrderRepository;
import com.galvatro.sales.utils.Utils;

public class RequestPickUpViewModel extends BaseViewModel implements TextChangeListener {

	public static final String TAG = RequestPickUpViewModel.class.getName();
	private ObservableField<String> clientBranchHint;
	private ClientBranchRepository clientBranchRepository;
	private MutableLiveData<Boolean> showDialog;
	private MediatorLiveData<ClientBranchModel> clientBranchModelMediatorLiveData;
	private Context context;

	private CreateOrderRepository createOrderRepository;
	private RequestPickUpModel requestPickUpModel;
	private ObservableField<String> clientCode;
	private ObservableField<String> clientDisplayName;
	private ObservableField<String> dateTime;
	private MediatorLiveData<String> createOrderMediatorLiveData;
	/**
	 * Shown while a branch fetch is running and cleared when the branch result arrives.
	 */
	private ObservableBoolean showMiniLoader;
	private MutableLiveData<String> dateTimeMillisMutableLiveData;
	private MutableLiveData<Boolean> showDateTimeDialog;
	/**
	 * Raised by both the branch fetch and the order submit, and cleared when either repository
	 * delivers a result.
	 */
	private MutableLiveData<Boolean> showProgressDialog;
	/**
	 * Reset to false when getBranches unlocks the code field; otherwise changed only through
	 * setBranchSelected.
	 */
	private ObservableBoolean branchSelected;
	private ObservableBoolean showCompleteLayout;
	/**
	 * True means getBranches fetches branches; false means the next getBranches call unlocks and
	 * resets the form. It is changed only through setPinEnable and getBranches.
	 */
	private ObservableBoolean pinEnable;
	public ClientBranchModel.Data.ClientBranchList clientBranchList;

	public RequestPickUpViewModel(@androidx.annotation.NonNull Application application)
	{
		super(application);
		context = application;
	}

	/**
	 * Runs inside the BaseViewModel constructor, before the constructor body below assigns
	 * context, so nothing here may use context.
	 */
	@Override
	public void setData()
	{
		clientBranchRepository = ClientBranchRepository.getInstance();
		createOrderRepository = CreateOrderRepository.getInstance();
		requestPickUpModel = new RequestPickUpModel();
		clientBranchModelMediatorLiveData = new MediatorLiveData<>();
		createOrderMediatorLiveData = new MediatorLiveData<>();
		dateTimeMillisMutableLiveData = new MutableLiveData<String>();
		clientBranchHint = new ObservableField<>();
		clientCode = new ObservableField<>("");
		clientDisplayName = new ObservableField<>("");
		dateTime = new ObservableField<>();
		showMiniLoader = new ObservableBoolean(false);
		showCompleteLayout = new ObservableBoolean(false);
		showDialog = new MutableLiveData<>(false);
		showProgressDialog = new MutableLiveData<>();
		showDateTimeDialog = new MutableLiveData<>();
		branchesAvailable = new ObservableBoolean(false);
		branchSelected = new ObservableBoolean(false);
		pinEnable = new ObservableBoolean(true);
		// The prompt text is also a sentinel: isValid refuses to submit while dateTime still
		// equals it exactly, and setDefaults restores it.
		clientBranchHint.set("Select Client Branch");
		dateTime.set("*Prefer Pick Up Time");
		showDateTimeDialog.setValue(false);
		showProgressDialog.setValue(false);
		// Forwards the order response and hides the progress dialog, but only while the mediator
		// has an active observer.
		createOrderMediatorLiveData.addSource(createOrderRepository.getResponseMutableLivedata(), response -> {
			createOrderMediatorLiveData.setValue(response);
			showProgressDialog.setValue(false);
		});
		// A branch result clears both the inline loader and the progress dialog that getBranches
		// raised.
		clientBranchModelMediatorLiveData.addSource(clientBranchRepository.getClientBranchModelMutableLiveData(), clientBranchModel -> {
			clientBranchModelMediatorLiveData.setValue(clientBranchModel);
			showMiniLoader.set(false);
			showProgressDialog.setValue(false);
		});
	}

	/**
	 * Same effect as setDateTime, with a log line added.
	 */
	public void setDateTime2(String dateTime)
	{
		Log.d(TAG, "setDateTime2: " + dateTime);
		this.dateTime.set(dateTime);
	}

	public void instantiateClientBranch()
	{
		// ClientBranch is an inner class, so it is created through this specific model instance
		// and then attached to it.
		RequestPickUpModel.ClientBranch clientBranch = requestPickUpModel.new ClientBranch();
		requestPickUpModel.setClientBranch(clientBranch);
	}

	public void setBranchNull()
	{
		requestPickUpModel.setClientBranch(null);
	}

	public MutableLiveData<Boolean> getShowDialog()
	{
		return showDialog;
	}

	public MediatorLiveData<ClientBranchModel> getClientBranchModelMediatorLiveData()
	{
		return clientBranchModelMediatorLiveData;
	}

	public void handleBranchClick()
	{
		// Checks the code stored in the model, not the clientCode field. Only a null code blocks
		// the dialog; an empty string passes this check.
		if (requestPickUpModel.getClientCode() == null)
		{
			Toast.makeText(context, "Please Enter Customer Code", Toast.LENGTH_SHORT).show();
		}
		else
		{
			showDialog.postValue(true);
		}
	}

	public ObservableField<String> getClientBranchHint()
	{
		return clientBranchHint;
	}

	public void setClientBranchHint(ObservableField<String> clientBranchHint)
	{
		this.clientBranchHint = clientBranchHint;
	}

	public void setShowDialog(MutableLiveData<Boolean> showDialog)
	{
		this.showDialog = showDialog;
	}

	public void setClientBranchModelMediatorLiveData(MediatorLiveData<ClientBranchModel> clientBranchModelMediatorLiveData)
	{
		this.clientBranchModelMediatorLiveData = clientBranchModelMediatorLiveData;
	}

	public ObservableField<String> getDateTime()
	{
		return dateTime;
	}

	public void setDateTime(String currentDateTimeString)
	{
		this.dateTime.set(currentDateTimeString);
	}

	public MutableLiveData<String> getDateTimeMillisMutableLiveData()
	{
		return dateTimeMillisMutableLiveData;
	}

	public void setDateTimeMillisMutableLiveData(MutableLiveData<String> dateTimeMillisMutableLiveData)
	{
		this.dateTimeMillisMutableLiveData = dateTimeMillisMutableLiveData;
	}

	public MutableLiveData<Boolean> getShowDateTimeDialog()
	{
		return showDateTimeDialog;
	}

	public void setShowDateTimeDialog(MutableLiveData<Boolean> showDateTimeDialog)
	{
		this.showDateTimeDialog = showDateTimeDialog;
	}

	public void getBranches()
	{
		// When locked, this call does no network work. It clears the branch flags, copies the
		// model's client code back into the field and wipes the rest of the form.
		if (!pinEnable.get())
		{
			pinEnable.set(true);
			branchSelected.set(false);
			branchesAvailable.set(false);
			clientCode.set(requestPickUpModel.getClientCode());
			setDefaults();
		}
		else
		{
			if (!Utils.isNetworkAvailable(GalvatroApplication.getApplication()))
			{
				Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Log.d(TAG, "getBranches: ");
				// All whitespace is stripped before both the empty check and the request, so " AB
				// 12 " is sent as "AB12" and an all-space entry counts as empty. clientCode starts
				// as "", so get() is non-null unless setClientCode replaced the field.
				if (clientCode.get().replaceAll("\\s+", "").equals(""))
				{
					Toast.makeText(context, "Please Enter Customer Code", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Both loaders go up before hitApi, and the branch mediator source lowers them
					// again.
					showProgressDialog.setValue(true);
					clientBranchRepository.setCustomerCode(clientCode.get().replaceAll("\\s+", ""));
					showMiniLoader.set(true);
					clientBranchRepository.hitApi();
				}
			}
		}
	}

	/**
	 * Clears the address, contact, weight and timing fields of the model, but leaves its client
	 * code and client branch as they are. The hint is emptied rather than restored to "Select
	 * Client Branch".
	 */
	public void setDefaults()
	{
		requestPickUpModel.setToPincode("");
		requestPickUpModel.setFromPincode("");
		requestPickUpModel.setExpectedPickupTime("");
		requestPickUpModel.setExpectedPickupDate("");
		requestPickUpModel.setContactPersonMobile("");
		requestPickUpModel.setContactPersonName("");
		requestPickUpModel.setAproxVolumetricWeight("");
		requestPickUpModel.setAproxTotalWeight("");
		requestPickUpModel.setTotalPackets("");
		clientBranchHint.set("");
		// Restoring the sentinel forces a fresh time to be picked before isValid allows
		// submission.
		dateTime.set("*Prefer Pick Up Time");
	}

	public ObservableBoolean getShowMiniLoader()
	{
		return showMiniLoader;
	}

	public void setShowMiniLoader(ObservableBoolean showMiniLoader)
	{
		this.showMiniLoader = showMiniLoader;
	}

	public void addConsigner()
	{
	}

	public void showDateTimePicker()
	{
		showDateTimeDialog.postValue(true);
	}

	/**
	 * The model instance itself is handed to the repository, tagged with "mobile" as the request
	 * source.
	 */
	public void createOrder()
	{
		if (isValid())
		{
			showProgressDialog.setValue(true);
			requestPickUpModel.setRequestFrom("mobile");
			createOrderRepository.setRequestPickUpModel(requestPickUpModel);
			createOrderRepository.hitApi();
		}
	}

	/**
	 * Satisfies TextChangeListener; text edits trigger nothing here.
	 */
	@Override
	public void afterTextChanged(Editable s)
	{

	}

	/**
	 * Returns the same field as getBranchesAvailable.
	 */
	public ObservableBoolean isBranchesAvailable()
	{
		return branchesAvailable;
	}

	/**
	 * Takes a boxed Boolean, so passing null throws a NullPointerException on unboxing.
	 */
	public void setBranchesAvailable(Boolean branchesAvailable)
	{
		this.branchesAvailable.set(branchesAvailable);
	}

	public ObservableBoolean getBranchesAvailable()
	{
		return branchesAvailable;
	}

	/**
	 * This field has no initializer on purpose, since setData assigns it during the super
	 * constructor and an initializer would replace that value with null.
	 */
	private ObservableBoolean branchesAvailable;

	/**
	 * Checks run in this order and stop at the first failure, which shows its toast. Pin codes
	 * must be digits, six long and different from each other; the mobile must be digits
	 * and at least ten long.
	 */
	private boolean isValid()
	{
		if (!Utils.isNetworkAvailable(getApplication()))
		{
			Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (requestPickUpModel.getClientCode().equals(""))
		{
			Toast.makeText(context, "Please Enter Customer Code", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (requestPickUpModel.getFromPincode().equals(""))
		{
			Toast.makeText(context, "Please Enter From City Pin Code", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (!requestPickUpModel.getFromPincode().matches("^[0-9]*$"))
		{
			Toast.makeText(context, "Please Enter a valid From City Pin Code", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (requestPickUpModel.getFromPincode().length() != 6)
		{
			Toast.makeText(context, "Pincode must have 6 digits", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (requestPickUpModel.getToPincode().equals(""))
		{
			Toast.makeText(context, "Please Enter To City Pin Code", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (!requestPickUpModel.getToPincode().matches("^[0-9]*$"))
		{
			Toast.makeText(context, "Please Enter a valid To City Pin Code", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (requestPickUpModel.getToPincode().length() != 6)
		{
			Toast.makeText(context, "Pincode must have 6 digits", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (requestPickUpModel.getFromPincode().equals(requestPickUpModel.getToPincode()))
		{
			Toast.makeText(context, "From Pincode and To pin Code Must be diffrent", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (requestPickUpModel.getContactPersonName().equals(""))
		{
			Toast.makeText(context, "Please Enter contact person name", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (!requestPickUpModel.getContactPersonName().replaceAll("\\s+", "").matches("^[a-zA-Z]*$"))
		{
			Toast.makeText(context, "Please Enter a valid name", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (requestPickUpModel.getContactPersonMobile().equals(""))
		{
			Toast.makeText(context, "Please Enter contact person phone No", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (!requestPickUpModel.getContactPersonMobile().matches("^[0-9]*$"))
		{
			Toast.makeText(context, "Please Enter a valid phone no", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (requestPickUpModel.getContactPersonMobile().length() < 10)
		{
			Toast.makeText(context, "Phone No Must have 10 digits", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (requestPickUpModel.getContactPersonMobile().equals(""))
		{
			Toast.makeText(context, "Please Enter contact person phone", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (dateTime.get().equals("*Prefer Pick Up Time"))
		{
			Toast.makeText(context, "Please Select Date Time", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (!requestPickUpModel.getAproxTotalWeight().matches("^[0-9]*$") && !requestPickUpModel.getAproxTotalWeight().equals(""))
		{
			Toast.makeText(context, "Please Enter a valid Weight", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (!requestPickUpModel.getAproxVolumetricWeight().matches("^[0-9]*$") && !requestPickUpModel.getAproxVolumetricWeight().equals(""))
		{
			Toast.makeText(context, "Please Enter a valid Volumetric Weight", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	public ObservableBoolean getPinEnable()
	{
		return pinEnable;
	}

	public ObservableField<String> getClientCode()
	{
		return clientCode;
	}

	public ObservableField<String> getClientDisplayName()
	{
		return clientDisplayName;
	}

	public void setClientCode(ObservableField<String> clientCode)
	{
		this.clientCode = clientCode;
	}

	/**
	 * Unboxes its argument, so null throws a NullPointerException.
	 */
	public void setPinEnable(Boolean enabled) {this.pinEnable.set(enabled);}

	public MediatorLiveData<String> getCreateOrderMediatorLiveData()
	{
		return createOrderMediatorLiveData;
	}


	public void onDrawableClicked()
	{
		Log.i(TAG, "onDrawableClicked: ");
	}

	public ObservableBoolean getBranchSelected()
	{
		return branchSelected;
	}

	public void setBranchSelected(Boolean selected)
	{
		 branchSelected.set(selected);
	}

	public MutableLiveData<Boolean> getShowProgressDialog()
	{
		return showProgressDialog;
	}

	/**
	 * Returns the live model rather than a copy, so edits made through it are what createOrder
	 * submits.
	 */
	public RequestPickUpModel getRequestPickUpModel() {
		return requestPickUpModel;
	}
}
