/*
 * Checks an AWB number held in LiveData and, when it is valid, passes it to a shared tracking
 * repository and starts the request. The repository's result LiveData is forwarded through a
 * mediator that also hides the progress flag. Because it extends plain ViewModel, all wiring
 * happens in its constructor. trackClick is the entry point, and the view writes the number into
 * awbMutableLiveData, which starts as an empty string.
 */
package com.galvatro.sales.viewmodels;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvatro.sales.GalvatroApplication;
import com.galvatro.sales.models.TrackShipment;
import com.galvatro.sales.repository.TrackShipmentRepository;
import com.galvatro.sales.utils.Utils;

/**
 * A plain ViewModel with a no-argument constructor; the Application comes from GalvatroApplication
 * rather than the constructor.
 */
public class TrackShipmentViewModel extends ViewModel {
    public static final String TAG = TrackShipmentViewModel.class.getName();
    private Application context;
    private TrackShipmentRepository trackShipmentRepository;
    public MutableLiveData<String> awbMutableLiveData;
    private MediatorLiveData<TrackShipment> trackShipmentMediatorLiveData;
    public MutableLiveData<Boolean> progressVisibilityMutableLiveData;

    public TrackShipmentViewModel() {
        context = GalvatroApplication.getApplication();
        trackShipmentRepository = TrackShipmentRepository.getInstance();
        awbMutableLiveData = new MutableLiveData<>();
        trackShipmentMediatorLiveData = new MediatorLiveData<>();
        progressVisibilityMutableLiveData = new MutableLiveData<>();
        // Must run after the LiveData fields above are created, because it writes to them and
        // registers the mediator source.
        setDefaults();
    }

    private void setDefaults() {
        awbMutableLiveData.setValue("");
        // The result reaches the view only while the mediator has an active observer; each
        // delivery also turns the progress flag off.
        trackShipmentMediatorLiveData.addSource(trackShipmentRepository.getTrackShipmentMutableLiveData(), trackShipment -> {
            trackShipmentMediatorLiveData.setValue(trackShipment);
            progressVisibilityMutableLiveData.setValue(false);
        });
    }

    public MediatorLiveData<TrackShipment> getTrackShipmentMediatorLiveData() {
        return trackShipmentMediatorLiveData;
    }

    public TrackShipmentRepository getTrackShipmentRepository() {
        return trackShipmentRepository;
    }

    private boolean isValid() {
        // The value must be non-null, because equals is called on it directly.
        if (awbMutableLiveData.getValue().equals("")) {
            Toast.makeText(context, "Please Enter AWB Number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!awbMutableLiveData.getValue().matches("[a-zA-Z0-9]+")) {
            Toast.makeText(context, "Please Enter Valid AWB Number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Utils.isNetworkAvailable(GalvatroApplication.getApplication())) {
            Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void trackClick() {
        if (isValid()) {
            // Progress is shown before the request and cleared by the mediator source when the
            // tracking result arrives.
            progressVisibilityMutableLiveData.setValue(true);
            trackShipmentRepository.setAwsNumber(awbMutableLiveData.getValue());
            trackShipmentRepository.hitApi();
        }
    }
}
